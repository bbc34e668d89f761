/*
 * Renders one city header row in a lazy list. Tapping the row switches to another city through
 * onCidadeSelect; for the city that is already current, it flips that city's entry in expandidas
 * instead. The arrow glyph flips the entry directly. The expansion state lives in the
 * SnapshotStateMap passed in, so writes made here reach every reader of that map. The glyph itself
 * shows the expandida flag received, not the map value.
 */
package br.com.torvetix.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.torvetix.data.model.Localidade
import br.com.torvetix.ui.theme.NaturaGreen
import br.com.torvetix.ui.theme.contentOnOverlay

// Linha de cabeçalho de uma cidade: seleciona a cidade ou, se já for a atual, expande/recolhe suas localidades.
internal class CidadeLocalidadesHeaderItem(
    private val cid: String,
    private val cidadeAtual: String,
    private val onCidadeSelect: (String) -> Unit,
    private val expandidas: SnapshotStateMap<String, Boolean>,
    private val itens: List<Localidade>,
    private val expandida: Boolean,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // onClick muda só com cid/cidadeAtual/onCidadeSelect; toggle depende só de cid.
        val onClick: () -> Unit = remember(cid, cidadeAtual, onCidadeSelect) {
            {
                // A missing key reads as false, so the first flip on a city never expanded stores
                // true; after that, true becomes false and back.
                if (cid != cidadeAtual) onCidadeSelect(cid)
                else expandidas[cid] = !(expandidas[cid] ?: false)
            }
        }
        // Because clickable is applied before padding, the padded area around the text also
        // responds to taps.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onClick)
                .padding(horizontal = 8.dp, vertical = 10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the name all the width the arrow leaves, pushing the arrow to the
            // row's end. The current city is drawn green, larger and heavier.
            Text(
                text = cid,
                modifier = Modifier.weight(1f),
                color = if (cid == cidadeAtual) NaturaGreen else Color.White,
                fontSize = if (cid == cidadeAtual) 17.sp else 15.sp,
                fontWeight = if (cid == cidadeAtual) FontWeight.Black else FontWeight.SemiBold,
            )
            // A city with no localities gets no arrow. It can still be selected, or toggled
            // through the row once it is current.
            if (itens.isNotEmpty()) {
                val color = contentOnOverlay().copy(alpha = 0.6f)
                // Unlike onClick, toggle flips the entry even when the city is not the current
                // one. Since it only captures cid and the map, keying remember on cid is enough.
                val toggle: () -> Unit = remember(cid) {
                    { expandidas[cid] = !(expandidas[cid] ?: false) }
                }
                Text(
                    text = if (expandida) "▴" else "▾",
                    color = color,
                    fontSize = 16.sp,
                    modifier = Modifier
                        .clickable(onClick = toggle)
                        .padding(horizontal = 8.dp),
                )
            }
        }
        // A faint half-dp divider follows every header, whether or not the arrow is shown.
        HorizontalDivider(
            color = contentOnOverlay().copy(alpha = 0.08f),
            thickness = 0.5f.dp,
        )
    }
}
