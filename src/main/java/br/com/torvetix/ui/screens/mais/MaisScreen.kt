package br.com.torvetix.ui.screens.mais

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.torvetix.R
import br.com.torvetix.ui.i18n.tr
import br.com.torvetix.ui.theme.NaturaGreen

/** Páginas do site (vento-sul.tech) abertas no WebView, por categoria. */
private val CATEGORIAS = listOf(
    Categoria(
        nome = "Vento Sul",
        emoji = "🌊",
        paginas = listOf(
            PaginaWeb("index.html", "Início", "🏠", 0xFF0288D1),
            PaginaWeb("radio.html", "Rádio", "📻", 0xFF7B1FA2),
        ),
    ),
    Categoria(
        nome = "Aventura",
        emoji = "🗺️",
        paginas = listOf(
            PaginaWeb("caca-tesouro", "Caça ao Tesouro", "🧭", 0xFF2E7D32),
        ),
    ),
)

/**
 * "Mais": catálogo de páginas do site e o atalho para a prova de vida.
 */
@Composable
fun MaisScreen(
    onBack: () -> Unit,
    onOpenWeb: (slug: String, titulo: String) -> Unit,
    onOpenSinalVida: () -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                TextButton(onClick = onBack) { Text(tr(R.string.mais_voltar)) }
                Spacer(Modifier.width(8.dp))
                Text(tr(R.string.mais_titulo), color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            }
        }
        item {
            MaisItem("💚", "Prova de vida", 0xFF10B981, onOpenSinalVida)
        }
        CATEGORIAS.forEach { cat ->
            item {
                Text(
                    "${cat.emoji} ${cat.nome}".uppercase(),
                    color = NaturaGreen,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 1.sp,
                    modifier = Modifier.padding(top = 8.dp),
                )
            }
            items(cat.paginas) { p ->
                MaisItem(p.emoji, p.titulo, p.cor) { onOpenWeb(p.slug, p.titulo) }
            }
        }
    }
}

@Composable
private fun MaisItem(emoji: String, titulo: String, cor: Long, onClick: () -> Unit) {
    Card(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Black.copy(alpha = 0.35f)),
    ) {
        Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Box(
                Modifier.size(36.dp).background(Color(cor).copy(alpha = 0.35f), RoundedCornerShape(10.dp)),
                contentAlignment = Alignment.Center,
            ) { Text(emoji, fontSize = 18.sp) }
            Spacer(Modifier.width(12.dp))
            Text(titulo, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}
