package br.com.torvetix.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.torvetix.R
import br.com.torvetix.ui.i18n.tr
import br.com.torvetix.ui.theme.NaturaAmber
import br.com.torvetix.ui.theme.contentOnOverlay
import br.com.torvetix.ui.theme.overlayColor

/**
 * Linha de "Mais votados": foto (ou o emoji, sem foto), nome, categoria e total de votos.
 */
@Composable
fun MaisVotadoItem(item: MaisVotado, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(12.dp))
            .background(overlayColor(0.35f))
            .padding(10.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Box(
            modifier = Modifier.size(48.dp).clip(RoundedCornerShape(10.dp)),
            contentAlignment = Alignment.Center,
        ) {
            if (item.fotoUrl != null) {
                RemoteImage(
                    url = item.fotoUrl,
                    fallbackRes = R.drawable.bg_hero,
                    contentDescription = item.nome,
                    modifier = Modifier.fillMaxSize(),
                )
            } else {
                Text(item.emoji, fontSize = 28.sp)
            }
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(item.nome, color = contentOnOverlay(), fontSize = 15.sp, fontWeight = FontWeight.Bold)
            Text(item.categoria, color = contentOnOverlay().copy(alpha = 0.7f), fontSize = 12.sp)
        }
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(item.votos.toString(), color = NaturaAmber, fontSize = 18.sp, fontWeight = FontWeight.Black)
            Text(tr(R.string.place_votos), color = contentOnOverlay().copy(alpha = 0.7f), fontSize = 10.sp)
        }
    }
}
