package br.com.torvetix.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import br.com.torvetix.ui.screens.adventure.TrilhasScreen

class TrilhasContent(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // The back stack entry is unused, since this screen reads no route arguments; back pops
        // once.
        TrilhasScreen(
            onBack = { navController.popBackStack() }
        )
    }
}
