package br.com.torvetix.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController

import br.com.torvetix.ui.screens.market.BarracaDetailScreen

import java.net.URLDecoder

internal class BarracaDetailDestination(private val navController: NavHostController) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, back: NavBackStackEntry) {
        // "-" in the route stands for an absent optional value
        val id        = back.arguments?.getString("id")        ?: ""
        // A missing argument decodes to an empty string. Only the three optional fields below turn
        // "-" into null; nome and id keep it as text.
        val nome      = URLDecoder.decode(back.arguments?.getString("nome")      ?: "", "UTF-8")
        val categoria = URLDecoder.decode(back.arguments?.getString("categoria") ?: "", "UTF-8").let { if (it == "-") null else it }
        val telhado   = URLDecoder.decode(back.arguments?.getString("telhado")   ?: "", "UTF-8").let { if (it == "-") null else it }
        val descricao = URLDecoder.decode(back.arguments?.getString("descricao") ?: "", "UTF-8").let { if (it == "-") null else it }
        // Without arguments, temDono falls back to false, the same value the route sends when
        // donoUuid is null.
        val temDono   = back.arguments?.getBoolean("temDono") ?: false
        BarracaDetailScreen(
            id                = id,
            nome              = nome,
            categoria         = categoria,
            telhadoUrl        = telhado,
            descricao         = descricao,
            temDono           = temDono,
            onBack            = { navController.popBackStack() }
        )
    }
}
