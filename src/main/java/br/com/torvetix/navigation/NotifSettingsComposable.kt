/*
 * Shows the notification settings screen, whose back callback pops the current entry off the
 * navigation stack.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
internal fun NotifSettingsContent(navController: NavHostController) {
        br.com.torvetix.ui.screens.notif.NotifSettingsScreen(
            onBack = { navController.popBackStack() }
        )
}
