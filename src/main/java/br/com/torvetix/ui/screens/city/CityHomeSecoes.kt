package br.com.torvetix.ui.screens.city

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.torvetix.R
import br.com.torvetix.data.geo.CidadeInfo
import br.com.torvetix.data.model.Localidade
import br.com.torvetix.data.repository.CidadeInfoRepository
import br.com.torvetix.ui.FavoritosViewModel
import br.com.torvetix.ui.components.FotoCarrossel
import br.com.torvetix.ui.components.MaisVotado
import br.com.torvetix.ui.components.PlaceAction
import br.com.torvetix.ui.components.PlaceLocationHeader
import br.com.torvetix.ui.components.PlanoBanner
import br.com.torvetix.ui.components.WhitepaperSection
import br.com.torvetix.ui.components.bannerDaCidade
import br.com.torvetix.ui.i18n.tr
import br.com.torvetix.ui.theme.NaturaAmber
import br.com.torvetix.ui.theme.NaturaGreen
import coil.compose.AsyncImage
import kotlinx.coroutines.delay

// Seções da página da cidade (CityHomeScreen); as ações, os mais votados e os
// planos também servem à página de localidade.

/** Cabeçalho: estado e cidade (com o seletor de lugar) e a estrela de favorito da cidade. */
@Composable
internal fun cityHomeHeader(
    state: String,
    city: String,
    isFavCidade: Boolean,
    favoritosVm: FavoritosViewModel,
    onEstadoChange: (String) -> Unit,
    onCidadeChange: (String) -> Unit,
    onLocalidadeClick: (sublocal: String, tipo: String) -> Unit,
    localidades: List<Localidade>,
) {
    PlaceLocationHeader(
        estado = state,
        cidade = city,
        localidades = localidades,
        isFavorito = isFavCidade,
        onToggleFavorito = { favoritosVm.toggle(state, city, null, "cidade") },
        onEstadoChange = onEstadoChange,
        onCidadeChange = onCidadeChange,
        onLocalidadeClick = { nome, cidade, tipo ->
            // Um local de outra cidade leva primeiro a essa cidade.
            if (cidade == city) onLocalidadeClick(nome, tipo) else onCidadeChange(cidade)
        },
    )
}

/**
 * Carrossel da cidade (propagandas + fotos), passando sozinho a cada 4 s.
 * Cada card que aparece dispara [FotoCarrossel.onAparece]; o toque, [FotoCarrossel.onClique].
 * Sem fotos, mostra o banner da cidade.
 */
@Composable
internal fun carrosselSection(state: String, city: String, fotos: List<FotoCarrossel>) {
    val fallback = bannerDaCidade(state, city)
    val moldura = Modifier
        .fillMaxWidth()
        .height(200.dp)
        .padding(horizontal = 12.dp)
        .clip(RoundedCornerShape(16.dp))
    if (fotos.isEmpty()) {
        androidx.compose.foundation.Image(
            painter = painterResource(fallback),
            contentDescription = city,
            modifier = moldura,
            contentScale = ContentScale.Crop,
        )
        return
    }
    Box(modifier = moldura) {
        val pagerState = rememberPagerState(pageCount = { fotos.size })
        // Conta a aparição do card que ficou visível, uma vez por card: a chave é a foto, não a
        // lista, que é refeita (com os mesmos cards) a cada volta à cidade.
        LaunchedEffect(pagerState.currentPage, fotos.getOrNull(pagerState.currentPage)?.url) {
            fotos.getOrNull(pagerState.currentPage)?.onAparece?.invoke()
        }
        LaunchedEffect(fotos) {
            while (fotos.size > 1) {
                delay(4000)
                pagerState.animateScrollToPage((pagerState.currentPage + 1) % fotos.size)
            }
        }
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            val f = fotos[page]
            Box(Modifier.fillMaxSize().clickable { f.onClique?.invoke() }) {
                AsyncImage(
                    model = f.url,
                    contentDescription = f.titulo ?: city,
                    modifier = Modifier.fillMaxSize(),
                    placeholder = painterResource(fallback),
                    error = painterResource(fallback),
                    contentScale = ContentScale.Crop,
                )
                if (f.isPropaganda) {
                    Text(
                        "Patrocinado",
                        color = Color.Black,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .padding(8.dp)
                            .background(NaturaAmber, RoundedCornerShape(6.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                    )
                }
                Column(
                    Modifier
                        .align(Alignment.BottomStart)
                        .fillMaxWidth()
                        .background(Color.Black.copy(alpha = 0.45f))
                        .padding(horizontal = 12.dp, vertical = 6.dp),
                ) {
                    f.titulo?.let { Text(it, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold) }
                    f.subtitulo?.let { Text(it, color = Color.White.copy(alpha = 0.85f), fontSize = 12.sp) }
                    f.atribuicao?.let { Text("📷 $it", color = Color.White.copy(alpha = 0.6f), fontSize = 9.sp) }
                }
            }
        }
        Row(
            modifier = Modifier.align(Alignment.TopStart).padding(10.dp),
            horizontalArrangement = Arrangement.spacedBy(5.dp),
        ) {
            repeat(fotos.size) { idx ->
                Box(
                    Modifier
                        .size(7.dp)
                        .clip(CircleShape)
                        .background(if (pagerState.currentPage == idx) Color.White else Color.White.copy(alpha = 0.4f)),
                )
            }
        }
    }
}

/** Como o Vento Sul funciona (whitepaper recolhível). */
@Composable
internal fun cityHomeComoFunciona() {
    WhitepaperSection(modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp))
}

