/*
 * Shows the automata chat screen and wires its callbacks to the nav controller: back pops the
 * stack, and the two switch actions move to the other chat routes.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import br.com.torvetix.ui.screens.chat.AutomataChatScreen

@Composable
internal fun AutomataChatContent(navController: NavHostController) {
        // With launchSingleTop, switching to a chat that is already on top of the stack reuses
        // that entry instead of pushing a duplicate.
        AutomataChatScreen(
            onBack    = { navController.popBackStack() },
            onSwitchLitoranea = { navController.navigate(Screen.LitoraneaChat.route) { launchSingleTop = true } },
            onSwitchAurora  = { navController.navigate(Screen.AuroraChat.route)    { launchSingleTop = true } }
        )
}
