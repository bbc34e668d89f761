/*
 * Holds a single composable lambda, run inside an AnimatedVisibility scope, that lays out a fixed
 * column of whitepaper entries. Each entry gets a leading escaped string, then a title and a body,
 * both produced by tr from string resource IDs. The order of the calls sets the order on screen:
 * the first three entries sit above an 8 dp gap and the other seven sit below it.
 */
package br.com.torvetix.ui.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.com.torvetix.R.string
import br.com.torvetix.ui.i18n.tr

@Suppress("ktlint:standard:function-naming", "ktlint:standard:max-line-length")
object ComposableSingletonsWhitepaperSection {
    internal val corpoExpandido: @Composable AnimatedVisibilityScope.() -> Unit =
        {
            Column(
                modifier = Modifier.padding(
                    start = 16.dp,
                    end = 16.dp,
                    bottom = 16.dp,
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                WhitepaperItem("\uD83C\uDF31", tr(string.wp_fase1_titulo), tr(string.wp_fase1_texto))
                WhitepaperItem("\uD83D\uDE80", tr(string.wp_fase2_titulo), tr(string.wp_fase2_texto))
                WhitepaperItem("\uD83E\uDD1D", tr(string.wp_fase3_titulo), tr(string.wp_fase3_texto))
                // This gap separates the three fase entries above it from the seven entries that
                // follow.
                Spacer(modifier = Modifier.height(8.dp))
                WhitepaperItem("\uD83D\uDDFA\uFE0F", tr(string.wp_descubra_titulo), tr(string.wp_descubra_texto))
                WhitepaperItem("\uD83C\uDF0A", tr(string.wp_litoranea_titulo), tr(string.wp_litoranea_texto))
                WhitepaperItem("\uD83E\uDDED", tr(string.wp_bussola_titulo), tr(string.wp_bussola_texto))
                WhitepaperItem("\uD83E\uDE99", tr(string.wp_sulcoin_titulo), tr(string.wp_sulcoin_texto))
                WhitepaperItem("\uD83D\uDED2", tr(string.wp_compra_titulo), tr(string.wp_compra_texto))
                WhitepaperItem("\uD83D\uDDFA\uFE0F", tr(string.wp_caca_titulo), tr(string.wp_caca_texto))
                WhitepaperItem("\uD83D\uDD12", tr(string.wp_seguranca_titulo), tr(string.wp_seguranca_texto))
            }
        }
}
