/*
 * Checks whether weak-class biometrics can be used and shows the system biometric prompt.
 * `disponivel` asks `BiometricManager`. `pedir` builds the prompt and sends its outcome to three
 * caller lambdas through `PedirPromptCallback`, on the main thread. `pedir` does not check
 * availability itself, so callers ask `disponivel` first.
 */
package br.com.torvetix.security.lock

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Wrapper read-only do [androidx.biometric.BiometricPrompt]. Apenas CHAMA
 * o prompt — não toca criptografia nem chaves.
 */
object BiometricAuth {

    /** O aparelho tem biometria (BIOMETRIC_WEAK) cadastrada/disponível? */
    fun disponivel(ctx: Context): Boolean {
        val bm = BiometricManager.from(ctx)
        val autenticadores = BiometricManager.Authenticators.BIOMETRIC_WEAK
        // Any status other than success gives false, such as no hardware, nothing enrolled or an
        // update being required.
        return bm.canAuthenticate(autenticadores) ==
            BiometricManager.BIOMETRIC_SUCCESS
    }

    /**
     * Success runs `onSuccess`. The negative button or a user cancel runs `onNegativo`. Any other
     * error runs `onFalhaFatal` with the system message. A face or finger that doesn't match
     * leaves the prompt open.
     */
    fun pedir(
        activity: FragmentActivity,
        titulo: String = "Desbloquear Solara",
        subtitulo: String = "Use sua digital ou rosto pra entrar",
        negativoLabel: String = "Usar PIN",
        onSuccess: () -> Unit,
        onNegativo: () -> Unit,
        onFalhaFatal: (msg: String) -> Unit
    ) {
        // The main executor makes the callbacks run on the UI thread, so they can touch and finish
        // the activity.
        val executor = ContextCompat.getMainExecutor(activity)
        val prompt = BiometricPrompt(
            activity, executor,
            PedirPromptCallback(onSuccess, onNegativo, onFalhaFatal)
        )
        // Without device credential as an allowed authenticator, the negative button text is
        // required; `build()` rejects an empty one.
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(titulo)
            .setSubtitle(subtitulo)
            .setNegativeButtonText(negativoLabel)
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_WEAK)
            .build()
        prompt.authenticate(info)
    }

    /** Texto dos botões que abrem o prompt biométrico. */
    fun label(): String = "Usar digital ou rosto"
}
