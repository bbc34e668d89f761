package br.com.torvetix.ui.screens.radio

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.hilt.navigation.compose.hiltViewModel
import br.com.torvetix.R
import br.com.torvetix.ui.i18n.tr

/**
 * Mini player flutuante da rádio, em todas as telas menos a da rádio.
 *
 * O botão toca/pausa pelo [RadioFabViewModel]; tocar no nome abre a rádio completa
 * ([onOpenFull]); a engrenagem abre o player nativo ([RadioScreen]). O dono vê também a cidade,
 * a fila e o erro da última leva.
 */
@Composable
fun RadioFab(
    onOpenFull: () -> Unit,
    vm: RadioFabViewModel = hiltViewModel()
) {
    val state by vm.state.collectAsState()
    val ehDono by vm.ehDono.collectAsState()
    var mostrarPlayer by remember { mutableStateOf(false) }
    val cor = Color(state.estacao.cor)

    Box(modifier = Modifier.fillMaxSize().padding(start = 12.dp, bottom = 96.dp), contentAlignment = Alignment.BottomStart) {
        Surface(
            shape = RoundedCornerShape(28.dp),
            color = Color(0xE6131A23),
            border = BorderStroke(1.dp, cor.copy(alpha = 0.6f)),
            shadowElevation = 6.dp
        ) {
            Row(
                modifier = Modifier.padding(6.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                Box(
                    modifier = Modifier.size(44.dp).background(cor, CircleShape).clickable { vm.tocar() },
                    contentAlignment = Alignment.Center
                ) {
                    if (state.carregando) {
                        CircularProgressIndicator(color = Color.White, strokeWidth = 2.dp, modifier = Modifier.size(24.dp))
                    } else {
                        Icon(
                            if (state.tocando) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                            contentDescription = if (state.tocando) tr(R.string.radio_pausar) else tr(R.string.radio_tocar),
                            tint = Color.White
                        )
                    }
                }
                Column(modifier = Modifier.widthIn(max = 180.dp).clickable { onOpenFull() }) {
                    Text(
                        "${state.estacao.emoji} ${state.estacao.nome}",
                        color = Color(0xFFE5E7EB), fontSize = 12.sp, fontWeight = FontWeight.Bold, maxLines = 1
                    )
                    Text(
                        state.blocoAtual?.titulo ?: if (state.tocando) tr(R.string.radio_tocando_agora) else tr(R.string.radio_toque_ouvir),
                        color = Color(0xFF94A3B8), fontSize = 11.sp, maxLines = 1, overflow = TextOverflow.Ellipsis
                    )
                    if (ehDono) {
                        Text(
                            "${state.cidade ?: "—"} · ${state.proximos.size} na fila" + (state.erro?.let { " · ⚠ $it" } ?: ""),
                            color = Color(0xFFFFD58A), fontSize = 10.sp, maxLines = 1, overflow = TextOverflow.Ellipsis
                        )
                    }
                }
                IconButton(onClick = { mostrarPlayer = true }) {
                    Icon(Icons.Filled.Settings, contentDescription = tr(R.string.radio_titulo), tint = Color(0xFFA6CDCC))
                }
            }
        }
    }

    if (mostrarPlayer) {
        Dialog(
            onDismissRequest = { mostrarPlayer = false },
            properties = DialogProperties(usePlatformDefaultWidth = false)
        ) {
            RadioScreen(onVoltar = { mostrarPlayer = false })
        }
    }
}
