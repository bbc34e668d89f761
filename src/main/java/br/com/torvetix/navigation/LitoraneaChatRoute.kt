/*
 * Connects the Litoranea chat screen to navigation: back pops the current entry, and the switch
 * callbacks open the Aurora or Automata chat routes.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import br.com.torvetix.ui.screens.chat.LitoraneaChatScreen

@Composable
internal fun LitoraneaChatContent(navController: NavHostController) {
        // Only the switch callbacks set launchSingleTop; back simply pops.
        LitoraneaChatScreen(
                onBack = { navController.popBackStack() },
                onSwitchAurora = { navController.navigate(Screen.AuroraChat.route) { launchSingleTop = true } },
                onSwitchAutomata = { navController.navigate(Screen.AutomataChat.route) { launchSingleTop = true } }
            )

}
