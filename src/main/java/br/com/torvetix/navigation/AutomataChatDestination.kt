package br.com.torvetix.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import br.com.torvetix.ui.screens.chat.AutomataChatScreen

internal class AutomataChatDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // launchSingleTop stops a repeated tap from stacking a second copy of a chat that is
        // already on top of the back stack.
        AutomataChatScreen(
            onBack    = { navController.popBackStack() },
            onLitoral = { navController.navigate(Screen.LitoraneaChat.route) { launchSingleTop = true } },
            onAurora  = { navController.navigate(Screen.AuroraChat.route)    { launchSingleTop = true } }
        )
    }
}
