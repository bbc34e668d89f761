/*
 * Keeps a chat transcript, a busy flag and an error text as read-only StateFlows. send appends the
 * user's text, then in viewModelScope passes the history and persona to the repository and appends
 * the reply or sets the error.
 */
package br.com.torvetix.ui.screens.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torvetix.data.repository.ChatMsg
import br.com.torvetix.data.repository.OllamaRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

abstract class BaseChatViewModel(
    private val repo: OllamaRepository,
    private val persona: String,
    saudacao: String
) : ViewModel() {
    private val _messages = MutableStateFlow(listOf(ChatMsg("assistant", saudacao)))
    val messages = _messages.asStateFlow()
    private val _isThinking = MutableStateFlow(false)
    val isThinking = _isThinking.asStateFlow()
    private val _error = MutableStateFlow<String?>(null)
    val error = _error.asStateFlow()

    fun send(text: String) {
        // Blank input and any send while a reply is pending are dropped, so one request runs at a
        // time.
        if (text.isBlank() || _isThinking.value) return
        _messages.value += ChatMsg("user", text.trim())
        _error.value = null
        _isThinking.value = true
        viewModelScope.launch {
            // This history starts with the greeting as an assistant turn.
            val historico = _messages.value
                .filter { it.role in listOf("user", "assistant") }
            repo.chat(historico, persona).fold(
                onSuccess = { r ->
                    _messages.value += ChatMsg("assistant", r)
                },
                onFailure = { e ->
                    _error.value = "Erro: ${e.message?.take(100)}"
                }
            )
            // The flag is cleared after either outcome, so send is accepted again.
            _isThinking.value = false
        }
    }
}
