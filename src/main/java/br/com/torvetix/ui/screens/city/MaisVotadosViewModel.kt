/*
 * Loads the most-voted targets for a state and city from the votes repository and publishes them
 * as a list the screen can collect through itens. Call carregar to run a query; each call replaces
 * the list.
 */
package br.com.torvetix.ui.screens.city

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.torvetix.data.repository.VotosRepository
import br.com.torvetix.ui.components.MaisVotado

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MaisVotadosViewModel @Inject constructor(
    private val repo: VotosRepository
) : ViewModel() {

    private val _itens = MutableStateFlow<List<MaisVotado>>(emptyList())
    val itens: StateFlow<List<MaisVotado>> = _itens.asStateFlow()

    /**
     * The limite value goes unchanged to the repository query and defaults to ten rows.
     */
    fun carregar(estado: String, cidade: String, limite: Int = 10) {
        // If the state or city is blank, the list is cleared and no query is made.
        if (estado.isBlank() || cidade.isBlank()) {
            _itens.value = emptyList()
            return
        }
        viewModelScope.launch {
            val rows = repo.maisVotadosDaCidade(estado, cidade, limite)
            // A missing emoji falls back to a star and a missing category falls back to a dash, so
            // every item has text to show.
            _itens.value = rows.map {
                MaisVotado(
                    emoji = it.alvoEmoji ?: "⭐",
                    nome = it.alvoNome,
                    categoria = it.alvoCategoria ?: "—",
                    votos = it.votos,
                    fotoUrl = it.alvoFotoUrl
                )
            }
        }
    }
}
