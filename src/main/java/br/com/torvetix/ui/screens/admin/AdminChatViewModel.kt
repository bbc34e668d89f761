/*
 * Keeps an admin chat with Ollama as observable state for the screen. enviar appends the user's
 * text to the history and sets isThinking while a coroutine sends the whole history plus the
 * trimmed persona to OllamaRepository.chat. That coroutine then appends the reply as an assistant
 * message, or stores the error text. limpar resets the history and the error.
 */
package br.com.torvetix.ui.screens.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torvetix.data.repository.ChatMsg
import br.com.torvetix.data.repository.OllamaRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Persona sent with every chat call; enviar trims it so the raw string's leading and trailing
 * newlines are not sent.
 */
private const val PERSONA_ADMIN = """
Você é o assistente do PAINEL ADMIN do app Vento Sul.

QUEM TÁ FALANDO COM VOCÊ é o administrador (desenvolvedor ou um moderador).
Você AJUDA ele a:
- Entender métricas (visitas, receita, fotos, planos, comerciantes)
- Sugerir textos pra: descrição de plano, atribuição de foto, motivo de
  bloqueio, copy de propaganda
- Tirar dúvida sobre como o app funciona pra ele explicar pra terceiros
- Gerar SQL/comando quando pedirem (Postgres/Supabase)
- Sugerir melhorias de UX

Não tem escopo restrito como a Litorânea — aqui é assistente livre,
mas focado em operação do app.

Tom: direto, prático, sem rodeios. Respostas curtas (3-6 linhas) salvo
quando o admin pedir explicação detalhada.
"""

/**
 * Chat livre com Ollama — focado em ajudar o admin/dev a operar o app.
 */
@HiltViewModel
class AdminChatViewModel @Inject constructor(
    private val ollama: OllamaRepository
) : ViewModel() {

    private val _messages = MutableStateFlow<List<ChatMsg>>(emptyList())
    val messages: StateFlow<List<ChatMsg>> = _messages.asStateFlow()
    private val _isThinking = MutableStateFlow(false)
    val isThinking: StateFlow<Boolean> = _isThinking.asStateFlow()
    private val _erro = MutableStateFlow<String?>(null)
    val erro: StateFlow<String?> = _erro.asStateFlow()

    fun enviar(texto: String) {
        // Blank input returns before any state changes, so no empty user message is added and
        // isThinking stays as it was.
        if (texto.isBlank()) return
        // nova is the snapshot sent to Ollama, so the request always includes the message just
        // typed.
        val nova = _messages.value + ChatMsg("user", texto)
        _messages.value = nova
        _isThinking.value = true
        _erro.value = null

        viewModelScope.launch {
            // The reply is appended to the current _messages value, not to nova, so messages
            // changed while waiting are kept.
            ollama.chat(nova, PERSONA_ADMIN.trim())
                .onSuccess { resp ->
                    _messages.value = _messages.value + ChatMsg("assistant", resp)
                }
                .onFailure { e -> _erro.value = e.message ?: "erro ao chamar Ollama" }
            // Runs after either branch, so isThinking returns to false on success and on failure.
            _isThinking.value = false
        }
    }

    fun limpar() {
        _messages.value = emptyList()
        _erro.value = null
    }
}
