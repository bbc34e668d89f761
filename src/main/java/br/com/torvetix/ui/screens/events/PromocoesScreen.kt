package br.com.torvetix.ui.screens.events

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import br.com.torvetix.R
import br.com.torvetix.data.repository.PropagandaRepository
import br.com.torvetix.ui.AppState
import br.com.torvetix.ui.components.CarrosselGenerico
import br.com.torvetix.ui.i18n.tr
import br.com.torvetix.ui.screens.city.FotoCidadeViewModel
import coil.compose.AsyncImage
import kotlinx.coroutines.launch

/**
 * Promoções e eventos da cidade escolhida: as propagandas ativas hoje (impressão e clique
 * contados) e o carrossel do escopo "promocoes". Sem propaganda, mostra o aviso de "em breve".
 */
@Composable
fun PromocoesScreen(onBack: () -> Unit, vm: FotoCidadeViewModel = hiltViewModel()) {
    val estado = AppState.selectedEstado
    val cidade = AppState.selectedCidade
    var propagandas by remember { mutableStateOf<List<PropagandaRepository.PropagandaCidade>>(emptyList()) }
    // Reloads whenever the chosen city changes; without a city there is nothing to ask for.
    LaunchedEffect(estado, cidade) {
        propagandas = if (estado.isBlank() || cidade.isBlank()) emptyList()
        else vm.propRepo.ativasNaCidade(estado, cidade)
    }
    val scope = rememberCoroutineScope()
    val uriHandler = LocalUriHandler.current

    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, tr(R.string.cd_back)) }
                Text(tr(R.string.promocoes_titulo), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            }
            Spacer(Modifier.height(8.dp))
            CarrosselGenerico(
                escopo = "promocoes",
                fallbackImages = listOf(R.drawable.anim_banner_2, R.drawable.anim_banner_3),
                estado = estado.ifBlank { null },
                cidade = cidade.ifBlank { null },
            )
            Spacer(Modifier.height(12.dp))
            if (propagandas.isEmpty()) {
                Text(tr(R.string.promocoes_em_breve), style = MaterialTheme.typography.bodyLarge)
            }
        }
        items(propagandas, key = { it.id }) { p ->
            // One impression per ad each time it enters the list.
            LaunchedEffect(p.id) { vm.propRepo.registrarImpressao(p.id) }
            Card(
                modifier = Modifier.fillMaxWidth().padding(vertical = 6.dp).clickable {
                    scope.launch { vm.propRepo.registrarClique(p.id) }
                    p.deeplink?.takeIf { it.isNotBlank() }?.let { runCatching { uriHandler.openUri(it) } }
                },
                shape = RoundedCornerShape(12.dp),
            ) {
                Column {
                    AsyncImage(
                        model = p.fotoUrl,
                        contentDescription = p.titulo,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.fillMaxWidth().height(160.dp)
                            .background(MaterialTheme.colorScheme.surfaceVariant),
                    )
                    Column(Modifier.padding(10.dp)) {
                        p.titulo?.let { Text(it, style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold) }
                        p.subtitulo?.let { Text(it, style = MaterialTheme.typography.bodySmall) }
                        p.sublocal?.let { Text("📍 $it", style = MaterialTheme.typography.labelSmall) }
                    }
                }
            }
        }
        item { Spacer(Modifier.height(16.dp)) }
    }
}
