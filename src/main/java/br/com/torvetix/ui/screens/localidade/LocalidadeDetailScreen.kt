package br.com.torvetix.ui.screens.localidade

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import br.com.torvetix.R
import br.com.torvetix.ui.FavoritosViewModel
import br.com.torvetix.ui.components.MaisVotado
import br.com.torvetix.ui.components.PlaceAction
import br.com.torvetix.ui.i18n.tr
import br.com.torvetix.ui.screens.city.FotoCidadeViewModel
import br.com.torvetix.ui.screens.city.MaisVotadosViewModel
import br.com.torvetix.ui.screens.landing.LandingViewModel
import br.com.torvetix.ui.voice.AcaoCodigo
import br.com.torvetix.ui.voice.Decisores
import br.com.torvetix.ui.voice.LitoraneaConversaInterativa
import br.com.torvetix.ui.voice.Rota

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
    // Favorite status matches on estado, cidade and sublocal only, so tipo does not affect it,
    // while the toggle still sends tipo.
    val isFavorito = favoritos.any { it.estado == estado && it.cidade == cidade && it.sublocal == sublocal }

    // Reloads only when estado changes. Changing cidade or sublocal reuses the loaded list and
    // refilters it.
    LaunchedEffect(estado) { landingVm.loadEstado(estado) }
    val todasLocalidades by landingVm.cidades.collectAsState()

    // ── Voz Litorânea Conversacional ────────────────────────────────────────
    val outras = remember(todasLocalidades, estado, cidade) {
        // Keeps the other localities of the same city, excluding the current one and entries with
        // no sublocal. Entries that Decisores.toLocal cannot map are dropped.
        todasLocalidades
            .filter { it.cidade == cidade && it.sublocal != null && it.sublocal != sublocal }
            .mapNotNull { Decisores.toLocal(it, estado) }
    }
    val cidHome = remember(cidade, estado, outras) {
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
                    // Each action code calls the same callback used by the action grid. Any other
                    // code does nothing, and a Rota.Local pointing at the current sublocal is
                    // ignored.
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
    // The voice conversation appears only when the city has at least one other locality to
    // suggest.
    if (outras.isNotEmpty()) {
        LitoraneaConversaInterativa(
            Decisores.apresentacaoLocalidadeRica(cidade, sublocal, estado),
            remember(cidHome) { { msg: String -> cidHome.decidir(msg) } },
            onNavigate,
            cidade
        )
    }

    // Atrações e pontos históricos têm layout dedicado com galeria de fotos.
    val ehAtracao = tipo == "atração" || tipo == "histórico"

    // tipo must equal "atração" or "histórico" exactly, accent included, to get the photo layout.
    // Any other value falls back to the standard page.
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
    val fotoVm: FotoCidadeViewModel = hiltViewModel()
    // Reloads the gallery whenever estado, cidade or sublocal changes.
    LaunchedEffect(estado, cidade, sublocal) { fotoVm.carregarSublocal(estado, cidade, sublocal) }
    val galeria by fotoVm.galeria.collectAsState()
    val fallbackDrawables = listOf(
        R.drawable.bg_hero,
        R.drawable.bg_hero_alt,
        R.drawable.bg_aurora,
    )
    // An empty gallery shows the three drawables with no URL. Otherwise every row becomes its URL
    // paired with bg_hero as the local image, so 4 rows give 4 pairs that all use bg_hero.
    val fotos: List<Pair<String?, Int>> = if (galeria.isEmpty()) {
        fallbackDrawables.map { null to it }
    } else {
        // Index 0 always exists because the fallback list has exactly three fixed entries.
        galeria.map { row -> row.url to fallbackDrawables[0] }
    }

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
            // Gets both the resolved pairs and the raw gallery rows.
            AtracaoFotosGaleria(
                fotos = fotos,
                sublocal = sublocal,
                fotosGaleria = galeria,
            )
        }
        item { AtracaoFotosSobre(sublocal = sublocal, tipo = tipo) }
        item { AtracaoFotosLocalizacao(sublocal = sublocal, cidade = cidade, estado = estado) }
        item { AtracaoFotosExtra1() }
        item { AtracaoFotosExtra2() }
    }
}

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
    // Keyed on estado and cidade only, so every locality in a city shows the same most-voted list.
    LaunchedEffect(estado, cidade) { maisVotadosVm.carregar(estado, cidade) }
    val maisVotadosReais by maisVotadosVm.itens.collectAsState()
    val acoes = listOf(
        PlaceAction("🏪", tr(R.string.loc_acao_feira), onBarracas),
        PlaceAction("⭐", tr(R.string.loc_acao_mais_votados), onMaisVotados),
        PlaceAction("📅", tr(R.string.loc_acao_promocoes), onPromocoes),
        PlaceAction("🗺️", tr(R.string.loc_acao_caca_tesouro), onCacaTesouro),
        PlaceAction("🌲", tr(R.string.loc_acao_trilhas), onTrilhas),
        PlaceAction("🛒", tr(R.string.loc_acao_compra_coletiva), onCompraColetiva),
    )
    // With no real votes, one placeholder entry with a count of 0 keeps the section from rendering
    // empty.
    val maisVotados = if (maisVotadosReais.isNotEmpty()) maisVotadosReais else listOf(
        MaisVotado(
            "🌊",
            tr(R.string.loc_sem_votos),
            tr(R.string.loc_vote_curtir),
            0,
        ),
    )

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
        item { PaginaPadraoExtra1() }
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

private fun tipoDescricao(tipo: String) = when (tipo) {
    "bairro" -> "Bairro com comércios, serviços e vida local vibrante."
    "produtora" -> "Área produtora regional — fonte de produtos e ingredientes locais."
    "praia" -> "Praia com infraestrutura turística, comércio local e gastronomia típica."
    else -> "Localidade da região."
}
