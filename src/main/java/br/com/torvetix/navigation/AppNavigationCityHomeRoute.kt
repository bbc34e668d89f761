package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.navigation.NavHostController
import br.com.torvetix.ui.screens.city.CityHomeScreen

/** Rota [Screen.CityHome]. */
@Composable
internal fun CityHomeContent(navController: NavHostController) {
        val back = entradaAtual()
        // A missing "state" argument becomes an empty string, not null. That same value is reused
        // to build the localidade route and starts the state for a newly chosen city.
        val state = Screen.decodificar(back?.arguments?.getString("state"))
        // A missing "city" argument likewise falls back to an empty string.
        val city = Screen.decodificar(back?.arguments?.getString("city"))
        // Estado escolhido no seletor do cabeçalho: a cidade escolhida em seguida é desse estado.
        var estadoEscolhido by remember(state) { mutableStateOf(state) }
        CityHomeScreen(
            state = state,
            city = city,
            onBarracas = { navController.navigate(Screen.Barracas.route) },
            onMaisVotados = { navController.navigate(Screen.MaisVotados.route) },
            onPromocoes = { navController.navigate(Screen.Promocoes.route) },
            onCacaTesouro = { navController.navigate(Screen.CacaTesouro.route) },
            onTrilhas = { navController.navigate(Screen.Trilhas.route) },
            onCompraColetiva = { navController.navigate(Screen.CompraColetiva.route) },
            onLitoranea = { navController.navigate(Screen.LitoraneaChat.route) },
            onWallet = { navController.navigate(Screen.Wallet.route) },
            onMerchant = { navController.navigate(Screen.MerchantLogin.route) },
            onLocalidadeClick = { sublocal, tipo ->
                navController.navigate(Screen.LocalidadeDetail.createRoute(state, city, sublocal, tipo))
            },
            onEstadoChange = { estadoEscolhido = it },
            onCidadeChange = { novaCidade ->
                navController.navigate(Screen.CityHome.createRoute(estadoEscolhido, novaCidade)) {
                    // Clears every entry above Landing before pushing the new city, so switching
                    // cities never stacks city homes, and Back from any city returns straight to
                    // Landing.
                    popUpTo(Screen.Landing.route)
                }
            },
        )
}
