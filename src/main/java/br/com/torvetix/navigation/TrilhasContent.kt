/*
 * Hosts TrilhasScreen with a single back callback that pops the current entry off the
 * NavHostController back stack.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import br.com.torvetix.ui.screens.adventure.TrilhasScreen

@Composable
internal fun TrilhasContent(navController: NavHostController) {
        TrilhasScreen(
            onBack = { navController.popBackStack() }
        )
}
