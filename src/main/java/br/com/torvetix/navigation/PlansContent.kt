/*
 * Hosts PlansScreen, wiring its only callback, onBack, to pop the NavHostController back stack.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import br.com.torvetix.ui.screens.merchant.PlansScreen

@Composable
internal fun PlansContent(navController: NavHostController) {
        PlansScreen(
            onBack = { navController.popBackStack() }
        )
}
