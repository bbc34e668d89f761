package br.com.torvetix.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import br.com.torvetix.ui.screens.chat.LitoraneaChatScreen

internal class LitoraneaChatRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        LitoraneaChatScreen(
                onBackClick = { navController.popBackStack() },
                onAuroraChatClick = { navController.navigate(Screen.AuroraChat.route) { launchSingleTop = true } },
                onAutomataChatClick = { navController.navigate(Screen.AutomataChat.route) { launchSingleTop = true } }
            )

    }
}
