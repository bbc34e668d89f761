package br.com.torvetix.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

private class MaisComposable(private val navController: NavHostController) {
    @Composable fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // Both forward callbacks push a new destination, so back from Web or SinalDeVida returns
        // to this screen.
        br.com.torvetix.ui.screens.mais.MaisScreen(
            onBack = { navController.popBackStack() },
            onOpenWeb = { slug, titulo ->
                navController.navigate(Screen.Web.createRoute(slug, titulo))
            },
            onOpenSinalVida = { navController.navigate(Screen.SinalDeVida.route) },
        )
    }
}
