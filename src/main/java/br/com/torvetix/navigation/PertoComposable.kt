package br.com.torvetix.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

private class PertoComposable(private val navController: NavHostController) {
    @Composable fun AnimatedContentScope.invoke(entry: NavBackStackEntry) {
        // Tapping a point pushes the compass route with its id, title, subtitle and coordinates;
        // no back callback is passed here.
        br.com.torvetix.ui.screens.perto.PertoScreen(
            onIrParaBussola = { ponto ->
                navController.navigate(
                    Screen.Bussola.createRoute(ponto.id, ponto.titulo, ponto.subtitulo, ponto.lat, ponto.lng)
                )
            },
        )
    }
}
