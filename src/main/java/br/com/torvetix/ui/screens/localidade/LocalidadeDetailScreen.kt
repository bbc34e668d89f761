/*
 * Shows the detail page for a place (sublocal) inside a city. The entry composable reads favorites
 * and the state's place list from two view models. It builds a voice-conversation helper from the
 * city's other places and maps its routes to the navigation callbacks. It then picks one of two
 * lazy layouts by tipo: a photo gallery for attractions and historic sites, or a standard page
 * with banner, actions, most-voted items and a city info footer. Both layouts share the same
 * header and helper sections.
 */
package br.com.torvetix.ui.screens.localidade

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
import androidx.hilt.navigation.compose.hiltViewModel
import br.com.torvetix.R
import br.com.torvetix.data.geo.CidadeInfo
import br.com.torvetix.data.repository.FotosLocaisRepository
import br.com.torvetix.ui.FavoritosViewModel
import br.com.torvetix.ui.components.CarrosselGenerico
import br.com.torvetix.ui.components.MaisVotado
import br.com.torvetix.ui.components.PlaceAction
import br.com.torvetix.ui.components.bannerDaCidade
import br.com.torvetix.ui.i18n.tr
import br.com.torvetix.ui.screens.city.FotoCidadeViewModel
import br.com.torvetix.ui.screens.city.InfoCard
import br.com.torvetix.ui.screens.city.MaisVotadosViewModel
import br.com.torvetix.ui.screens.city.PlanosComerciantes
import br.com.torvetix.ui.screens.city.SecaoTitulo
import br.com.torvetix.ui.screens.city.actionsRow
import br.com.torvetix.ui.screens.city.cidadeInfo
import br.com.torvetix.ui.screens.city.cityHomeComoFunciona
import br.com.torvetix.ui.screens.city.maisVotadosRow
import br.com.torvetix.ui.screens.landing.LandingViewModel
import br.com.torvetix.ui.theme.NaturaAmber
import br.com.torvetix.ui.theme.NaturaGreen
import br.com.torvetix.ui.voice.AcaoCodigo
import br.com.torvetix.ui.voice.Decisores
import br.com.torvetix.ui.voice.LitoraneaConversaInterativa
import br.com.torvetix.ui.voice.Rota
import coil.compose.AsyncImage

/**
 * Entry point for a place page. The caller supplies the place identity and navigation callbacks.
 * Every callback defaults to a no-op, so a caller may wire only the destinations it supports.
 */
