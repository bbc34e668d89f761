/*
 * Shows MerchantLoginScreen, whose only navigation callback, onBack, pops the NavHostController
 * back stack.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import br.com.torvetix.ui.screens.merchant.MerchantLoginScreen

@Composable
internal fun MerchantLoginContent(navController: NavHostController) {
        MerchantLoginScreen(
            onBack = { navController.popBackStack() }
        )
}
