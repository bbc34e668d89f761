/*
 * Wraps every screen in a shared shell, driven by the navigation back stack. The current entry
 * yields a route template and decoded string arguments. `pickBackground` turns these into a
 * crossfaded background image, and `LitoraneaFalaAoEntrar` gets the route and a city. Inside one
 * Box, later children draw on top: the image, a gradient veil that follows `AppState.darkTheme`, a
 * transparent Scaffold with header and bottom bar around `content`, then the voice greeting and
 * the floating assistant overlay. Back pushes the current real path onto `AppState.forwardStack`
 * before popping, and forward removes the last entry and navigates to it.
 */
package br.com.torvetix.ui

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import br.com.torvetix.R
import br.com.torvetix.navigation.Screen
import br.com.torvetix.ui.components.AppBottomBar
import br.com.torvetix.ui.components.AppHeader
import br.com.torvetix.ui.components.LitoraneaOverlay
import br.com.torvetix.ui.voice.AcaoCodigo
import br.com.torvetix.ui.voice.LitoraneaFalaAoEntrar
import br.com.torvetix.ui.voice.Rota

/**
 * Returns a drawable resource id for the route. It compares prefixes of the route template, not
 * the filled-in path, so arguments arrive separately through `args` and serve only as seeds.
 */
private fun pickBackground(route: String, args: Map<String, String?>): Int {
    // Escolha determinística: o mesmo seed sempre resulta no mesmo fundo
    fun pickFromList(list: List<Int>, seed: String): Int {
        // Maps the seed's hash onto a list index, so one seed always gets the same image. For
        // example, a hash of -17 with the 14-entry city list gives abs 17 % 14 = 3, the fourth
        // entry.
        val idx = kotlin.math.abs(seed.hashCode()) % list.size
        return list[idx]
    }

    // Holds 12 beach images. Adding or removing an entry changes the modulo and so moves many
    // seeds to other images, here and in the 14-entry `cidades` and 6-entry `cafes` lists.
    val praias = listOf(
        R.drawable.bg_praia_crystal,
        R.drawable.bg_praia_crystal_v2,
        R.drawable.bg_praia_crystal_v3,
        R.drawable.bg_praia_crystal_v4,
        R.drawable.bg_praia_shoreline,
        R.drawable.bg_praia_shoreline_v2,
        R.drawable.bg_praia_shoreline_v3,
        R.drawable.bg_praia_shoreline_v4,
        R.drawable.bg_hero, R.drawable.bg_hero_v2, R.drawable.bg_hero_v3, R.drawable.bg_hero_v4
    )
    val cidades = listOf(
        R.drawable.bg_floripa_noite,
        R.drawable.bg_floripa_noite_v2,
        R.drawable.bg_floripa_noite_v3,
        R.drawable.bg_floripa_noite_v4,
        R.drawable.bg_florianopolis,
        R.drawable.bg_florianopolis_v2,
        R.drawable.bg_florianopolis_v3,
        R.drawable.bg_florianopolis_v4,
        R.drawable.bg_ponte_floripa,
        R.drawable.bg_ponte_floripa_v1,
        R.drawable.bg_ponte_floripa_v2,
        R.drawable.bg_city_future,
        R.drawable.bg_city_future_v2,
        R.drawable.bg_city_future_v3
    )
    val cafes = listOf(
        R.drawable.bg_cafe_praia,
        R.drawable.bg_cafe_praia_v1,
        R.drawable.bg_cafe_praia_v2,
        R.drawable.bg_cafe_praia_v3,
        R.drawable.bg_cafe_steampunk,
        R.drawable.bg_cafe_steampunk_v1
    )

    // The first matching branch wins, so a route gets a fixed image when its prefix is listed
    // before any seeded branch.
    return when {
        route.startsWith("landing") -> R.drawable.bg_hero

        // chats: cada um com SUA arte
        route.startsWith("chat/aurora") -> R.drawable.bg_aurora
        route.startsWith("chat/automata") -> R.drawable.bg_automata
        route.startsWith("chat/litoranea") -> R.drawable.bg_hero

        // cidade: escolhe uma cidade-v
        route.startsWith("city/") -> {
            // A missing city argument falls back to a shared empty seed, so every such city route
            // shows the same image.
            val cidade = args["city"] ?: ""
            pickFromList(cidades, cidade)
        }

        // local: escolhe por tipo (praia usa praias-v; produtora/café usa cafes-v; resto usa cidades-v)
        route.startsWith("local/") -> {
            // Lowercasing lets "Praia" and "PRAIA" both pick beaches. A missing or unknown type,
            // not only the ones named in the branches, uses the city images.
            val tipo = (args["tipo"] ?: "").lowercase()
            // The seed prefers the sublocal, so different places in one city can get different
            // images. It falls back to the city, then to the empty seed.
            val seed = (args["sublocal"] ?: args["city"] ?: "")
            when (tipo) {
                "praia" -> pickFromList(praias, seed)
                "produtora" -> pickFromList(cafes, seed)
                else -> pickFromList(cidades, seed)
            }
        }

        // Wallet reuses the automata chat art instead of picking from a list.
        route.startsWith("wallet") -> R.drawable.bg_automata
        route.startsWith("market/") -> {
            val city = args["city"] ?: ""
            pickFromList(cafes, city)
        }
        route.startsWith("adventure/") -> R.drawable.bg_aurora
        route.startsWith("events/") -> R.drawable.bg_city_future
        // A constant seed means every merchant route shows one and the same cafe image.
        route.startsWith("merchant/") -> pickFromList(cafes, "merchant")
        else -> R.drawable.bg_hero
    }
}

