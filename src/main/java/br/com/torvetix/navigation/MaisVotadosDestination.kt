package br.com.torvetix.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import br.com.torvetix.ui.screens.market.MaisVotadosScreen

internal class MaisVotadosDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // Only back navigation is wired; popBackStack returns to whichever screen pushed this one.
        MaisVotadosScreen(onBack = { navController.popBackStack() })
    }
}
