package br.com.torvetix.ui.components

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import br.com.torvetix.R
import br.com.torvetix.ui.AppState
import br.com.torvetix.ui.i18n.tr
import br.com.torvetix.ui.screens.landing.LandingViewModel
import br.com.torvetix.ui.theme.FundoEscuro
import br.com.torvetix.ui.theme.NaturaGreen
import br.com.torvetix.ui.voice.Acao
import br.com.torvetix.ui.voice.Decisores
import br.com.torvetix.ui.voice.LitoraneaConversaInterativa
import br.com.torvetix.ui.voice.Rota

/**
 * Atendente Litorânea por voz, por cima de qualquer tela. Aparece enquanto
 * [AppState.litoraneaOverlayAtivo] (botão da Litorânea no rodapé) e some com o "fechar" ou
 * quando a conversa leva a um destino, que sai por [onNavegar].
 *
 * Sem a permissão de microfone, pede-a antes de começar. Com uma cidade escolhida, entende os
 * menus e lugares dela; senão, pergunta estado e cidade como na landing.
 */
@Composable
fun LitoraneaOverlay(onNavegar: (Rota) -> Unit) {
    // Os lugares do estado escolhido carregam já na escolha, para o decisor conhecê-los ao abrir.
    val landingVm: LandingViewModel = hiltViewModel()
    val estado = AppState.selectedEstado
    LaunchedEffect(estado) { if (estado.isNotBlank()) landingVm.loadEstado(estado) }
    if (!AppState.litoraneaOverlayAtivo) return

    val ctx = LocalContext.current
    var micPermitido by remember {
        mutableStateOf(
            ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        )
    }
    val permLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { ok ->
        micPermitido = ok
    }
    // Pede o microfone uma vez ao abrir; negado, o botão "permitir" fica na tela.
    LaunchedEffect(Unit) {
        if (!micPermitido) permLauncher.launch(Manifest.permission.RECORD_AUDIO)
    }

    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        Column(
            modifier = Modifier
                .padding(start = 16.dp, end = 16.dp, bottom = 110.dp)
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(FundoEscuro.copy(alpha = 0.94f))
                .border(1.dp, NaturaGreen.copy(alpha = 0.6f), RoundedCornerShape(20.dp))
                .padding(14.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                Image(
                    painter = painterResource(R.drawable.char_litoranea),
                    contentDescription = "Litorânea",
                    contentScale = ContentScale.Crop,
                    modifier = Modifier.size(52.dp).clip(CircleShape).border(2.dp, NaturaGreen, CircleShape),
                )
                Column(Modifier.weight(1f)) {
                    Text(tr(R.string.nav_litoranea), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    Text(
                        tr(if (micPermitido) R.string.litoranea_overlay_ouvindo else R.string.litoranea_overlay_pedindo_perm),
                        color = NaturaGreen,
                        fontSize = 12.sp,
                    )
                }
                IconButton(onClick = { AppState.desativarLitoraneaOverlay() }) {
                    Icon(Icons.Filled.Close, contentDescription = tr(R.string.litoranea_overlay_fechar), tint = Color.White)
                }
            }
            Spacer(Modifier.height(8.dp))
            Text(tr(R.string.litoranea_overlay_fale_responde), color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp)
            if (!micPermitido) {
                Spacer(Modifier.height(10.dp))
                Button(
                    onClick = { permLauncher.launch(Manifest.permission.RECORD_AUDIO) },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = NaturaGreen),
                ) { Text(tr(R.string.litoranea_overlay_permitir)) }
            }
        }
    }

    // A conversa só começa com o microfone liberado; sai de composição (e para a voz) ao fechar.
    if (micPermitido) {
        val cidade = AppState.selectedCidade
        // Os lugares da cidade entram no decisor, como no CityHome e na página do lugar.
        val localidades by landingVm.cidades.collectAsState()
        val locais = remember(localidades, estado, cidade) {
            localidades.filter { it.cidade == cidade && it.sublocal != null }.mapNotNull { Decisores.toLocal(it, estado) }
        }
        val decisor: (String) -> Acao = remember(estado, cidade, locais) {
            if (cidade.isNotBlank()) Decisores.CityHomeDecisor(cidade, estado, locais)::decidir
            else Decisores.landing()
        }
        LitoraneaConversaInterativa(
            textoInicial = tr(R.string.litoranea_overlay_texto_inicial),
            decisor = decisor,
            onNavegar = { rota ->
                AppState.desativarLitoraneaOverlay()
                onNavegar(rota)
            },
            cidadeContexto = cidade.ifBlank { null },
        )
    }
}
