/*
 * Renders the language choice list of a settings dialog as one clickable card per ModoIdioma
 * entry, and marks the card that matches idiomaAtual. Tapping a card only reports that mode
 * through onSelecionarIdioma. The caller owns the selection and must pass the new mode back before
 * the highlight moves. ConfigDialogIdiomaConteudo turns each mode into a label and a description.
 */
package br.com.torvetix.ui.screens.radio

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.torvetix.R
import br.com.torvetix.radio.ModoIdioma
import br.com.torvetix.ui.i18n.tr

@Composable
internal fun ColumnScope.ConfigDialogIdiomas(
    idiomaAtual: ModoIdioma,
    onSelecionarIdioma: (ModoIdioma) -> Unit
) {
    // ModoIdioma.entries is in declaration order, so the cards appear in the order the enum
    // declares its modes.
    ModoIdioma.entries.forEach { modoIdioma ->
        val selecionado = modoIdioma == idiomaAtual
        // Only the selected card gets the stronger fill and a 2dp border; every other card has a
        // faint fill and no border.
        Surface(
            modifier = Modifier
                .fillMaxWidth()
                .clickable { onSelecionarIdioma(modoIdioma) },
            shape = RoundedCornerShape(8.dp),
            color = if (selecionado) Color(0x55FFD54F) else Color(0x10FFFFFF),
            border = if (selecionado) BorderStroke(2.dp, Color(0xFFFFD54F)) else null
        ) {
            ConfigDialogIdiomaConteudo(modoIdioma)
        }
    }
}

/** Rótulo e descrição de um modo de idioma (os mesmos textos do modal da RadioScreen). */
@Composable
fun ConfigDialogIdiomaConteudo(modo: ModoIdioma) {
    // This when has no else branch, so it must list every mode. Adding a ModoIdioma entry stops
    // compilation here until the new mode gets its two strings.
    val (rotulo, desc) = when (modo) {
        ModoIdioma.PT -> R.string.radio_idioma_pt to R.string.radio_idioma_pt_desc
        ModoIdioma.EN -> R.string.radio_idioma_en to R.string.radio_idioma_en_desc
        ModoIdioma.BI -> R.string.radio_idioma_bi to R.string.radio_idioma_bi_desc
        ModoIdioma.MULTI -> R.string.radio_idioma_multi to R.string.radio_idioma_multi_desc
    }
    Column(modifier = Modifier.padding(12.dp)) {
        Text(tr(rotulo), color = Color(0xFFF0F0EB), fontWeight = FontWeight.SemiBold)
        Text(tr(desc), color = Color(0xFFA6CDCC), fontSize = 11.sp)
    }
}
