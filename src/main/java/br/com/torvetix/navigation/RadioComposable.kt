package br.com.torvetix.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

private class RadioComposable(private val navController: NavHostController) {
    @Composable fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // Slug and title are fixed, so unlike the generic web route this one reads no arguments.
        br.com.torvetix.ui.screens.web.WebViewScreen(
            slug   = "radio.html",
            titulo = "📻 Rádio Vento Sul",
            onBack = { navController.popBackStack() },
        )
    }
}
