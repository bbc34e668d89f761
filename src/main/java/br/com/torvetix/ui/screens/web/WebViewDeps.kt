package br.com.torvetix.ui.screens.web

import br.com.torvetix.radio.RadioConfigStore

/** Dependências do WebView. */
interface WebViewDeps {
    /**
     * The implementer decides which RadioConfigStore instance the WebView receives.
     */
    fun radioConfigStore(): RadioConfigStore
}
