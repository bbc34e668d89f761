/*
 * Shows the wallet screen with back and a link to the persistence route.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import br.com.torvetix.ui.screens.wallet.WalletScreen

@Composable
internal fun WalletContent(navController: NavHostController) {
        // The persistence navigation sets no launchSingleTop, so it uses the default push
        // behaviour.
        WalletScreen(
            onBack        = { navController.popBackStack() },
            onAbrirPersistencia = { navController.navigate(Screen.Persistence.route) }
        )
}
