package br.com.torvetix.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import br.com.torvetix.ui.screens.market.BarracasScreen

internal class BarracasDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, it: NavBackStackEntry) {
        // The detail route carries the barraca's fields itself; donoUuid is reduced to a flag, so
        // the uuid never appears in the route.
        BarracasScreen(
            onBack    = { navController.popBackStack() },
            onBarraca = { b ->
                navController.navigate(
                    Screen.BarracaDetail.createRoute(
                        b.id, b.nome, b.categoria, b.telhadoUrl, b.descricao, b.donoUuid != null
                    )
                )
            }
        )
    }
}
