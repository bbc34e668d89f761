/*
 * Binds the Mais screen's callbacks to the NavHostController: back pops the stack, while the web
 * and Sinal de Vida callbacks push new destinations.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
internal fun MaisContent(navController: NavHostController) {
        br.com.torvetix.ui.screens.mais.MaisScreen(
            onBack = { navController.popBackStack() },
            onOpenWeb = { slug, titulo ->
                navController.navigate(Screen.Web.createRoute(slug, titulo))
            },
            onOpenSinalVida = { navController.navigate(Screen.SinalDeVida.route) },
        )
}
