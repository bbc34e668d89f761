/*
 * Connects the Aurora chat screen to the navigation graph: back pops the current entry, and each
 * switch callback opens another chat route.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import br.com.torvetix.ui.screens.chat.AuroraChatScreen

@Composable
internal fun AuroraChatContent(navController: NavHostController) {
        AuroraChatScreen(
                onBack = { navController.popBackStack() },
                onSwitchLitoranea = { navController.navigate(Screen.LitoraneaChat.route) { launchSingleTop = true } },
                onSwitchAutomata = { navController.navigate(Screen.AutomataChat.route) { launchSingleTop = true } }
            )

}
