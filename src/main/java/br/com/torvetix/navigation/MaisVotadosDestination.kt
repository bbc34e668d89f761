/*
 * Shows the most-voted stalls screen, and its only action, back, pops the navigation stack.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import br.com.torvetix.ui.screens.market.MaisVotadosScreen

@Composable
internal fun MaisVotadosContent(navController: NavHostController) {
        MaisVotadosScreen(onBack = { navController.popBackStack() })
}
