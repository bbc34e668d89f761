package br.com.torvetix.ui.screens.market

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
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
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import br.com.torvetix.R
import br.com.torvetix.data.repository.FeiraRepository
import br.com.torvetix.ui.AppState
import br.com.torvetix.ui.components.CarrosselGenerico
import br.com.torvetix.ui.i18n.tr
import coil.compose.AsyncImage

/**
 * Feira digital: carrossel da feira e a lista das barracas ativas. Tocar numa barraca abre o
 * detalhe dela.
 */
@Composable
fun BarracasScreen(
    onBack: () -> Unit,
    onBarraca: (FeiraRepository.Barraca) -> Unit,
    vm: FeiraViewModel = hiltViewModel()
) {
    // Loads once when the screen enters composition.
    LaunchedEffect(Unit) { vm.carregar() }
    val barracas by vm.barracas.collectAsState()

    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, tr(R.string.cd_back)) }
                Column {
                    Text(tr(R.string.barracas_feira_digital), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                    Text(tr(R.string.barracas_subtitulo), style = MaterialTheme.typography.bodyMedium)
                }
            }
            Spacer(Modifier.height(8.dp))
            CarrosselGenerico(
                escopo = "feira",
                fallbackImages = listOf(R.drawable.anim_banner_1, R.drawable.anim_banner_2, R.drawable.anim_banner_3),
                estado = AppState.selectedEstado.ifBlank { null },
                cidade = AppState.selectedCidade.ifBlank { null },
            )
            Spacer(Modifier.height(12.dp))
        }
        items(barracas, key = { it.id }) { b ->
            Card(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable { onBarraca(b) },
                shape = RoundedCornerShape(12.dp),
            ) {
                Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
                    AsyncImage(
                        model = b.telhadoUrl,
                        contentDescription = b.nome,
                        contentScale = ContentScale.Crop,
                        modifier = Modifier.size(56.dp).clip(RoundedCornerShape(8.dp))
                            .background(MaterialTheme.colorScheme.surfaceVariant),
                    )
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        Text(b.nome, style = MaterialTheme.typography.titleSmall, fontWeight = FontWeight.Bold)
                        b.categoria?.let {
                            Text(it.uppercase(), style = MaterialTheme.typography.labelSmall, color = Color(0xFFFF9F43))
                        }
                        Text(
                            "${b.qtdProdutos} ${tr(R.string.barracas_produtos)}",
                            style = MaterialTheme.typography.bodySmall,
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                    // A stall with no owner can be bought from its detail page.
                    if (b.donoUuid == null) {
                        Text(tr(R.string.barracas_livre), style = MaterialTheme.typography.labelSmall, color = Color(0xFF4CD964))
                    }
                }
            }
        }
        item { Spacer(Modifier.height(16.dp)) }
    }
}
