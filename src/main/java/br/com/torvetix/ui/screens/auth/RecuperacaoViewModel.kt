/*
 * Runs the email account actions (linking, login, resending confirmation, password reset by code,
 * password change). Each one launches in viewModelScope, awaits a Result from AuthRepository and
 * writes a user-facing text to msg. Most of them also raise carregando around the call and set ok
 * on success. Password reset takes two steps: pedirCodigo sets codigoEnviado, and then
 * confirmarCodigo sends the mailed code together with the new password.
 */
package br.com.torvetix.ui.screens.auth

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torvetix.data.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class RecuperacaoViewModel @Inject constructor(
    private val auth: AuthRepository,
) : ViewModel() {

    /**
     * Holds a success text or "Erro: " plus the exception message. Null means there is nothing to
     * show. The text stays until limparMsg() clears it or the next action overwrites it.
     */
    private val _msg = MutableStateFlow<String?>(null)
    val msg: StateFlow<String?> = _msg.asStateFlow()

    /**
     * Set to true on success by vincular, login, confirmarCodigo and trocarSenha. No code here
     * sets it back to false.
     */
    private val _ok = MutableStateFlow(false)
    val ok: StateFlow<Boolean> = _ok.asStateFlow()

    /**
     * Set before each awaited repository call and cleared after it, whether the call succeeds or
     * fails.
     */
    private val _carregando = MutableStateFlow(false)
    val carregando: StateFlow<Boolean> = _carregando.asStateFlow()

    /** Fica true depois que o código de recuperação foi enviado. */
    private val _codigoEnviado = MutableStateFlow(false)
    val codigoEnviado: StateFlow<Boolean> = _codigoEnviado.asStateFlow()

    /**
     * Read from the repository on every access rather than held in a flow, so observers are not
     * notified when it changes.
     */
    val emailAtual: String? get() = auth.emailAtual()

    /** Vincula email+senha à conta atual; o usuário precisa confirmar pelo email. */
    fun vincular(email: String, senha: String): Job =
        viewModelScope.launch {
            _carregando.value = true
            auth.vincularEmail(email, senha)
                .onSuccess { _msg.value = "✓ Email cadastrado! Confira sua caixa pra confirmar."; _ok.value = true }
                .onFailure { _msg.value = "Erro: ${it.message}" }
            _carregando.value = false
        }

    /** Loga com email + senha já cadastrados (restaura a conta original). */
    fun login(email: String, senha: String): Job =
        viewModelScope.launch {
            _carregando.value = true
            auth.loginEmail(email, senha)
                .onSuccess { _msg.value = "✓ Logado! Saldo e dados restaurados."; _ok.value = true }
                .onFailure { _msg.value = "Erro: ${it.message}" }
            _carregando.value = false
        }

    /**
     * Unlike the other actions, this one leaves carregando untouched, so no loading state shows
     * while resending. It never sets ok.
     */
    fun reenviar(email: String): Job =
        viewModelScope.launch {
            auth.reenviarConfirmacao(email)
                .onSuccess { _msg.value = "Email de confirmação reenviado." }
                .onFailure { _msg.value = "Não consegui reenviar: ${it.message}" }
        }

    // --- Recuperação de senha por código ----------------------------------------------

    fun pedirCodigo(email: String): Job =
        viewModelScope.launch {
            _carregando.value = true
            auth.solicitarResetSenha(email)
                .onSuccess {
                    // Raised only on success, so a failed request keeps the UI on the code-request
                    // step.
                    _codigoEnviado.value = true
                    _msg.value = "✓ Código enviado pro seu email. Confira a caixa (e o spam)."
                }
                .onFailure { _msg.value = "Erro: ${it.message}" }
            _carregando.value = false
        }

    /**
     * Meant to follow a successful pedirCodigo. The code the user received goes to the repository
     * along with the new password.
     */
    fun confirmarCodigo(email: String, codigo: String, novaSenha: String): Job =
        viewModelScope.launch {
            _carregando.value = true
            auth.confirmarResetSenha(email, codigo, novaSenha)
                .onSuccess { _msg.value = "✓ Senha redefinida! Você já está logado."; _ok.value = true }
                .onFailure { _msg.value = "Erro: ${it.message}" }
            _carregando.value = false
        }

    fun trocarSenha(senhaAtual: String, novaSenha: String): Job =
        viewModelScope.launch {
            _carregando.value = true
            auth.mudarSenha(senhaAtual, novaSenha)
                .onSuccess { _msg.value = "✓ Senha trocada com sucesso."; _ok.value = true }
                .onFailure { _msg.value = "Erro: ${it.message}" }
            _carregando.value = false
        }

    fun limparMsg() { _msg.value = null }
    /**
     * Sends the UI back to the code-request step; msg and ok keep their current values.
     */
    fun resetCodigo() { _codigoEnviado.value = false }
}
