package br.com.torvetix.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

/**
 * Back only pops the stack; this destination never reads its entry's arguments.
 */
private class NotifSettingsComposable(private val navController: NavHostController) {
    @Composable fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        br.com.torvetix.ui.screens.notif.NotifSettingsScreen(
            onBack = { navController.popBackStack() }
        )
    }
}
