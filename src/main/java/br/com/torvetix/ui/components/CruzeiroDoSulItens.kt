package br.com.torvetix.ui.components

import android.content.Context
import android.content.res.Configuration
import androidx.navigation.NavHostController
import br.com.torvetix.R
import br.com.torvetix.navigation.Screen
import br.com.torvetix.ui.AppState

/**
 * Itens do menu Cruzeiro do Sul: atalhos para as rotas do app, agrupados pelas categorias de
 * cor do [CruzeiroDoSulFab]. Os rótulos vêm dos recursos no idioma de [AppState.idioma].
 */
fun cruzeiroDoSulItens(navController: NavHostController, context: Context): List<FabItem> {
    val cfg = Configuration(context.resources.configuration).apply { setLocale(AppState.idioma.locale) }
    val ctx = context.createConfigurationContext(cfg)
    fun ir(rota: String): () -> Unit = { navController.navigate(rota) { launchSingleTop = true } }

    return listOf(
        FabItem("🏠", ctx.getString(R.string.nav_home), "primaria") {
            navController.navigate(Screen.Landing.route) { popUpTo(0) { inclusive = true }; launchSingleTop = true }
        },
        FabItem("📍", ctx.getString(R.string.perto_titulo), "navegacao", ir(Screen.Perto.route)),
        FabItem("🗺️", ctx.getString(R.string.caca_titulo), "navegacao", ir(Screen.CacaTesouro.route)),
        FabItem("🥾", ctx.getString(R.string.trilhas_titulo), "navegacao", ir(Screen.Trilhas.route)),
        FabItem("🎉", ctx.getString(R.string.promocoes_titulo), "navegacao", ir(Screen.Promocoes.route)),
        FabItem("🧺", ctx.getString(R.string.compracol_titulo), "navegacao", ir(Screen.CompraColetiva.route)),
        FabItem("🌊", "Litorânea", "ia", ir(Screen.LitoraneaChat.route)),
        FabItem("🌌", "Aurora", "ia", ir(Screen.AuroraChat.route)),
        FabItem("🤖", "Autômata", "ia", ir(Screen.AutomataChat.route)),
        FabItem("🪙", ctx.getString(R.string.wallet_title), "sucesso", ir(Screen.Wallet.route)),
        FabItem("🏪", ctx.getString(R.string.nav_commerce), "sucesso", ir(Screen.MerchantLogin.route)),
        FabItem("📋", ctx.getString(R.string.plans_title), "sucesso", ir(Screen.Plans.route)),
        FabItem("📻", ctx.getString(R.string.radio_titulo), "info", ir(Screen.Radio.route)),
        FabItem("🔔", ctx.getString(R.string.notif_titulo), "info", ir(Screen.NotifSettings.route)),
        FabItem("💓", ctx.getString(R.string.sinalvida_titulo), "info", ir(Screen.SinalDeVida.route)),
        FabItem("➕", ctx.getString(R.string.mais_titulo), "info", ir(Screen.Mais.route)),
        FabItem("🛠️", ctx.getString(R.string.admin_titulo_painel), "admin", ir(Screen.Admin.route)),
    )
}