/**
 * Caminho real de uma entrada: o modelo [route] com cada `{arg}` trocado pelo valor do argumento,
 * codificado pela mesma regra de [Screen.codificar], de modo que `navigate` o abra de novo.
 */
private fun rotaReal(route: String, args: android.os.Bundle?): String =
    Regex("\\{([^}]+)\\}").replace(route) { m ->
        @Suppress("DEPRECATION")
        when (val valor = args?.get(m.groupValues[1])) {
            is String -> Screen.codificar(Screen.decodificar(valor))
            else -> valor.toString()
        }
    }

/**
 * Takes the screen body as `content`, which receives the Scaffold's inner padding so it can stay
 * clear of the header and bottom bar.
 */
@Composable
fun MainScaffold(
    navController: NavHostController,
    content: @Composable (PaddingValues) -> Unit
) {
    // Collected as state, so each navigation recomposes this shell and recomputes the route,
    // arguments and background.
    val backstack by navController.currentBackStackEntryAsState()
    val currentRoute = backstack?.destination?.route.orEmpty()
    // Only String arguments keep a value, since `getString` gives null for any other type, and
    // each value is passed through `Screen.decodificar`. Before any destination exists the map is
    // empty.
    val args = backstack?.arguments?.keySet()?.associateWith { key -> backstack?.arguments?.getString(key)?.let(Screen::decodificar) } ?: emptyMap()
    val ctx = androidx.compose.ui.platform.LocalContext.current
    // The launcher is registered during composition, so it can run later from the bottom-bar
    // callback. Its result only navigates when access is granted, and a denial leaves the screen
    // unchanged.
    val locationPermLauncher = androidx.activity.compose.rememberLauncherForActivityResult(
        contract = androidx.activity.result.contract.ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // `launchSingleTop` stops a second Perto entry from stacking when Perto is already on
            // top.
            navController.navigate(Screen.Perto.route) { launchSingleTop = true }
        }
    }

    // Troca de fundo com fade
    val bgRes = pickBackground(currentRoute, args)

    // Children of this Box draw in declaration order, so moving one changes what covers what.
    Box(Modifier.fillMaxSize()) {
        // The fade is keyed on the resource id, so it runs for 450 ms only when the id changes.
        // Moving between routes that map to the same drawable shows no transition.
        Crossfade(targetState = bgRes, animationSpec = tween(450), label = "bg") {
            Image(painter = painterResource(it), contentDescription = null, modifier = Modifier.fillMaxSize())
        }

        // Véu sutil
        Box(
            Modifier
                .fillMaxSize()
                .background(
                    Brush.verticalGradient(
                        if (AppState.darkTheme) listOf(
                            Color.Black.copy(alpha = .25f),
                            Color.Black.copy(alpha = .45f),
                            Color.Black.copy(alpha = .65f),
                        ) else listOf(
                            Color.White.copy(alpha = .55f),
                            Color.White.copy(alpha = .70f),
                            Color.White.copy(alpha = .82f),
                        )
                    )
                )
        )

        // Conteúdo/Scaffold com transparência
        Scaffold(
            containerColor = Color.Transparent,
            topBar = {
                AppHeader(
                    canBack = navController.previousBackStackEntry != null,
                    canForward = AppState.forwardStack.isNotEmpty(),
                    onBack = {
                        // Guarda o caminho real (com os argumentos), não o modelo da rota.
                        if (currentRoute.isNotEmpty()) AppState.forwardStack.add(rotaReal(currentRoute, backstack?.arguments))
                        navController.popBackStack()
                    },
                    onForward = {
                        AppState.forwardStack.removeLastOrNull()?.let { route ->
                            navController.navigate(route)
                        }
                    },
                    onNotifSettings = { navController.navigate(br.com.torvetix.navigation.Screen.NotifSettings.route) },
                    onLogoLongPress = { navController.navigate(Screen.Admin.route) },
                    onLogoClick = { navController.navigate(Screen.Mais.route) }
                )
            },
            bottomBar = {
                AppBottomBar(
                    onHome = { navController.navigate(Screen.Landing.route) { popUpTo(0) { inclusive = true }; launchSingleTop = true } },
                    onPerto = {
                        val granted = androidx.core.content.ContextCompat.checkSelfPermission(
                            ctx, android.Manifest.permission.ACCESS_FINE_LOCATION
                        ) == android.content.pm.PackageManager.PERMISSION_GRANTED
                        if (granted) {
                            // Access is already granted here, so the app goes straight to Perto
                            // without asking.
                            navController.navigate(Screen.Perto.route) { launchSingleTop = true }
                        } else {
                            // Asks for fine location at runtime, and the launcher's callback does
                            // the navigation once the user answers.
                            locationPermLauncher.launch(android.Manifest.permission.ACCESS_FINE_LOCATION)
                        }
                    },
                    onLitoraneaLongPress = { navController.navigate(br.com.torvetix.navigation.Screen.LitoraneaChat.route) { launchSingleTop = true } },
                    onLitoranea = { AppState.ativarLitoraneaOverlay() },
                    onCarteira = { navController.navigate(Screen.Wallet.route) { launchSingleTop = true } },
                    onComerciante = { navController.navigate(Screen.MerchantLogin.route) { launchSingleTop = true } },
                    currentRoute = currentRoute
                )
            },
        ) { inner ->
            content(inner)
        }

        // Fala da tela ao entrar (ContextoFala.paraRota); a da landing é a LitoraneaFalaLanding.
        LitoraneaFalaAoEntrar(currentRoute.takeIf { it != Screen.Landing.route }.orEmpty(), args["city"] ?: AppState.selectedCidade)

        // Atendente flutuante (overlay global)
        LitoraneaOverlay { rota ->
            when (rota) {
                is Rota.Cidade -> navController.navigate(Screen.CityHome.createRoute(rota.estado, rota.cidade))
                is Rota.Local -> navController.navigate(Screen.LocalidadeDetail.createRoute(rota.estado, rota.cidade, rota.sublocal, rota.tipo))
                is Rota.Acao -> when (rota.codigo) {
                    // Each action code opens a fixed screen. These calls set no `launchSingleTop`,
                    // so asking for the same action twice pushes a second entry.
                    AcaoCodigo.Promocoes -> navController.navigate(Screen.Promocoes.route)
                    AcaoCodigo.Barracas -> navController.navigate(Screen.Barracas.route)
                    AcaoCodigo.MaisVotados -> navController.navigate(Screen.MaisVotados.route)
                    AcaoCodigo.CacaTesouro -> navController.navigate(Screen.CacaTesouro.route)
                    AcaoCodigo.Trilhas -> navController.navigate(Screen.Trilhas.route)
                    AcaoCodigo.CompraColetiva -> navController.navigate(Screen.CompraColetiva.route)
                    AcaoCodigo.Wallet -> navController.navigate(Screen.Wallet.route)
                    AcaoCodigo.Perto -> navController.navigate(Screen.Perto.route)
                }
            }
        }
    }
}
