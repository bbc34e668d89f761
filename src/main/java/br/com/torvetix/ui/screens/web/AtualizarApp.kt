package br.com.torvetix.ui.screens.web

import android.content.Context
import android.webkit.CookieManager
import android.widget.Toast

/**
 * Marca uma atualização pendente para o WebView.
 */
object AtualizarApp {
    /**
     * Volatile so a write made on one thread is seen by readers on other threads.
     */
    @Volatile var pendente: Boolean = false

    /** Marca a atualização como pendente, grava os cookies e avisa o usuário. */
    fun pedir(ctx: Context) {
        pendente = true
        // A flush failure is swallowed, and the toast still shows.
        try {
            CookieManager.getInstance().flush()
        } catch (_: Exception) { }
        Toast.makeText(ctx, "Atualizando para a última versão…", Toast.LENGTH_SHORT).show()
    }
}
