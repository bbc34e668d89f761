package br.com.torvetix.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

private class SinalDeVidaComposable(private val navController: NavHostController) {
    @Composable fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // Takes no route arguments; back simply pops to whichever screen navigated here.
        br.com.torvetix.ui.screens.sinalvida.SinalDeVidaScreen(
            onBack = { navController.popBackStack() }
        )
    }
}
