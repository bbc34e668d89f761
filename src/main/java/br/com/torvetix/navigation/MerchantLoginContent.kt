package br.com.torvetix.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import br.com.torvetix.ui.screens.merchant.MerchantLoginScreen

class MerchantLoginContent(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // Only back is passed here, so leaving this screen always pops one entry.
        MerchantLoginScreen(
            onBack = { navController.popBackStack() }
        )
    }
}
