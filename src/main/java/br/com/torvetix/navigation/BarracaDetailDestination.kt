/*
 * Rebuilds a market stall's detail screen from the arguments of the current back-stack entry. Each
 * string argument is URL-decoded, and the flag is read as a Boolean before everything is passed to
 * the detail screen.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import br.com.torvetix.ui.screens.market.BarracaDetailScreen

import java.net.URLDecoder

@Composable
internal fun BarracaDetailContent(navController: NavHostController) {
        // The entry may be null, and then every field falls back to its default: empty strings and
        // false.
        val back = entradaAtual()
        // "-" in the route stands for an absent optional value
        val id        = URLDecoder.decode(back?.arguments?.getString("id")        ?: "", "UTF-8")
        // Id and name are never turned into null, so a missing argument reaches the screen as an
        // empty string.
        val nome      = URLDecoder.decode(back?.arguments?.getString("nome")      ?: "", "UTF-8")
        // For example, a category route segment of "-" becomes null, while a missing argument
        // becomes an empty string and stays non-null.
        val categoria = URLDecoder.decode(back?.arguments?.getString("categoria") ?: "", "UTF-8").let { if (it == "-") null else it }
        val telhado   = URLDecoder.decode(back?.arguments?.getString("telhado")   ?: "", "UTF-8").let { if (it == "-") null else it }
        val descricao = URLDecoder.decode(back?.arguments?.getString("descricao") ?: "", "UTF-8").let { if (it == "-") null else it }
        // Unlike the strings, this flag is not decoded, and it defaults to false when absent.
        val temDono   = back?.arguments?.getBoolean("temDono") ?: false
        BarracaDetailScreen(
            barracaId         = id,
            barracaNome       = nome,
            barracaCategoria  = categoria,
            barracaTelhadoUrl = telhado,
            barracaDescricao  = descricao,
            barracaTemDono    = temDono,
            onBack            = { navController.popBackStack() }
        )
}
