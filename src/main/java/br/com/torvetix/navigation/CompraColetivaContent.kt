package br.com.torvetix.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import br.com.torvetix.ui.screens.market.CompraColetivaScreen

class CompraColetivaContent(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // Back pops a single entry, returning to whichever screen pushed this one.
        CompraColetivaScreen(
            onBack = { navController.popBackStack() }
        )
    }
}
