/*
 * Renders a caption for one locality type as a lazy list item. The text is tipoLabel(tipo), drawn
 * small, bold and green with widened letter spacing.
 */
package br.com.torvetix.ui.components

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.torvetix.ui.theme.NaturaGreen

internal class TipoLabelItem(private val tipo: String) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The 16dp start padding indents the caption, and 10dp above against 6dp below sits it
        // closer to what follows.
        Text(
            text = tipoLabel(tipo),
            modifier = Modifier.padding(start = 16.dp, top = 10.dp, bottom = 6.dp),
            color = NaturaGreen,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            letterSpacing = 1.sp,
        )
    }
}