@Composable
fun LocalidadeDetailScreen(
    estado: String,
    cidade: String,
    sublocal: String,
    tipo: String,
    onBack: () -> Unit,
    onBarracas: () -> Unit = {},
    onMaisVotados: () -> Unit = {},
    onPromocoes: () -> Unit = {},
    onCacaTesouro: () -> Unit = {},
    onTrilhas: () -> Unit = {},
    onCompraColetiva: () -> Unit = {},
    onGoToLocalidade: (sublocal: String, tipo: String) -> Unit = { _, _ -> },
    onGoToCidade: (cidade: String) -> Unit = {},
    favoritosVm: FavoritosViewModel = hiltViewModel(),
    landingVm: LandingViewModel = hiltViewModel(),
) {
    val favoritos by favoritosVm.favoritos.collectAsState()
    // A place counts as a favorite when estado, cidade and sublocal all match; tipo plays no part
    // in the match.
    val isFavorito = favoritos.any { it.estado == estado && it.cidade == cidade && it.sublocal == sublocal }

    // Keyed on estado only, so the state's place list is reloaded when the state changes, not when
    // the city or place changes.
    LaunchedEffect(estado) { landingVm.loadEstado(estado) }
    val todasLocalidades by landingVm.cidades.collectAsState()

    // ── Voz Litorânea Conversacional ────────────────────────────────────────
    val outras = remember(todasLocalidades, estado, cidade) {
        // Keeps the other places of the same city, excluding the current place and entries without
        // a sublocal. For example, if the city has places A, B and C and B is on screen, the list
        // keeps A and C, minus any that Decisores.toLocal turns into null.
        todasLocalidades
            .filter { it.cidade == cidade && it.sublocal != null && it.sublocal != sublocal }
            .mapNotNull { Decisores.toLocal(it, estado) }
    }
    // Rebuilt only when the city, state or the list of other places changes, so the decider keeps
    // its instance across ordinary recompositions.
    val cityDecisor = remember(cidade, estado, outras) {
        Decisores.CityHomeDecisor(cidade, estado, outras)
    }
    // Roteia as rotas da conversa para os callbacks de navegação
    val onNavigate: (Rota) -> Unit = remember(sublocal, onGoToLocalidade, onGoToCidade, onPromocoes,
        onBarracas, onMaisVotados, onCacaTesouro, onTrilhas, onCompraColetiva) {
        { rota: Rota ->
            when (rota) {
                is Rota.Local -> if (rota.sublocal != sublocal) onGoToLocalidade(rota.sublocal, rota.tipo)
                is Rota.Cidade -> onGoToCidade(rota.cidade)
                is Rota.Acao -> when (rota.codigo) {
                    // Each action code calls its own callback; any code not listed here falls to
                    // the else branch and does nothing.
                    AcaoCodigo.Promocoes        -> onPromocoes()
                    AcaoCodigo.Barracas         -> onBarracas()
                    AcaoCodigo.MaisVotados      -> onMaisVotados()
                    AcaoCodigo.CacaTesouro      -> onCacaTesouro()
                    AcaoCodigo.Trilhas          -> onTrilhas()
                    AcaoCodigo.CompraColetiva   -> onCompraColetiva()
                    else -> Unit
                }
            }
        }
    }
    // The conversation is shown only when the city has at least one other place to talk about;
    // with an empty list nothing is rendered.
    if (outras.isNotEmpty()) {
        LitoraneaConversaInterativa(
            Decisores.apresentacaoLocalidadeRica(cidade, sublocal, estado),
            remember(cityDecisor) { { msg: String -> cityDecisor.decidir(msg) } },
            onNavigate,
            cidade
        )
    }

    // Atrações e pontos históricos têm layout dedicado com galeria de fotos.
    val ehAtracao = tipo == "atração" || tipo == "histórico"

    // ehAtracao uses an exact string match, so only "atração" and "histórico", with that spelling
    // and accents, get the photo layout. Any other tipo gets the standard page.
    if (ehAtracao) {
        AtracaoFotosLayout(
            estado = estado,
            cidade = cidade,
            sublocal = sublocal,
            tipo = tipo,
            isFavorito = isFavorito,
            onToggleFavorito = { favoritosVm.toggle(estado, cidade, sublocal, tipo) },
        )
    } else {
        PaginaPadraoCompleta(
            estado = estado,
            cidade = cidade,
            sublocal = sublocal,
            tipo = tipo,
            isFavorito = isFavorito,
            onToggleFavorito = { favoritosVm.toggle(estado, cidade, sublocal, tipo) },
            onBarracas = onBarracas,
            onMaisVotados = onMaisVotados,
            onPromocoes = onPromocoes,
            onCacaTesouro = onCacaTesouro,
            onTrilhas = onTrilhas,
            onCompraColetiva = onCompraColetiva,
        )
    }
}

/**
 * Layout dedicado aos pontos turísticos (atrações/históricos).
 *
 * A galeria vem do [FotoCidadeViewModel]; se a lista estiver vazia, usa
 * imagens em drawable como fallback visual.
 */
