/*
 * Hilt entry point in the singleton component that gives code outside injection access to the
 * RadioConfigStore.
 */
package br.com.torvetix.ui.screens.web

import br.com.torvetix.radio.RadioConfigStore
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Dependências do WebView. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface WebViewDeps {
    fun radioConfigStore(): RadioConfigStore
}
