/*
 * Shows the promotions screen, and its only action, back, pops the navigation stack.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import br.com.torvetix.ui.screens.events.PromocoesScreen

@Composable
internal fun PromocoesContent(navController: NavHostController) {
        PromocoesScreen(onBack = { navController.popBackStack() })
}