/** Os seis atalhos do lugar, em duas linhas de três. */
@Composable
internal fun actionsRow(acoes: List<PlaceAction>) {
    Column(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        acoes.chunked(3).forEach { linha ->
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
                linha.forEach { acao ->
                    Card(
                        modifier = Modifier.weight(1f).clickable(onClick = acao.onClick),
                        shape = RoundedCornerShape(14.dp),
                        colors = CardDefaults.cardColors(containerColor = Color.Black.copy(alpha = 0.4f)),
                    ) {
                        Column(
                            modifier = Modifier.fillMaxWidth().padding(vertical = 12.dp, horizontal = 4.dp),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(acao.emoji, fontSize = 26.sp)
                            Spacer(Modifier.height(4.dp))
                            Text(acao.label, color = Color.White, fontSize = 11.sp, fontWeight = FontWeight.SemiBold, maxLines = 2)
                        }
                    }
                }
                // Completa a linha pra manter a largura dos cards.
                repeat(3 - linha.size) { Spacer(Modifier.weight(1f)) }
            }
        }
    }
}

/** Faixa horizontal dos mais votados da cidade. */
@Composable
internal fun maisVotadosRow(maisVotados: List<MaisVotado>) {
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        SecaoTitulo("⭐ " + tr(R.string.place_mais_votados), tr(R.string.place_mais_votados_galera))
        LazyRow(
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            contentPadding = androidx.compose.foundation.layout.PaddingValues(horizontal = 12.dp),
        ) {
            items(maisVotados) { mv ->
                Card(
                    modifier = Modifier.width(140.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = Color.Black.copy(alpha = 0.4f)),
                ) {
                    Column(Modifier.padding(10.dp)) {
                        if (mv.fotoUrl != null) {
                            AsyncImage(
                                model = mv.fotoUrl,
                                contentDescription = mv.nome,
                                modifier = Modifier.fillMaxWidth().height(70.dp).clip(RoundedCornerShape(8.dp)),
                                contentScale = ContentScale.Crop,
                            )
                            Spacer(Modifier.height(6.dp))
                        }
                        Text("${mv.emoji} ${mv.nome}", color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold, maxLines = 2)
                        Text(mv.categoria, color = Color.White.copy(alpha = 0.7f), fontSize = 11.sp)
                        Text("${mv.votos} ${tr(R.string.place_votos)}", color = NaturaAmber, fontSize = 11.sp)
                    }
                }
            }
        }
    }
}

/** Rodapé: resumo da cidade (gastronomia, comida nativa, aniversário, festas, telefones) e planos. */
@Composable
internal fun cityHomeFooter(city: String, state: String) {
    val info = cidadeInfo(city, state)
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        SecaoTitulo("📋 " + tr(R.string.place_resumo_lugar), "$city, $state")
        InfoCard(tr(R.string.place_sobre), info.descricao)
        InfoCard(tr(R.string.place_gastronomia), info.gastronomia.joinToString(" · "))
        InfoCard(tr(R.string.place_comida_nativa), info.comidaNativa)
        InfoCard(tr(R.string.place_aniversario_cidade), info.aniversario)
        InfoCard(tr(R.string.place_festas_eventos), info.festas.joinToString(" · "))
        InfoCard(
            tr(R.string.place_telefones_uteis),
            listOfNotNull(
                if (info.ddd.isNotBlank()) "DDD ${info.ddd}" else null,
                "${tr(R.string.loc_tel_bombeiros)}: 193",
                info.telPrefeitura?.let { "${tr(R.string.loc_tel_prefeitura)}: $it" },
                info.telTurismo?.let { "${tr(R.string.loc_tel_turismo)}: $it" },
            ).joinToString("\n"),
        )
        PlanosComerciantes()
    }
}

/** Informações da cidade: as do banco ([CidadeInfoRepository]), com as locais até chegarem ou sem registro. */
@Composable
internal fun cidadeInfo(city: String, state: String): CidadeInfo.Info =
    produceState(CidadeInfo.de(city, state), city, state) { value = CidadeInfoRepository().de(city, state) }.value

/** Planos patrocinados para comerciantes (básico, pro, premium). */
@Composable
internal fun PlanosComerciantes() {
    val planos = listOf(
        PlanoBanner("${tr(R.string.place_plano_basico)} · ${tr(R.string.place_plano_basico_preco)}", tr(R.string.place_plano_basico_desc), "🌱"),
        PlanoBanner("Pro · ${tr(R.string.place_plano_pro_preco)}", tr(R.string.place_plano_pro_desc), "🚀"),
        PlanoBanner("Premium · ${tr(R.string.place_plano_premium_preco)}", tr(R.string.place_plano_premium_desc), "👑"),
    )
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        SecaoTitulo("💼 " + tr(R.string.place_planos_patrocinados), tr(R.string.place_planos_comerciantes))
        planos.forEach { p -> InfoCard("${p.emoji} ${p.titulo}", p.descricao) }
    }
}

/** Título de seção com subtítulo opcional. */
@Composable
internal fun SecaoTitulo(titulo: String, subtitulo: String? = null) {
    Column(Modifier.padding(horizontal = 16.dp, vertical = 6.dp)) {
        Text(titulo, color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.Bold)
        subtitulo?.let { Text(it, color = Color.White.copy(alpha = 0.65f), fontSize = 12.sp) }
    }
}

/** Card de informação: rótulo em verde e texto; texto em branco some. */
@Composable
internal fun InfoCard(rotulo: String, texto: String) {
    if (texto.isBlank()) return
    Card(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 4.dp),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Black.copy(alpha = 0.35f)),
    ) {
        Column(Modifier.padding(12.dp)) {
            Text(rotulo.uppercase(), color = NaturaGreen, fontSize = 10.sp, fontWeight = FontWeight.Bold, letterSpacing = 1.sp)
            Spacer(Modifier.height(2.dp))
            Text(texto, color = Color.White, fontSize = 13.sp)
        }
    }
}
