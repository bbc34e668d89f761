/*
 * Reads the state, city, sublocal and tipo route arguments from the current back stack entry and
 * passes them to LocalidadeDetailScreen, turning each screen callback into a navigation action on
 * navController.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import br.com.torvetix.ui.screens.localidade.LocalidadeDetailScreen

@Composable
internal fun LocalidadeDetailContent(
  navController: NavHostController,
) {
  val back = entradaAtual()
  // Missing arguments become empty strings. Route values arrive as Screen.codificar left them,
  // and Screen.decodificar undoes that (the same rule as every other route).
  val state  = Screen.decodificar(back?.arguments?.getString("state"))
  val city   = Screen.decodificar(back?.arguments?.getString("city"))
  val sub    = Screen.decodificar(back?.arguments?.getString("sublocal"))
  val tipo   = Screen.decodificar(back?.arguments?.getString("tipo"))

  // The callbacks below keep the current state (and city for onGoToLocalidade) and change only the
  // values the screen passes in.
  LocalidadeDetailScreen(
    state, city, sub, tipo,
    onBack = { navController.popBackStack() },
    onBarracas   = { navController.navigate(Screen.Barracas.route) },
    onMaisVotados= { navController.navigate(Screen.MaisVotados.route) },
    onPromocoes  = { navController.navigate(Screen.Promocoes.route) },
    onCacaTesouro= { navController.navigate(Screen.CacaTesouro.route) },
    onTrilhas    = { navController.navigate(Screen.Trilhas.route) },
    onCompraColetiva= { navController.navigate(Screen.CompraColetiva.route) },
    onGoToLocalidade= { novoSub, novoTipo ->
      navController.navigate(Screen.LocalidadeDetail.createRoute(state, city, novoSub, novoTipo)) {
        // Moving between sublocals from this screen does not stack another copy of the detail
        // screen on top of itself.
        launchSingleTop = true
      }
    },
    onGoToCidade = { novaCidade ->
      navController.navigate(Screen.CityHome.createRoute(state, novaCidade)) {
        // Pops everything above Landing, keeping Landing itself, so Back from the new city's home
        // returns to Landing.
        popUpTo(Screen.Landing.route)
      }
    }
  )
}
