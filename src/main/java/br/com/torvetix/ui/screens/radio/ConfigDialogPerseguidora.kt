/*
 * Renders one settings row that shows whether the perseguidora is on, with a state-dependent
 * title, a fixed description and a Switch. Tapping the row and flipping the Switch both call the
 * same argument-less callback. The caller must therefore invert its own state and pass it back as
 * perseguidoraOn.
 */
package br.com.torvetix.ui.screens.radio

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.torvetix.R
import br.com.torvetix.ui.i18n.tr

/** Linha clicável com interruptor que liga ou desliga a perseguidora. */
@Composable
internal fun ColumnScope.ConfigDialogPerseguidora(
    perseguidoraOn: Boolean,
    onTogglePerseguidora: () -> Unit
) {
    // clickable comes before padding, so the whole row, padding included, is the click target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { onTogglePerseguidora() }
            .background(Color(0x10FFFFFF), RoundedCornerShape(10.dp))
            .padding(14.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the text column all the width the Switch does not use, which keeps the
        // Switch at the end of the row.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = tr(if (perseguidoraOn) R.string.config_pers_ativa else R.string.config_pers_inativa),
                color = Color(0xFFE5E7EB),
                fontWeight = FontWeight.SemiBold
            )
            Text(
                text = tr(R.string.config_pers_desc),
                color = Color(0xFF94A3B8),
                fontSize = 11.sp
            )
        }
        // The new checked value is ignored and the row's toggle is called instead. The Switch
        // stays in line with perseguidoraOn, which only changes when the caller passes it back.
        Switch(
            checked = perseguidoraOn,
            onCheckedChange = { onTogglePerseguidora() }
        )
    }
}
