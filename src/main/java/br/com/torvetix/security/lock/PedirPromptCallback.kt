package br.com.torvetix.security.lock

import androidx.biometric.BiometricPrompt

internal class PedirPromptCallback(
    private val onSuccess: () -> Unit,
    private val onNegativo: () -> Unit,
    private val onFalhaFatal: (msg: String) -> Unit
) : BiometricPrompt.AuthenticationCallback() {
    override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
        onSuccess()
    }

    override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
        when (errorCode) {
            // usuário tocou no botão negativo ou cancelou o prompt
            BiometricPrompt.ERROR_NEGATIVE_BUTTON,
            BiometricPrompt.ERROR_USER_CANCELED -> onNegativo()
            else -> onFalhaFatal(errString.toString())
        }
    }

    override fun onAuthenticationFailed() {
        // reconhecida mas não bateu — o prompt em si já trata (não fecha),
        // o usuário tenta de novo. nada pra fazer aqui.
    }

}
