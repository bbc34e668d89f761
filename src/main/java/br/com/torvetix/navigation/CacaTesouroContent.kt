/*
 * Connects CacaTesouroScreen to the NavHostController: back pops the stack, and picking a waypoint
 * pushes the Bussola route for it.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import br.com.torvetix.ui.screens.adventure.CacaTesouroScreen

@Composable
internal fun CacaTesouroContent(navController: NavHostController) {
        CacaTesouroScreen(
            onBack = { navController.popBackStack() },
            onAbrirBussola = { wp -> navController.navigate(Screen.Bussola.createRoute("wp:${wp.id}", wp.nome, "Parada ${wp.ordem} • raio ${wp.raioM}m", wp.lat, wp.lng)) }
        )
}
