package br.com.torvetix.security

import android.content.Context

/**
 * Verificação de integridade do APK.
 * Atualmente desativada: nunca acusa adulteração.
 */
object AppIntegrityChecker {

    private const val EXPECTED_SIGNATURE = "DEBUG_BUILD_SKIP"
    private const val TAG = "TorveTix.Integrity"

    /**
     * Always returns false; the context is never read.
     */
    fun isAppTampered(context: Context): Boolean {
        return false
    }
}
