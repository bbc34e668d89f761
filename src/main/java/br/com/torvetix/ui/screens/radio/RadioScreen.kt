/*
 * Renders the radio player screen. RadioScreen collects the view model's state, starts the
 * connection once, and draws a player card and a settings shortcut. Three local flags choose which
 * of the language, settings and alarm dialogs are shown. Data goes one way: state flows down from
 * vm.state into private composables, and user actions go back through view-model methods passed in
 * as lambdas. Alarm settings are not read from the collected state; they come from direct
 * view-model calls made during composition.
 */
package br.com.torvetix.ui.screens.radio

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.ChevronRight
import androidx.compose.material.icons.filled.Pause
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.material.icons.filled.Translate
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import br.com.torvetix.R
import br.com.torvetix.radio.Estacao
import br.com.torvetix.radio.ModoIdioma
import br.com.torvetix.ui.i18n.tr

/**
 * onVoltar is only wired to the back arrow. The default vm comes from hiltViewModel, so it is
 * scoped to the surrounding navigation entry rather than created fresh on each recomposition.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RadioScreen(
    onVoltar: () -> Unit,
    vm: RadioViewModel = hiltViewModel()
) {
    // The by-delegate makes every read of state a snapshot read, so each new emission recomposes
    // the parts of this screen that read it.
    val state by vm.state.collectAsState()
    // A Unit key runs conectar once when the screen enters composition, not on recompositions. It
    // runs again only if the screen leaves composition and comes back.
    LaunchedEffect(Unit) { vm.conectar() }
    DisposableEffect(Unit) { onDispose { } }

    // These flags use remember, not rememberSaveable, so they survive recomposition but reset to
    // false after a configuration change. They are independent, so more than one dialog can be
    // composed at a time.
    var mostrarIdioma by remember { mutableStateOf(false) }
    var mostrarConfig by remember { mutableStateOf(false) }
    var mostrarDespertador by remember { mutableStateOf(false) }

    // The title reads state.estacao.nome, so it follows station changes. Inside the scaffold, the
    // player card gets bloco titulo falling back to tipo, and legendaPt falling back to texto.
    // When blocoAtual is null, both are null and the card omits them.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("📻 " + state.estacao.nome) },
                navigationIcon = {
                    IconButton(onClick = onVoltar) { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }
                },
                actions = {
                    IconButton(onClick = { mostrarConfig = true }) { Icon(Icons.Filled.Settings, null) }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = Color(0xCC131A23),
                    titleContentColor = Color(0xFFE5E7EB)
                )
            )
        },
        containerColor = Color(0xFF0A0E14)
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .verticalScroll(rememberScrollState())
                .padding(14.dp),
            verticalArrangement = Arrangement.spacedBy(14.dp)
        ) {
            // ─── Player card ─────────────────────────────────────
            PlayerCard(
                estacao = state.estacao,
                tocando = state.tocando,
                carregando = state.carregando,
                blocoTitulo = state.blocoAtual?.titulo ?: state.blocoAtual?.tipo,
                blocoLegenda = state.blocoAtual?.legendaPt ?: state.blocoAtual?.texto,
                erro = state.erro,
                onPlay = vm::togglePlay,
                onProximo = vm::proximo,
                onAbrirIdioma = { mostrarIdioma = true },
                idiomaAtual = state.idioma
            )

            // ─── Atalho para a configuração ─────────────────────
            Surface(
                modifier = Modifier.fillMaxWidth().clickable { mostrarConfig = true },
                shape = RoundedCornerShape(10.dp),
                color = Color(0x33A855F7)
            ) {
                Row(
                    modifier = Modifier.padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    Icon(Icons.Filled.Settings, null, tint = Color(0xFFFFD58A))
                    // weight(1f) lets the hint text take the free width, which pushes the chevron
                    // to the row's end.
                    Text(
                        text = tr(R.string.radio_dica_config),
                        color = Color(0xFFF0F0EB), fontSize = 13.sp, modifier = Modifier.weight(1f))
                    Icon(Icons.Filled.ChevronRight, null, tint = Color(0xFFA6CDCC))
                }
            }
        }
    }

    // ─── Modal: idioma ───────────────────────────────────────
    if (mostrarIdioma) {
        // Choosing a mode both switches the language and closes the modal. Dismissing only closes
        // it.
        IdiomaModal(
            atual = state.idioma,
            onSelecionar = { vm.trocarIdioma(it); mostrarIdioma = false },
            onFechar = { mostrarIdioma = false }
        )
    }

    // ─── Modal: configurar utilidades (despertador + perseguidora) ───
    if (mostrarConfig) {
        // Arguments are positional, so their order must match ConfigDialog's parameters exactly.
        // Here the alarm values come in the order on, hora, minuto, modos. The callback that opens
        // the alarm dialog does not clear mostrarConfig, so the config dialog stays composed under
        // the alarm dialog.
        ConfigDialog(
            state.estacao,
            state.estacoes,
            state.idioma,
            state.perseguidoraOn,
            vm.despertadorOn(),
            vm.despertadorHora(),
            vm.despertadorMinuto(),
            vm.despertadorModos(),
            { vm.toggleEstacao(it) },
            { vm.trocarIdioma(it) },
            { vm.togglePerseguidora() },
            { mostrarDespertador = true },
            { mostrarConfig = false }
        )
    }

    // ─── Modal: despertador ──────────────────────────────────
    if (mostrarDespertador) {
        // Here the alarm values come in the order hora, minuto, modos, on, which differs from the
        // ConfigDialog call above. They are read again from the view model on each recomposition.
        DespertadorDialog(
            vm.despertadorHora(),
            vm.despertadorMinuto(),
            vm.despertadorModos(),
            vm.despertadorOn(),
            { ativo, h, m, modos ->
                vm.salvarDespertador(ativo, h, m, modos)
                // The dialog closes only after salvarDespertador returns. The dismiss lambda
                // closes it without saving anything.
                mostrarDespertador = false
            },
            { mostrarDespertador = false }
        )
    }
}

// ──────────────────────────────────────────────────────────────
// Linha rolável horizontalmente com os chips das estações.
@Composable
private fun FlowRowEstacoes(atual: Estacao, onClick: (Estacao) -> Unit) {
    // Chips sit in a single horizontally scrolling Row, so they never wrap onto a second line. One
    // chip is drawn for every Estacao constant, whatever list the state holds.
    Row(
        modifier = Modifier.fillMaxWidth().horizontalScrollable(),
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // entries follows the enum's declaration order, and that order is the chip order.
        Estacao.entries.forEach { e ->
            val on = e == atual
            // The selected chip uses 0.30 fill alpha and 0.85 border alpha, against 0.10 and 0.35
            // for the others. The base colour comes straight from the station's cor value.
            val cor = Color(e.cor)
            Surface(
                modifier = Modifier.clickable { onClick(e) },
                shape = RoundedCornerShape(14.dp),
                color = if (on) cor.copy(alpha = 0.30f) else cor.copy(alpha = 0.10f),
                border = BorderStroke(1.dp, cor.copy(alpha = if (on) 0.85f else 0.35f))
            ) {
                Text(
                    text = "${e.emoji} ${e.nome}",
                    color = Color(0xFFE5E7EB),
                    fontSize = 12.sp,
                    fontWeight = if (on) FontWeight.Bold else FontWeight.Normal,
                    modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp)
                )
            }
        }
    }
}

/**
 * This is a composable extension because rememberScrollState must be called inside composition.
 * Each use gets its own saveable scroll position.
 */