@Composable
private fun AtracaoFotosLayout(
    estado: String,
    cidade: String,
    sublocal: String,
    tipo: String,
    isFavorito: Boolean,
    onToggleFavorito: () -> Unit,
) {
    // Keys are estado, cidade and sublocal, so the gallery reloads whenever the place changes,
    // even within the same city.
    val fotoVm: FotoCidadeViewModel = hiltViewModel()
    LaunchedEffect(estado, cidade, sublocal) { fotoVm.carregarSublocal(estado, cidade, sublocal) }
    val galeria by fotoVm.galeria.collectAsState()
    // The three bundled images double as the gallery when it is empty and as the placeholder or
    // error image for remote photos.
    val fallbackDrawables = listOf(
        R.drawable.bg_hero,
        R.drawable.bg_hero_alt,
        R.drawable.bg_aurora,
    )
    // Each entry pairs an optional URL with a local drawable. If the gallery is empty this gives
    // three entries of (null, drawable). If the gallery has two rows it gives (url1, bg_hero) and
    // (url2, bg_hero), so every remote photo falls back to the first drawable.
    val fotos: List<Pair<String?, Int>> = if (galeria.isEmpty()) {
        fallbackDrawables.map { null to it }
    } else {
        galeria.map { row -> row.url to fallbackDrawables[0] }
    }

    // Sections appear in the order of the item calls: header, gallery, about, location, how it
    // works, merchant plans.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 20.dp),
    ) {
        item {
            AtracaoFotosCabecalho(
                estado = estado,
                cidade = cidade,
                sublocal = sublocal,
                isFavorito = isFavorito,
                onToggleFavorito = onToggleFavorito,
            )
        }
        item {
            // Both the display list and the raw gallery rows are passed, so a page can find its
            // attribution by the same index as its image.
            AtracaoFotosGaleria(
                fotos = fotos,
                sublocal = sublocal,
                fotosGaleria = galeria,
            )
        }
        item { AtracaoFotosSobre(sublocal = sublocal, tipo = tipo) }
        item { AtracaoFotosLocalizacao(sublocal = sublocal, cidade = cidade, estado = estado) }
        item { AtracaoFotosComoFunciona() }
        item { AtracaoFotosPlanos() }
    }
}

/**
 * Standard page for every tipo that is not an attraction or historic site. It loads the city's
 * most-voted items and lays out the banner, actions and footer.
 */
@Composable
private fun PaginaPadraoCompleta(
    estado: String,
    cidade: String,
    sublocal: String,
    tipo: String,
    isFavorito: Boolean,
    onToggleFavorito: () -> Unit,
    onBarracas: () -> Unit,
    onMaisVotados: () -> Unit,
    onPromocoes: () -> Unit,
    onCacaTesouro: () -> Unit,
    onTrilhas: () -> Unit,
    onCompraColetiva: () -> Unit,
    maisVotadosVm: MaisVotadosViewModel = hiltViewModel(),
) {
    // Loading depends only on estado and cidade, so every place in the same city shows the same
    // most-voted list.
    LaunchedEffect(estado, cidade) { maisVotadosVm.carregar(estado, cidade) }
    val maisVotadosReais by maisVotadosVm.itens.collectAsState()
    // The list order sets the order of the buttons in the actions row; each entry wires one emoji
    // and label to its callback.
    val acoes = listOf(
        PlaceAction("🏪", tr(R.string.loc_acao_feira), onBarracas),
        PlaceAction("⭐", tr(R.string.loc_acao_mais_votados), onMaisVotados),
        PlaceAction("📅", tr(R.string.loc_acao_promocoes), onPromocoes),
        PlaceAction("🗺️", tr(R.string.loc_acao_caca_tesouro), onCacaTesouro),
        PlaceAction("🌲", tr(R.string.loc_acao_trilhas), onTrilhas),
        PlaceAction("🛒", tr(R.string.loc_acao_compra_coletiva), onCompraColetiva),
    )
    // While the loaded list is empty, a single placeholder entry with a count of 0 stands in so
    // the row is never blank.
    val maisVotados = if (maisVotadosReais.isNotEmpty()) maisVotadosReais else listOf(
        MaisVotado(
            "🌊",
            tr(R.string.loc_sem_votos),
            tr(R.string.loc_vote_curtir),
            0,
        ),
    )

    // Sections appear in the order of the item calls: header, banner, how it works, actions, most
    // voted, footer.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = 20.dp),
    ) {
        item {
            PaginaPadraoCabecalho(
                estado = estado,
                cidade = cidade,
                sublocal = sublocal,
                isFavorito = isFavorito,
                onToggleFavorito = onToggleFavorito,
            )
        }
        item { PaginaPadraoBanner(estado = estado, cidade = cidade) }
        item { PaginaPadraoComoFunciona() }
        item { PaginaPadraoAcoes(acoes = acoes) }
        item { PaginaPadraoMaisVotados(maisVotados = maisVotados) }

        item {
            PaginaPadraoRodape(
                sublocal = sublocal,
                cidade = cidade,
                estado = estado,
                tipo = tipo
            )
        }
    }
}

/**
 * The description is chosen by exact match on tipo. Any value outside the three listed, including
 * an empty string, gets the generic text.
 */
