/*
 * Maps request paths to files under the bundled pwa asset folder, returning null when the file is
 * absent so the WebView falls back to the network.
 */
package br.com.torvetix.ui.screens.web

import android.content.Context
import android.webkit.WebResourceResponse
import androidx.webkit.WebViewAssetLoader

/**
 * Serve a cópia local do site (assets/pwa/).
 * Arquivo ausente em pwa/ → null.
 */
class WebViewAssetPathHandler(private val ctx: Context) : WebViewAssetLoader.PathHandler {
    private val inner = WebViewAssetLoader.AssetsPathHandler(ctx)
    override fun handle(path: String): WebResourceResponse? {
        // The query string is dropped and an empty path becomes index.html; for example,
        // /app.js?v=2 becomes pwa/app.js.
        val clean = path.substringBefore('?').let {
            if (it.isEmpty() || it == "/") "index.html" else it.trimStart('/')
        }
        val assetPath = "pwa/$clean"
        val existe = try {
            ctx.assets.open(assetPath).use { }
            true
        } catch (_: Exception) {
            false
        }
        return if (existe) inner.handle(assetPath) else null
    }
}
