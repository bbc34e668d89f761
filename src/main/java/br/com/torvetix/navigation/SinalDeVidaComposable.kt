/*
 * Shows the Sinal de Vida screen, whose back callback pops the current entry off the navigation
 * stack.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
internal fun SinalDeVidaContent(navController: NavHostController) {
        br.com.torvetix.ui.screens.sinalvida.SinalDeVidaScreen(
            onBack = { navController.popBackStack() }
        )
}