private fun tipoDescricao(tipo: String) = when (tipo) {
    "bairro" -> "Bairro com comércios, serviços e vida local vibrante."
    "produtora" -> "Área produtora regional — fonte de produtos e ingredientes locais."
    "praia" -> "Praia com infraestrutura turística, comércio local e gastronomia típica."
    else -> "Localidade da região."
}

// ── Partes das duas páginas ─────────────────────────────────────────────────

/** Cabeçalho da página padrão: nome do local, cidade/estado e estrela de favorito. */
@Composable
private fun PaginaPadraoCabecalho(
    estado: String,
    cidade: String,
    sublocal: String,
    isFavorito: Boolean,
    onToggleFavorito: () -> Unit,
) {
    // The end padding keeps the star clear of the Cruzeiro do Sul button (58dp at the top end).
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 16.dp, end = 72.dp, top = 12.dp, bottom = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) lets the text column take the remaining width, which keeps the star button
        // pinned at the row's end.
        Column(Modifier.weight(1f)) {
            Text(
                "$cidade · $estado".uppercase(),
                color = NaturaGreen,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold,
                letterSpacing = 1.5.sp,
            )
            Text(sublocal, color = Color.White, fontSize = 26.sp, fontWeight = FontWeight.Black)
        }
        // The star only calls the toggle. Its filled or empty look comes from isFavorito, which is
        // recomputed upstream when the favorites flow emits.
        IconButton(onClick = onToggleFavorito) {
            Text(
                if (isFavorito) "★" else "☆",
                color = if (isFavorito) NaturaAmber else Color.White.copy(alpha = 0.7f),
                fontSize = 26.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}

/** Cabeçalho das atrações: o mesmo da página padrão. */
@Composable
private fun AtracaoFotosCabecalho(
    estado: String,
    cidade: String,
    sublocal: String,
    isFavorito: Boolean,
    onToggleFavorito: () -> Unit,
) = PaginaPadraoCabecalho(estado, cidade, sublocal, isFavorito, onToggleFavorito)

/** Uma foto da galeria: a URL (ou o drawable local) com a atribuição da linha da galeria. */
@Composable
internal fun PagerScope.AtracaoFotosPage(
    fotos: List<Pair<String?, Int>>,
    sublocal: String,
    galeria: List<FotosLocaisRepository.Foto>,
    page: Int,
) {
    // page must be a valid index into fotos; the pair splits into the remote URL (maybe null) and
    // the local drawable.
    val (url, drawable) = fotos[page]
    Box(Modifier.fillMaxSize().clip(RoundedCornerShape(16.dp))) {
        // A remote photo shows the drawable while loading and again on error. A null URL skips the
        // network and draws the drawable directly.
        if (url != null) {
            AsyncImage(
                model = url,
                contentDescription = sublocal,
                modifier = Modifier.fillMaxSize(),
                placeholder = painterResource(drawable),
                error = painterResource(drawable),
                contentScale = ContentScale.Crop,
            )
        } else {
            Image(
                painter = painterResource(drawable),
                contentDescription = sublocal,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop,
            )
        }
        // The counter is 1-based: page 0 of three photos reads 1/3.
        Text(
            "${tr(R.string.loc_registros_visuais)} · ${page + 1}/${fotos.size}",
            color = Color.White,
            fontSize = 10.sp,
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(8.dp)
                .background(Color.Black.copy(alpha = 0.45f), RoundedCornerShape(6.dp))
                .padding(horizontal = 6.dp, vertical = 2.dp),
        )
        // Attribution is drawn only when galeria has a row at this index, so the fallback
        // drawables, used when galeria is empty, never show one. A null atribuicao prints as
        // empty, and the licence is appended after " · " only when present.
        galeria.getOrNull(page)?.let { foto ->
            Text(
                "📷 ${foto.atribuicao.orEmpty()}" + (foto.licenca?.let { " · $it" } ?: ""),
                color = Color.White.copy(alpha = 0.8f),
                fontSize = 9.sp,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 10.dp, bottom = 24.dp),
            )
        }
    }
}

/** Sobre a atração: o tipo (atração turística ou patrimônio histórico) e o local. */
@Composable
private fun AtracaoFotosSobre(sublocal: String, tipo: String) {
    // Only "histórico" gets the heritage label; every other tipo reaching this layout, in practice
    // "atração", is labeled a tourist attraction.
    val rotuloTipo = if (tipo == "histórico") tr(R.string.loc_patrimonio_historico)
    else tr(R.string.loc_atracao_turistica)
    InfoCard(tr(R.string.loc_sobre), "$rotuloTipo — $sublocal")
}

