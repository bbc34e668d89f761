/*
 * Fetches the Localidade list for a state and city from LocalidadeRepository and exposes it as
 * read-only StateFlows, along with a loading flag the screen can collect.
 */
package br.com.torvetix.ui.screens.city

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torvetix.data.model.Localidade
import br.com.torvetix.data.repository.LocalidadeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CityViewModel @Inject constructor(
    private val repo: LocalidadeRepository
) : ViewModel() {

    private val _localidades = MutableStateFlow<List<Localidade>>(emptyList())
    val localidades = _localidades.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    fun load(estado: String, cidade: String) {
        // The guard only checks whether the list is non-empty. After any successful non-empty
        // load, a call for a different estado or cidade returns early, while an empty or failed
        // result lets the next call fetch again.
        if (_localidades.value.isNotEmpty()) return   // evita reload desnecessário
        viewModelScope.launch {
            _isLoading.value = true
            repo.getByCidade(estado, cidade).onSuccess { _localidades.value = it }
            // This runs after both success and failure results, and a failure leaves the list
            // unchanged.
            _isLoading.value = false
        }
    }
}