@Composable
private fun Modifier.horizontalScrollable(): Modifier = this.horizontalScroll(rememberScrollState())

// ──────────────────────────────────────────────────────────────
@Composable
private fun PlayerCard(
    estacao: Estacao,
    tocando: Boolean,
    carregando: Boolean,
    blocoTitulo: String?,
    blocoLegenda: String?,
    erro: String?,
    onPlay: () -> Unit,
    onProximo: () -> Unit,
    onAbrirIdioma: () -> Unit,
    idiomaAtual: ModoIdioma
) {
    // The station colour drives both the card border at 0.45 alpha and the play button's radial
    // gradient, which runs from full opacity to 0.2 alpha.
    val cor = Color(estacao.cor)
    Card(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(18.dp),
        colors = CardDefaults.cardColors(containerColor = Color(0xCC131A23)),
        border = BorderStroke(1.dp, cor.copy(alpha = 0.45f))
    ) {
        Column(
            modifier = Modifier.padding(18.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The whole 96dp circle is the play/pause target. It stays clickable while
                // loading, unlike the skip button below.
                Box(
                    modifier = Modifier
                        .size(96.dp)
                        .background(
                            Brush.radialGradient(listOf(cor, cor.copy(alpha = 0.2f))),
                            CircleShape
                        )
                        .clickable { onPlay() },
                    contentAlignment = Alignment.Center
                ) {
                    // Loading takes priority over playing, so the spinner replaces the play/pause
                    // icon whenever carregando is true.
                    if (carregando) {
                        CircularProgressIndicator(color = Color.White)
                    } else {
                        Icon(
                            if (tocando) Icons.Filled.Pause else Icons.Filled.PlayArrow,
                            contentDescription = if (tocando) tr(R.string.radio_pausar) else tr(R.string.radio_tocar),
                            modifier = Modifier.size(56.dp),
                            tint = Color.White
                        )
                    }
                }
                Spacer(Modifier.width(14.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text("${estacao.emoji} ${estacao.nome}",
                        color = Color(0xFFE5E7EB), fontWeight = FontWeight.Bold)
                    // tocando is checked before carregando. If both are true, the text says
                    // playing now while the circle shows the spinner.
                    Text(
                        text = when {
                            tocando -> tr(R.string.radio_tocando_agora)
                            carregando -> tr(R.string.radio_carregando)
                            else -> tr(R.string.radio_toque_ouvir)
                        },
                        color = Color(0xFF94A3B8),
                        fontSize = 12.sp
                    )
                }
                // Disabling skip while carregando is true keeps the user from requesting another
                // station before the current one finishes loading.
                IconButton(onClick = onProximo, enabled = !carregando) {
                    Icon(Icons.Filled.SkipNext, contentDescription = tr(R.string.radio_proximo),
                        tint = Color(0xFFDDA580))
                }
            }

            // The title is shown whenever it is non-null, even if blank, unlike the legend below.
            if (blocoTitulo != null) {
                Text(blocoTitulo, color = Color(0xFFE5E7EB), fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold)
            }
            // Blank legends are hidden. Because the fallback at the call site uses ?:, a legendaPt
            // of "" does not fall back to texto. It reaches here as blank, so no legend line
            // appears.
            blocoLegenda?.takeIf { it.isNotBlank() }?.let {
                Text(it, color = Color(0xFFCBD5E1), fontSize = 13.sp)
            }
            // Any non-null error is shown in red with a warning prefix, under the block text.
            if (erro != null) {
                Text("⚠ $erro", color = Color(0xFFEF4444), fontSize = 12.sp)
            }

            // This pill shows the current language mode and opens the language modal through
            // onAbrirIdioma.
            Surface(
                modifier = Modifier.clickable { onAbrirIdioma() },
                shape = RoundedCornerShape(20.dp),
                color = Color(0x33A855F7)
            ) {
                Row(
                    modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    Icon(Icons.Filled.Translate, null, tint = Color(0xFFFFD58A))
                    // This when has no else, so it must cover every ModoIdioma constant. Adding a
                    // constant breaks compilation here and in IdiomaModal until both mappings are
                    // updated.
                    Text(
                        text = when (idiomaAtual) {
                            ModoIdioma.PT -> tr(R.string.radio_idioma_pt)
                            ModoIdioma.EN -> tr(R.string.radio_idioma_en)
                            ModoIdioma.BI -> tr(R.string.radio_idioma_bi)
                            ModoIdioma.MULTI -> tr(R.string.radio_idioma_multi)
                        },
                        color = Color(0xFFF0F0EB), fontSize = 12.sp
                    )
                    Icon(Icons.Filled.ChevronRight, null, tint = Color(0xFFA6CDCC))
                }
            }
        }
    }
}

// ──────────────────────────────────────────────────────────────
@Composable
private fun IdiomaModal(
    atual: ModoIdioma,
    onSelecionar: (ModoIdioma) -> Unit,
    onFechar: () -> Unit
) {
    // The confirm button and an outside dismiss both just call onFechar. Picking a mode happens by
    // clicking a row, not through a button.
    AlertDialog(
        onDismissRequest = onFechar,
        confirmButton = { TextButton(onClick = onFechar) { Text(tr(R.string.radio_fechar)) } },
        title = { Text(tr(R.string.radio_modo_idioma)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // One clickable row is drawn per ModoIdioma constant. The current mode gets a
                // yellow fill and a 2dp border, and the others have no border.
                ModoIdioma.entries.forEach { m ->
                    val selecionado = m == atual
                    Surface(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { onSelecionar(m) },
                        shape = RoundedCornerShape(10.dp),
                        color = if (selecionado) Color(0x55FFD54F) else Color(0x11FFFFFF),
                        border = if (selecionado) BorderStroke(2.dp, Color(0xFFFFD54F)) else null
                    ) {
                        // These labels repeat PlayerCard's mapping, so the texts must be kept in
                        // sync.
                        val label = when (m) {
                            ModoIdioma.PT -> tr(R.string.radio_idioma_pt)
                            ModoIdioma.EN -> tr(R.string.radio_idioma_en)
                            ModoIdioma.BI -> tr(R.string.radio_idioma_bi)
                            ModoIdioma.MULTI -> tr(R.string.radio_idioma_multi)
                        }
                        // Each mode's description comes from its own string resource, which is
                        // read through tr like the labels.
                        val desc = when (m) {
                            ModoIdioma.PT -> tr(R.string.radio_idioma_pt_desc)
                            ModoIdioma.EN -> tr(R.string.radio_idioma_en_desc)
                            ModoIdioma.BI -> tr(R.string.radio_idioma_bi_desc)
                            ModoIdioma.MULTI -> tr(R.string.radio_idioma_multi_desc)
                        }
                        // The weighted column fills the row. The label and description stack
                        // vertically and wrap within the dialog width.
                        Row(modifier = Modifier.padding(12.dp)) {
                            Column(modifier = Modifier.weight(1f)) {
                                Text(label, color = Color(0xFFF0F0EB), fontWeight = FontWeight.SemiBold)
                                Text(desc, color = Color(0xFFA6CDCC), fontSize = 11.sp)
                            }
                        }
                    }
                }
            }
        },
        containerColor = Color(0xFF131A23),
        titleContentColor = Color(0xFFFFD54F),
        textContentColor = Color(0xFFE5E7EB)
    )
}
