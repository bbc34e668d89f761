/*
 * Records a vote for a named target in a state and city through the votes repository, and reports
 * the outcome in msg. votar checks the name, builds an id from it, calls the repository and sets
 * msg. limparMsg sets msg back to null.
 */
package br.com.torvetix.ui.screens.city

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.torvetix.data.repository.VotosRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class VotarViewModel @Inject constructor(
    private val repo: VotosRepository
) : ViewModel() {

    private val _msg = MutableStateFlow<String?>(null)
    val msg: StateFlow<String?> = _msg.asStateFlow()

    /**
     * Registra um voto para o alvo `nome` em (estado, cidade).
     *
     * `fotoUrl` é opcional; valores em branco (categoria, fotoUrl, emoji)
     * são enviados como null.
     */
    fun votar(
        nome: String, categoria: String, emoji: String,
        estado: String, cidade: String, fotoUrl: String?
    ) {
        // If the name is blank, msg gets a prompt and the repository is never called.
        if (nome.isBlank()) { _msg.value = "Digite o nome"; return }
        viewModelScope.launch {
            // Slug básico — minúsculas, espaços viram hífen, no máximo 80 caracteres.
            val slug = nome.trim().lowercase()
                .replace(Regex("\\s+"), "-")
                .take(80)
            // For example, the name "  Pão de Queijo " gives the alvoId "pão-de-queijo", and the
            // trimmed name "Pão de Queijo" is sent as alvoNome.
            val r = repo.votar(
                alvoId = slug,
                alvoNome = nome.trim(),
                alvoCategoria = categoria.ifBlank { null },
                alvoFotoUrl = fotoUrl?.ifBlank { null },
                alvoEmoji = emoji.ifBlank { null },
                estado = estado,
                cidade = cidade
            )
            // On failure, the message shows the exception's text, which reads "Erro: null" if the
            // exception has no message.
            _msg.value = if (r.isSuccess) "Voto registrado!" else "Erro: ${r.exceptionOrNull()?.message}"
        }
    }

    fun limparMsg() { _msg.value = null }
}