/** Onde fica, com atalho para abrir o local no app de mapas. */
@Composable
private fun AtracaoFotosLocalizacao(sublocal: String, cidade: String, estado: String) {
    // The context is read during composition so the click lambda can start an activity later.
    val ctx = LocalContext.current
    // The same comma-joined text is shown in the card and used as the map search query.
    val endereco = "$sublocal, $cidade, $estado"
    InfoCard("📍 Localização", endereco)
    TextButton(
        onClick = {
            runCatching {
                // The geo URI with 0,0 and a q parameter asks a maps app to search for the encoded
                // address. runCatching drops any exception, for example when no app handles the
                // intent, so the tap then does nothing. FLAG_ACTIVITY_NEW_TASK allows the start
                // from a context that is not an Activity.
                ctx.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(endereco)))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            }
        },
        modifier = Modifier.padding(horizontal = 12.dp),
    ) { Text("🗺️ Abrir no mapa", color = Color(0xFF4FC3F7)) }
}

/** Como o Vento Sul funciona. */
@Composable
private fun AtracaoFotosComoFunciona() = cityHomeComoFunciona()

/** Planos para comerciantes. */
@Composable
private fun AtracaoFotosPlanos() = PlanosComerciantes()

/** Banner do lugar: carrossel do escopo "local" da cidade, com o banner da cidade de reserva. */
@Composable
private fun PaginaPadraoBanner(estado: String, cidade: String) {
    // Requests the carousel for the "local" scope of this city. The city's banner is the only
    // fallback image.
    CarrosselGenerico(
        escopo = "local",
        fallbackImages = listOf(bannerDaCidade(estado, cidade)),
        estado = estado,
        cidade = cidade,
    )
}

/** Como o Vento Sul funciona. */
@Composable
private fun PaginaPadraoComoFunciona() = cityHomeComoFunciona()

/**
 * Passes the prepared actions straight to the shared row, so button order is fixed by the list
 * built in PaginaPadraoCompleta.
 */
@Composable
private fun PaginaPadraoAcoes(acoes: List<PlaceAction>) = actionsRow(acoes)

/**
 * Receives either the loaded items or the single placeholder; the shared row does not see the
 * difference.
 */
@Composable
private fun PaginaPadraoMaisVotados(maisVotados: List<MaisVotado>) = maisVotadosRow(maisVotados)

/** Rodapé: sobre o tipo de lugar, gastronomia, comida nativa, festas e telefones úteis. */
@Composable
private fun PaginaPadraoRodape(sublocal: String, cidade: String, estado: String, tipo: String) {
    // The footer reads city-level info, so places in the same city share the native food and phone
    // entries; only the title and tipo description differ.
    val info = cidadeInfo(cidade, estado)
    Column(Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        // The section title uses the place name, with city and state as the subtitle.
        SecaoTitulo("📋 $sublocal", "$cidade, $estado")
        InfoCard(tr(R.string.loc_sobre), tipoDescricao(tipo))
        InfoCard(
            tr(R.string.place_gastronomia),
            listOf(
                tr(R.string.loc_gastro_frutos_mar),
                tr(R.string.loc_gastro_peixes_frescos),
                tr(R.string.loc_gastro_sequencia_camarao),
            ).joinToString(" · "),
        )
        // comidaNativa is used as given, with no null handling in this code.
        InfoCard(tr(R.string.loc_comida_nativa), info.comidaNativa)
        InfoCard(
            tr(R.string.place_festas_eventos),
            listOf(tr(R.string.loc_festa_pescador), tr(R.string.loc_festa_reveillon)).joinToString(" · "),
        )
        // The firefighter line always appears. listOfNotNull drops the city hall and tourism lines
        // when their numbers are null, so the card has one to three lines joined by newlines.
        InfoCard(
            tr(R.string.place_telefones_uteis),
            listOfNotNull(
                "${tr(R.string.loc_tel_bombeiros)}: 193",
                info.telPrefeitura?.let { "${tr(R.string.loc_tel_prefeitura)}: $it" },
                info.telTurismo?.let { "${tr(R.string.loc_tel_turismo)}: $it" },
            ).joinToString("\n"),
        )
    }
}
