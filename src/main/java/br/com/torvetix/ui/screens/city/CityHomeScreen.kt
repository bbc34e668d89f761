/*
 * Builds the home screen for one state and city. It starts loading the city photo, the carousel
 * and the most-voted list, loads the state's locations through four view models, and collects
 * their flows as Compose state. The city's locations feed a decisor for typed intents, and each
 * route it returns is mapped onto this screen's navigation callbacks. A lazy column then lays out
 * the fixed sequence of sections.
 */
package br.com.torvetix.ui.screens.city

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
import br.com.torvetix.ui.screens.landing.LandingViewModel

/**
 * The callbacks without defaults are required. Each view model defaults to a Hilt instance, so
 * callers may pass their own.
 */
@Composable
fun CityHomeScreen(state: String,
    city: String,
    onBarracas: () -> Unit,
    onMaisVotados: () -> Unit,
    onPromocoes: () -> Unit,
    onCacaTesouro: () -> Unit,
    onTrilhas: () -> Unit,
    onCompraColetiva: () -> Unit,
    onLitoranea: () -> Unit,
    onWallet: () -> Unit,
    onMerchant: () -> Unit,
    onLocalidadeClick: (sublocal: String, tipo: String) -> Unit = { _, _ -> },
    onCidadeChange: (String) -> Unit = {},
    onEstadoChange: (estado: String) -> Unit = {},
    landingVm: LandingViewModel = hiltViewModel(),
    favoritosVm: FavoritosViewModel = hiltViewModel(),
    fotoVm: FotoCidadeViewModel = hiltViewModel(),
    maisVotadosVm: MaisVotadosViewModel = hiltViewModel()) {
    // Keyed on both state and city, so changing either one cancels this run and reloads the photo,
    // carousel and ranking for the new pair.
    androidx.compose.runtime.LaunchedEffect(state, city) {
        fotoVm.carregarCidade(state, city)
        maisVotadosVm.carregar(state, city)
    }
    val maisVotadosReais by maisVotadosVm.itens.collectAsState()
    val fotoCidade by fotoVm.foto.collectAsState()
    val fotosCarrossel by fotoVm.carrossel.collectAsState()
    val localidades by landingVm.cidades.collectAsState()
    val favoritos by favoritosVm.favoritos.collectAsState()
    // Only an entry with a null sublocal marks the city itself as a favourite. An entry for the
    // same city with sublocal "Praia X" is a place inside the city and leaves this false.
    val isFavCidade = favoritos.any { it.estado == state && it.cidade == city && it.sublocal == null }
    // Keyed only on state, so moving to another city in the same state keeps the loaded list. The
    // per-city filtering happens below.
    LaunchedEffect(state) { landingVm.loadEstado(state); }
    // Persiste última cidade/estado selecionados no AppState.
    LaunchedEffect(state, city) {
        br.com.torvetix.ui.AppState.selectedEstado = state
        br.com.torvetix.ui.AppState.selectedCidade = city
    }
    // Litorânea na cidade: quando o usuário cai no CityHome, conversa
    // automaticamente sobre a cidade.
    // Decisores.toLocal converte as localidades da cidade (sublocal != null)
    // em Local pra entrar no catálogo do decisor.
    val locaisParaConversa = remember(localidades, city, state) {
        // Keeps only places of this city. The city's own entry (null sublocal) and other cities'
        // entries are dropped, and mapNotNull also discards any entry toLocal returns null for.
        val doCidade = localidades.filter { it.cidade == city && it.sublocal != null }
        doCidade.mapNotNull { br.com.torvetix.ui.voice.Decisores.toLocal(it, state) }
    }
    // cityDecisor decide a intenção digitada em CityHome.
    val cityDecisor = androidx.compose.runtime.remember(city, state, locaisParaConversa) {
        br.com.torvetix.ui.voice.Decisores.CityHomeDecisor(
            cidade = city, estado = state, locaisExtras = locaisParaConversa,
        )
    }
    // Cidade routes call onEstadoChange before onCidadeChange, so the state is updated first.
    // Perto has no handler on this screen and is ignored.
    val cityNavCallback: (br.com.torvetix.ui.voice.Rota) -> Unit = { rota ->
        when (rota) {
            is br.com.torvetix.ui.voice.Rota.Local -> onLocalidadeClick(rota.sublocal, rota.tipo)
            is br.com.torvetix.ui.voice.Rota.Cidade -> { onEstadoChange(rota.estado); onCidadeChange(rota.cidade) }
            is br.com.torvetix.ui.voice.Rota.Acao -> when (rota.codigo) {
                br.com.torvetix.ui.voice.AcaoCodigo.Promocoes -> onPromocoes()
                br.com.torvetix.ui.voice.AcaoCodigo.Barracas -> onBarracas()
                br.com.torvetix.ui.voice.AcaoCodigo.MaisVotados -> onMaisVotados()
                br.com.torvetix.ui.voice.AcaoCodigo.CacaTesouro -> onCacaTesouro()
                br.com.torvetix.ui.voice.AcaoCodigo.Trilhas -> onTrilhas()
                br.com.torvetix.ui.voice.AcaoCodigo.CompraColetiva -> onCompraColetiva()
                br.com.torvetix.ui.voice.AcaoCodigo.Wallet -> onWallet()
                br.com.torvetix.ui.voice.AcaoCodigo.Perto -> Unit
            }
        }
    }
    // Because locaisParaConversa is derived from localidades, this only passes once localidades is
    // non-empty. Until then, the conversation stays hidden.
    if (localidades.isNotEmpty() || locaisParaConversa.isNotEmpty()) {
        // The intro text receives the number of places converted above.
        val apresent = br.com.torvetix.ui.voice.Decisores.apresentacaoCityHomeRica(city, state, locaisParaConversa.size)
        val onDecisao: (String) -> br.com.torvetix.ui.voice.Acao = { input -> cityDecisor.decidir(input) }
        br.com.torvetix.ui.voice.LitoraneaConversaInterativa(textoInicial = apresent, decisor = onDecisao, onNavegar = cityNavCallback, cidadeContexto = city)
    }

    val acoes = listOf(
        PlaceAction("🏪", tr(R.string.city_action_feira_digital), onBarracas),
        PlaceAction("⭐", tr(R.string.city_action_mais_votados), onMaisVotados),
        PlaceAction("📅", tr(R.string.city_action_promocoes_eventos), onPromocoes),
        PlaceAction("🗺️", tr(R.string.city_action_caca_tesouro), onCacaTesouro),
        PlaceAction("🌲", tr(R.string.city_action_trilhas), onTrilhas),
        PlaceAction("🛒", tr(R.string.city_action_compra_coletiva), onCompraColetiva)
    )
    // When no real votes have arrived, a single placeholder card with zero votes is shown, so the
    // row is never empty.
    val maisVotados = if (maisVotadosReais.isNotEmpty()) maisVotadosReais else listOf(
        MaisVotado("🌊", tr(R.string.city_sem_votos), tr(R.string.city_vote_curtir), 0),
    )

    // Sections render in this order. The header also gets the favourites view model and the
    // locations for its own selectors.
    LazyColumn(modifier = Modifier.fillMaxSize(), contentPadding = PaddingValues(bottom = 20.dp)) {
        item { cityHomeHeader(state, city, isFavCidade, favoritosVm, onEstadoChange, onCidadeChange, onLocalidadeClick, localidades) }
        item { carrosselSection(state, city, fotosCarrossel) }
        item { cityHomeComoFunciona() }
        item { actionsRow(acoes) }
        item { maisVotadosRow(maisVotados) }
        item { cityHomeFooter(city, state) }
    }
}
