/*
 * Opens the web view screen on a fixed slug and title rather than on route arguments, with back
 * popping the stack.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
internal fun RadioContent(navController: NavHostController) {
        br.com.torvetix.ui.screens.web.WebViewScreen(
            slug   = "radio.html",
            titulo = "📻 Rádio Vento Sul",
            onBack = { navController.popBackStack() },
        )
}
