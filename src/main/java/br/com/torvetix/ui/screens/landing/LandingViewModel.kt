/*
 * Loads the cities of one state from LocalidadeRepository and exposes them with a loading flag.
 * Only the latest loadEstado call keeps running, because each new call cancels the previous job.
 */
package br.com.torvetix.ui.screens.landing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torvetix.data.model.Localidade
import br.com.torvetix.data.repository.LocalidadeRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LandingViewModel @Inject constructor(
    private val repo: LocalidadeRepository
) : ViewModel() {

    private val _cidades = MutableStateFlow<List<Localidade>>(emptyList())
    val cidades: StateFlow<List<Localidade>> = _cidades.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    private var estadoCarregado = ""

    private var loadJob: Job? = null

    /** Carrega cidades do estado informado, evitando recargas desnecessárias */
    fun loadEstado(estado: String) {
        // A repeat call for the same state with cities already loaded returns early. If the
        // earlier result was empty or failed, the load runs again.
        if (estadoCarregado == estado && _cidades.value.isNotEmpty()) return
        // Changing state clears the old list, so one state's cities never show under another
        // state.
        if (estadoCarregado != estado) _cidades.value = emptyList()
        estadoCarregado = estado
        loadJob?.cancel()
        loadJob = viewModelScope.launch {
            _isLoading.value = true
            // On failure the list stays as it was, which is empty after a state change.
            repo.getByEstado(estado).onSuccess { lista ->
                _cidades.value = lista
            }
            _isLoading.value = false
        }
    }
}
