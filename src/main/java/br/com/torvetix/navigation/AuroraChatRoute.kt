package br.com.torvetix.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import br.com.torvetix.ui.screens.chat.AuroraChatScreen

internal class AuroraChatRoute(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, entry: NavBackStackEntry) {
        // Back pops a single entry, so after switching chats it returns to the previous chat
        // rather than leaving the chats entirely.
        AuroraChatScreen(
                onBackClick = { navController.popBackStack() },
                onLitoraneaChatClick = { navController.navigate(Screen.LitoraneaChat.route) { launchSingleTop = true } },
                onAutomataChatClick = { navController.navigate(Screen.AutomataChat.route) { launchSingleTop = true } }
            )

    }
}
