/*
 * Shows the Perto screen and turns a chosen point into a navigation to the Bussola destination.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

@Composable
internal fun PertoContent(navController: NavHostController) {
        br.com.torvetix.ui.screens.perto.PertoScreen(
            onAbrirBussola = { ponto ->
                navController.navigate(
                    Screen.Bussola.createRoute(ponto.id, ponto.titulo, ponto.subtitulo, ponto.lat, ponto.lng)
                )
            },
        )
}
