/*
 * Turns the landing screen's callbacks into navigation calls on the shared NavHostController. Taps
 * on a city, favourite or locality build parameterised routes through Screen.*.createRoute.
 * Persistence, the three chat screens and radio use fixed route strings. Unlike the chat screens'
 * switch callbacks, none of these set launchSingleTop.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import br.com.torvetix.ui.screens.landing.LandingScreen

/**
 * Rota [Screen.Landing]; recebe o controller para que cada callback possa navegar.
 */
@Composable
internal fun LandingContent(navController: NavHostController) {
        // The uf and city pair is passed straight to CityHome.createRoute, so a city tap and a
        // favourite without a sublocal lead to the same kind of route.
        LandingScreen(
                onCityClick = { uf, city -> navController.navigate(
                    Screen.CityHome.createRoute(uf, city)
                )},
                onPersistenceClick = { navController.navigate(Screen.Persistence.route) },
                onFavoritoClick = { fav ->
                    // Favourites without a sublocal open the city home, the rest open the locality detail
                    if (fav.sublocal == null) {
                        navController.navigate(Screen.CityHome.createRoute(fav.estado, fav.cidade))
                    } else {
                        // The favourite's estado, cidade, sublocal and tipo fill the same four
                        // route arguments that onLocalidadeClick passes below.
                        navController.navigate(Screen.LocalidadeDetail.createRoute(fav.estado, fav.cidade, fav.sublocal, fav.tipo))
                    }
                },
                onLocalidadeClick = { estado, cidade, sublocal, tipo ->
                    navController.navigate(Screen.LocalidadeDetail.createRoute(estado, cidade, sublocal, tipo))
                },
                onLitoraneaChatClick = { navController.navigate(Screen.LitoraneaChat.route) },
                onAuroraChatClick = { navController.navigate(Screen.AuroraChat.route) },
                onAutomataChatClick = { navController.navigate(Screen.AutomataChat.route) },
                onRadioClick = { navController.navigate(Screen.Radio.route) }
            )

}
