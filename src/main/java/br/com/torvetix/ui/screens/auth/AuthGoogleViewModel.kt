/*
 * Tells the UI whether the user is signed in with an email account, and passes along the Google
 * OAuth start URL from AuthRepository.
 */
package br.com.torvetix.ui.screens.auth

import androidx.lifecycle.ViewModel
import br.com.torvetix.data.repository.AuthRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.UnsupportedEncodingException
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

@HiltViewModel
class AuthGoogleViewModel @Inject constructor(
    private val auth: AuthRepository,
) : ViewModel() {

    /**
     * Both a session and a non-null email are needed, so a session without an email reads as
     * false. The value is read once here and changes only when refresh() runs.
     */
    private val _logado = MutableStateFlow(auth.isLoggedIn() && auth.emailAtual() != null)
    val logado: StateFlow<Boolean> = _logado.asStateFlow()

    /** URL pra iniciar o fluxo OAuth do Google. */
    @Throws(UnsupportedEncodingException::class)
    fun urlOAuthGoogle(): String = auth.urlOAuthGoogle()

    /** Reavalia se há login com email. */
    fun refresh() {
        _logado.value = auth.isLoggedIn() && auth.emailAtual() != null
    }
}
