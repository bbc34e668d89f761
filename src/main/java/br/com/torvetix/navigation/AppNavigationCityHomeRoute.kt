package br.com.torvetix.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import br.com.torvetix.ui.screens.city.CityHomeScreen

/** Rota [Screen.CityHome]. */
internal class AppNavigationCityHomeRoute(private val navController: NavHostController) {

    @Composable
    fun invoke(scope: AnimatedContentScope, back: NavBackStackEntry) {
        // A missing "state" argument becomes an empty string, not null. That same value is reused
        // to build the localidade route and the route for a newly chosen city.
        val state = back.arguments?.getString("state") ?: ""
        // A missing "city" argument likewise falls back to an empty string.
        val city = back.arguments?.getString("city") ?: ""
        CityHomeScreen(
            state = state,
            city = city,
            onNavigateToBarracas = { navController.navigate(Screen.Barracas.route) },
            onNavigateToMaisVotados = { navController.navigate(Screen.MaisVotados.route) },
            onNavigateToPromocoes = { navController.navigate(Screen.Promocoes.route) },
            onNavigateToCacaTesouro = { navController.navigate(Screen.CacaTesouro.route) },
            onNavigateToTrilhas = { navController.navigate(Screen.Trilhas.route) },
            onNavigateToCompraColetiva = { navController.navigate(Screen.CompraColetiva.route) },
            onNavigateToLitoraneaChat = { navController.navigate(Screen.LitoraneaChat.route) },
            onNavigateToWallet = { navController.navigate(Screen.Wallet.route) },
            onNavigateToMerchantLogin = { navController.navigate(Screen.MerchantLogin.route) },
            onNavigateToLocalidade = { sublocal, tipo ->
                navController.navigate(Screen.LocalidadeDetail.createRoute(state, city, sublocal, tipo))
            },
            onNavigateToCity = { novaCidade ->
                navController.navigate(Screen.CityHome.createRoute(state, novaCidade)) {
                    // Clears every entry above Landing before pushing the new city, so switching
                    // cities never stacks city homes, and Back from any city returns straight to
                    // Landing.
                    popUpTo(Screen.Landing.route)
                }
            },
            onOpenSearch = { },
        )
    }
}
