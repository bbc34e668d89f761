package br.com.torvetix.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import br.com.torvetix.ui.screens.localidade.LocalidadeDetailScreen
import java.net.URLDecoder

@Composable
internal fun LocalidadeDetailDestination(
  animatedScope: AnimatedContentScope,
  navController: NavHostController,
  back: NavBackStackEntry
) {
  // Missing arguments become empty strings. Route values arrive URL-encoded, and URLDecoder also
  // turns '+' into a space.
  val state  = URLDecoder.decode(back.arguments?.getString("state") ?: "", "UTF-8")
  val city   = URLDecoder.decode(back.arguments?.getString("city")  ?: "", "UTF-8")
  val sub    = URLDecoder.decode(back.arguments?.getString("sublocal") ?: "", "UTF-8")
  val tipo   = URLDecoder.decode(back.arguments?.getString("tipo")  ?: "", "UTF-8")

  LocalidadeDetailScreen(
    state, city, sub, tipo,
    onBack = { navController.popBackStack() },
    onBarracas   = { navController.navigate(Screen.Barracas.route) },
    onMaisVotados= { navController.navigate(Screen.MaisVotados.route) },
    onPromos     = { navController.navigate(Screen.Promocoes.route) },
    onCaca       = { navController.navigate(Screen.CacaTesouro.route) },
    onTrilhas    = { navController.navigate(Screen.Trilhas.route) },
    onCompra     = { navController.navigate(Screen.CompraColetiva.route) },
    onTrocarLocal= { novoSub, novoTipo ->
      navController.navigate(Screen.LocalidadeDetail.createRoute(state, city, novoSub, novoTipo)) {
        // This screen is already on top, so it is reused with the new sublocal instead of stacking
        // another copy.
        launchSingleTop = true
      }
    },
    onVerTodas = { novaCidade ->
      navController.navigate(Screen.CityHome.createRoute(state, novaCidade)) {
        // Clears everything above Landing but keeps Landing, so back from the new city returns
        // there.
        popUpTo(Screen.Landing.route)
      }
    }
  )
}
