package br.com.torvetix.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import br.com.torvetix.ui.screens.events.PromocoesScreen

internal class PromocoesDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // The screen gets a single callback, back, which pops this entry off the back stack.
        PromocoesScreen(onBack = { navController.popBackStack() })
    }
}
