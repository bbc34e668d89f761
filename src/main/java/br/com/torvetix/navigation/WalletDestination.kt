package br.com.torvetix.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import br.com.torvetix.ui.screens.wallet.WalletScreen

internal class WalletDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Unlike the chat routes, Persistence is opened without launchSingleTop, so each tap
        // pushes another entry onto the back stack.
        WalletScreen(
            onBack        = { navController.popBackStack() },
            onVoltarSaldo = { navController.navigate(Screen.Persistence.route) }
        )
    }
}
