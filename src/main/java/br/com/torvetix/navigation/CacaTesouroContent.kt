package br.com.torvetix.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import br.com.torvetix.ui.screens.adventure.CacaTesouroScreen

class CacaTesouroContent(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // Opening a waypoint pushes the compass screen with a "wp:"-prefixed id, its name, and a
        // subtitle showing stop order and radius in meters.
        CacaTesouroScreen(
            onBack = { navController.popBackStack() },
            onOpenWaypoint = { wp -> navController.navigate(Screen.Bussola.createRoute("wp:${wp.id}", wp.nome, "Parada ${wp.ordem} • raio ${wp.raioM}m", wp.lat, wp.lng)) }
        )
    }
}
