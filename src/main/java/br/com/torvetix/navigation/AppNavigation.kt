/*
 * Builds the app's root navigation UI behind a lock gate. AppNavigation first reads the lock state
 * from a Hilt-provided LockGateVm. Unless that state is DESTRAVADO, it shows only the setup or
 * unlock screen and returns. Once unlocked, it shows the notification first-run dialog, turns a
 * pending notification target into a Web route, and hosts every destination in a NavHost inside
 * MainScaffold. The radio player button and the Cruzeiro do Sul menu are layered over the NavHost
 * in the same Box. entradaAtual lets destination content reach the back stack entry it is composed
 * under.
 */
package br.com.torvetix.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.navArgument
import androidx.navigation.NavHostController
import br.com.torvetix.notifications.NotifNav
import br.com.torvetix.security.lock.AppLockManager
import br.com.torvetix.security.lock.LockScreen
import br.com.torvetix.security.lock.SetupLockScreen
import br.com.torvetix.ui.MainScaffold
import br.com.torvetix.ui.components.CruzeiroDoSulFab
import br.com.torvetix.ui.components.cruzeiroDoSulItens
import br.com.torvetix.ui.screens.notif.NotifFirstRunDialog
import br.com.torvetix.ui.screens.radio.RadioFab

@Composable
fun AppNavigation(navController: NavHostController) {
    // Gate de segurança: roda antes de qualquer tela do app.
    val lockVm: LockGateVm = hiltViewModel()
    // Collected as Compose state, so the branch below is re-chosen whenever estado emits a new
    // value; screens are swapped by recomposition, not by navigation.
    val estado by lockVm.manager.estado.collectAsState()
    when (estado) {
        AppLockManager.Estado.SETUP_NECESSARIO -> {
            SetupLockScreen(lockVm.store) { lockVm.manager.marcarSetupConcluido() }
            // Returning here keeps everything below out of composition while setup is pending. No
            // dialog, destination or notification effect runs until the gate passes.
            return
        }
        AppLockManager.Estado.TRAVADO -> {
            LockScreen(lockVm.store) { lockVm.manager.destravar() }
            // Same early return as setup. Because the notification effect below is never composed
            // while locked, a target in NotifNav.alvo stays pending and is only acted on after
            // unlocking.
            return
        }
        AppLockManager.Estado.DESTRAVADO -> Unit
    }

    // Diálogo de primeira execução das notificações.
    NotifFirstRunDialog()

    // Abre o destino da notificação na WebView. O estado é zerado antes de navegar.
    val alvoNotif by NotifNav.alvo.collectAsState()
    // Keyed on the target, so the effect restarts for each new value. For example, alvo "x" leads
    // to one navigation to the Web destination with the title "Farol Azul". Clearing alvo to null
    // restarts the effect once more, and that run stops at the null check.
    LaunchedEffect(alvoNotif) {
        val caminho = alvoNotif ?: return@LaunchedEffect
        // Cleared before navigating, so a later recomposition or a return to this screen does not
        // reopen the same notification.
        NotifNav.alvo.value = null
        navController.navigate(
            Screen.Web.createRoute(caminho, "Farol Azul"),
        )
    }

    // The scaffold's inner padding is applied to the Box, so the NavHost and both floating buttons
    // are laid out inside the scaffold's insets.
    MainScaffold(navController) { padding ->
        Box(modifier = Modifier.fillMaxSize().padding(padding)) {
            // Landing is the first screen after unlock. Each argument list below declares how
            // route placeholders are parsed for that destination, and content reads them from the
            // entry.
            NavHost(navController = navController, startDestination = Screen.Landing.route) {

                composable(Screen.Landing.route) {
                    LandingContent(navController)
                }

                composable(
                    Screen.CityHome.route,
                    arguments = listOf(
                        navArgument("state") { type = NavType.StringType },
                        navArgument("city") { type = NavType.StringType }
                    )
                ) {
                    CityHomeContent(navController)
                }

                // All four detail arguments are parsed as strings, so the content receives them
                // unconverted.
                composable(
                    Screen.LocalidadeDetail.route,
                    arguments = listOf(
                        navArgument("state") { type = NavType.StringType },
                        navArgument("city") { type = NavType.StringType },
                        navArgument("sublocal") { type = NavType.StringType },
                        navArgument("tipo") { type = NavType.StringType }
                    )
                ) {
                    LocalidadeDetailContent(navController)
                }

                composable(Screen.LitoraneaChat.route) {
                    LitoraneaChatContent(navController)
                }

                composable(Screen.AuroraChat.route) {
                    AuroraChatContent(navController)
                }

                composable(Screen.AutomataChat.route) {
                    AutomataChatContent(navController)
                }

                composable(Screen.Wallet.route) {
                    WalletContent(navController)
                }

                composable(Screen.Barracas.route) {
                    BarracasContent(navController)
                }

                // Only temDono is parsed as a boolean. The other store fields stay strings, and a
                // value that does not parse as a boolean fails at navigation time.
                composable(
                    Screen.BarracaDetail.route,
                    arguments = listOf(
                        navArgument("id") { type = NavType.StringType },
                        navArgument("nome") { type = NavType.StringType },
                        navArgument("categoria") { type = NavType.StringType },
                        navArgument("telhado") { type = NavType.StringType },
                        navArgument("descricao") { type = NavType.StringType },
                        navArgument("temDono") { type = NavType.BoolType }
                    )
                ) {
                    BarracaDetailContent(navController)
                }

                composable(Screen.MaisVotados.route) {
                    MaisVotadosContent(navController)
                }

                composable(Screen.Promocoes.route) {
                    PromocoesContent(navController)
                }

                composable(Screen.CacaTesouro.route) {
                    CacaTesouroContent(navController)
                }

                composable(Screen.Trilhas.route) {
                    TrilhasContent(navController)
                }

                composable(Screen.CompraColetiva.route) {
                    CompraColetivaContent(navController)
                }

                composable(Screen.MerchantLogin.route) {
                    MerchantLoginContent(navController)
                }

                composable(Screen.RecuperacaoEmail.route) {
                    RecuperacaoEmailContent(navController)
                }

                composable(Screen.Plans.route) {
                    PlansContent(navController)
                }

                composable(Screen.Persistence.route) {
                    PersistenceContent(navController)
                }

                composable(Screen.NotifSettings.route) {
                    NotifSettingsContent(navController)
                }

                // The admin and compass screens are the only destinations composed without the
                // controller.
                composable(Screen.Admin.route) {
                    AdminContent()
                }

                composable(Screen.Radio.route) {
                    RadioContent(navController)
                }

                composable(Screen.Mais.route) {
                    MaisContent(navController)
                }

                composable(Screen.SinalDeVida.route) {
                    SinalDeVidaContent(navController)
                }

                // The notification effect above reaches this destination through
                // Screen.Web.createRoute.
                composable(
                    Screen.Web.route,
                    arguments = listOf(
                        navArgument("slug") { type = NavType.StringType },
                        navArgument("titulo") { type = NavType.StringType }
                    )
                ) {
                    WebContent(navController)
                }

                composable(Screen.Perto.route) {
                    PertoContent(navController)
                }

                // Latitude and longitude arrive as strings, so any numeric use requires parsing
                // inside the content.
                composable(
                    Screen.Bussola.route,
                    arguments = listOf(
                        navArgument("id") { type = NavType.StringType },
                        navArgument("titulo") { type = NavType.StringType },
                        navArgument("subtitulo") { type = NavType.StringType },
                        navArgument("lat") { type = NavType.StringType },
                        navArgument("lng") { type = NavType.StringType }
                    )
                ) {
                    BussolaContent()
                }
            }

            // Player de rádio flutuante: aparece em qualquer tela, exceto na
            // própria tela da rádio.
            val backStack by navController.currentBackStackEntryAsState()
            // destination.route is the route pattern, not the filled-in path, so it compares equal
            // to Screen.Radio.route even for parameterised routes. It is null before the NavHost
            // has set its graph, which hides the player on that first frame.
            val rotaAtual = backStack?.destination?.route
            // Hidden on the radio screen itself, where a floating player would duplicate the full
            // player.
            if (rotaAtual != null && rotaAtual != Screen.Radio.route) {
                RadioFab(
                    onOpenFull = { navController.navigate(Screen.Radio.route) }
                )
            }

            // Menu flutuante Cruzeiro do Sul.
            val context = LocalContext.current
            // Placed after RadioFab in the same Box, so it is drawn above the player where the two
            // overlap. Its items are built from the controller and the current Context.
            CruzeiroDoSulFab(cruzeiroDoSulItens(navController, context))
        }
    }
}

/**
 * Entrada da pilha do destino em composição: dentro de um `composable {}` do NavHost, o dono
 * local de ViewModels é a própria [NavBackStackEntry], com os argumentos da rota.
 */
@Composable
internal fun entradaAtual(): NavBackStackEntry? = LocalViewModelStoreOwner.current as? NavBackStackEntry
