/*
 * Shows the stall list and turns a tapped stall into a detail route. Back pops the stack.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import br.com.torvetix.ui.screens.market.BarracasScreen

@Composable
internal fun BarracasContent(navController: NavHostController) {
        // The owner flag is derived from whether the stall has an owner UUID. For example, a null
        // donoUuid sends false and the detail screen shows an ownerless stall.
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
