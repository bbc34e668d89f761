package br.com.torvetix.ui.screens.radio

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import br.com.torvetix.radio.ModoIdioma

/**
 * One row per ModoIdioma entry, in declaration order. A row is highlighted only when it equals
 * idiomaAtual, so the caller must pass the new value back for the highlight to move.
 */
@Composable
private fun ColumnScope.ConfigDialogIdiomas(
    idiomaAtual: ModoIdioma,
    onSelecionarIdioma: (ModoIdioma) -> Unit
) {
    ModoIdioma.entries.forEach { modoIdioma ->
        val selecionado = modoIdioma == idiomaAtual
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
