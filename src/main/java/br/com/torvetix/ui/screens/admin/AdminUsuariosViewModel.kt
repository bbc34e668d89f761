/*
 * Backs the admin screen for user roles and the list of banned words. The load methods replace
 * their list with the repository result. Each change reports its outcome in msg and reloads the
 * list it touched on success, so the screen shows the stored data. limparMsg clears the message
 * once it has been shown.
 */
package br.com.torvetix.ui.screens.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torvetix.data.repository.AdminUsuariosRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AdminUsuariosViewModel @Inject constructor(
    private val repo: AdminUsuariosRepository
) : ViewModel() {

    private val _usuarios = MutableStateFlow<List<AdminUsuariosRepository.UsuarioRole>>(emptyList())
    val usuarios: StateFlow<List<AdminUsuariosRepository.UsuarioRole>> = _usuarios.asStateFlow()
    private val _palavras = MutableStateFlow<List<AdminUsuariosRepository.PalavraProibida>>(emptyList())
    val palavras: StateFlow<List<AdminUsuariosRepository.PalavraProibida>> = _palavras.asStateFlow()
    private val _msg = MutableStateFlow<String?>(null)
    val msg: StateFlow<String?> = _msg.asStateFlow()

    fun carregarUsuarios() {
        // Nothing is loaded until this is called; the list stays empty until then.
        viewModelScope.launch { _usuarios.value = repo.listarUsuarios() }
    }

    fun carregarPalavras() {
        viewModelScope.launch { _palavras.value = repo.listarPalavras() }
    }

    fun setRole(userUuid: String, role: String) {
        viewModelScope.launch {
            // On success this starts a second coroutine through carregarUsuarios; the message is
            // set before the reload finishes.
            repo.setRole(userUuid, role)
                .onSuccess { _msg.value = "Role atualizada"; carregarUsuarios() }
                .onFailure { _msg.value = "Erro: ${it.message}" }
        }
    }

    fun adicionarPalavra(p: String) {
        // Blank words are ignored, and the stored word is trimmed, so "  x " is added as "x".
        if (p.isBlank()) return
        viewModelScope.launch {
            repo.adicionarPalavra(p.trim())
                .onSuccess { _msg.value = "Palavra adicionada"; carregarPalavras() }
                .onFailure { _msg.value = "Erro: ${it.message}" }
        }
    }

    fun removerPalavra(p: String) {
        viewModelScope.launch {
            // The word is passed as given, untrimmed, so it must match the stored, trimmed form.
            repo.removerPalavra(p)
                .onSuccess { _msg.value = "Removida"; carregarPalavras() }
                .onFailure { _msg.value = "Erro: ${it.message}" }
        }
    }

    /**
     * Lets the screen clear a shown message so the same text can appear again after the next
     * action.
     */
    fun limparMsg() { _msg.value = null }
}
