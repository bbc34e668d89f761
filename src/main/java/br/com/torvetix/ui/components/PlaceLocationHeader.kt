/*
 * Renders a location header with the current state, the current city and an optional favourite
 * star, plus two dialogs for choosing a city or one of its places. Tapping the state or city row
 * sets pickerOpen, which composes EstadoCidadePicker. Its state tabs report upward and leave the
 * dialog open. Choosing a flat city or a place closes it before calling the parent.
 * LocalidadesDropdownModal is a separate entry point whose caller controls visibility. Both
 * dialogs show cities as accordions whose places come from localidades or, when none match, from
 * CidadesBR static lists, grouped in a fixed praia, bairro, atração, histórico, produtora order
 * and labelled by tipoLabel.
 */
package br.com.torvetix.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties

import br.com.torvetix.R
import br.com.torvetix.data.geo.CidadesBR
import br.com.torvetix.data.model.Localidade
import br.com.torvetix.ui.i18n.tr
import br.com.torvetix.ui.theme.NaturaAmber
import br.com.torvetix.ui.theme.NaturaGreen
import br.com.torvetix.ui.theme.contentOnOverlay

/**
 * Header de localização:
 *  ┌────────────────────────────────┬────┐
 *  │ SANTA CATARINA  ▾              │    │
 *  │ Pontal do Paraná            ▾  │ ★  │
 *  └────────────────────────────────┴────┘
 *
 * Tocar no estado ou na cidade abre um AlertDialog com abas de estado,
 * busca e a lista de cidades do estado selecionado.
 * Selecionar uma cidade aplica e fecha.
 */
@Composable
fun PlaceLocationHeader(
    estado: String,
    cidade: String,
    localidades: List<Localidade>,
    isFavorito: Boolean = false,
    onToggleFavorito: (() -> Unit)? = null,
    onEstadoChange: (String) -> Unit,
    onCidadeChange: (String) -> Unit,
    onLocalidadeClick: (nome: String, cidade: String, tipo: String) -> Unit
) {
    // Local open flag. Dismissing, picking a city and picking a place all clear it. A state change
    // from the tabs does not, so the dialog stays open while the user browses states.
    var pickerOpen by remember { mutableStateOf(false) }
    // Recomputed only when localidades or estado change. Preset cities come first, then cities
    // from localidades that are not presets. For example, presets [A, B] and localidade cities [B,
    // C, C] give [A, B, C].
    val cidadesDoEstado = remember(localidades, estado) {
        // A state with no entry in the map yields an empty list instead of null.
        val presetas = CidadesBR.cidadesPorEstado[estado].orEmpty()
        val doBanco = localidades.map { it.cidade }.distinct()
        (presetas + doBanco.filter { it !in presetas }).distinct()
    }

    // The end padding keeps the star clear of the Cruzeiro do Sul button (58dp at the top end).
    Column(modifier = Modifier.padding(start = 16.dp, end = 72.dp, top = 12.dp, bottom = 12.dp)) {
        // Estado
        Box {
            // The whole state label row is the tap target that opens the picker.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier.clickable { pickerOpen = true }
            ) {
                // The name is uppercased only for display; the picker receives the raw estado.
                Text(
                    estado.uppercase(),
                    color = NaturaGreen,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold,
                    letterSpacing = 1.5.sp
                )
                Text("  ▾", color = NaturaGreen, fontSize = 10.sp)
            }
        }
        // Cidade + favorito
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier.fillMaxWidth().padding(top = 2.dp)
        ) {
            // weight(1f) gives the city row the width left after the star button, so the star
            // keeps its own size however long the name is.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
                    .weight(1f)
                    .clickable { pickerOpen = true }
            ) {
                Text(
                    cidade,
                    color = contentOnOverlay(),
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Black
                )
                // pickerOpen is read here, so the arrow flips to ▴ while the picker is showing.
                Text(
                    if (pickerOpen) "  ▴" else "  ▾",
                    color = contentOnOverlay().copy(alpha = 0.7f),
                    fontSize = 18.sp
                )
            }
            // With no toggle callback the star is left out entirely, so isFavorito alone shows
            // nothing.
            if (onToggleFavorito != null) {
                IconButton(onClick = onToggleFavorito) {
                    // A filled amber star marks a favourite; otherwise a translucent white outline
                    // is shown.
                    Text(
                        if (isFavorito) "★" else "☆",
                        color = if (isFavorito) NaturaAmber else Color.White.copy(alpha = 0.7f),
                        fontSize = 26.sp,
                        fontWeight = FontWeight.Bold
                    )
                }
            }
        }
    }

    // The dialog exists only while pickerOpen is true, so its remembered search and expansion
    // state are dropped on every close.
    if (pickerOpen) {
        // onEstadoSelect leaves pickerOpen unchanged, while both selection callbacks clear it
        // before notifying the parent.
        EstadoCidadePicker(
            estadoAtual = estado,
            cidadeAtual = cidade,
            localidades = localidades,
            onDismiss = { pickerOpen = false },
            onEstadoSelect = { onEstadoChange(it) },
            onCidadeSelect = {
                pickerOpen = false
                onCidadeChange(it)
            },
            onLocalidadeSelect = { nome, cid, tipo ->
                pickerOpen = false
                onLocalidadeClick(nome, cid, tipo)
            }
        )
    }
}

/**
 * Dialog with state tabs, a search field and a city accordion. City names come only from the
 * CidadesBR presets of the selected tab. Places come from localidades or the static fallback.
 */
@Composable
private fun EstadoCidadePicker(
    estadoAtual: String,
    cidadeAtual: String,
    localidades: List<Localidade>,
    onDismiss: () -> Unit,
    onEstadoSelect: (String) -> Unit,
    onCidadeSelect: (String) -> Unit,
    onLocalidadeSelect: (nome: String, cidade: String, tipo: String) -> Unit
) {
    // The tabs are this fixed list. An estadoAtual outside it is still used for the city lookup,
    // but no tab is highlighted.
    val estados = listOf("Santa Catarina", "Paraná", "Rio Grande do Sul")
    // Keyed on estadoAtual. When the parent applies a tab change and passes the new state back,
    // this is re-initialised to the same value instead of diverging.
    var estadoSelecionado by remember(estadoAtual) { mutableStateOf(estadoAtual) }
    // Not keyed, so it survives recompositions; tab clicks clear it explicitly.
    var busca by remember { mutableStateOf("") }

    // Unlike the header's list, cities found only in localidades are not listed here.
    val cidadesDoEstado = remember(estadoSelecionado) {
        CidadesBR.cidadesPorEstado[estadoSelecionado].orEmpty()
    }
    // A blank or whitespace-only search shows every city. Otherwise the match is a
    // case-insensitive substring, e.g. "pont" matches "Pontal do Paraná".
    val cidadesFiltradas = remember(cidadesDoEstado, busca) {
        if (busca.isBlank()) cidadesDoEstado
        else cidadesDoEstado.filter { it.lowercase().contains(busca.lowercase()) }
    }
    // Expansion flags are keyed by city name alone and are kept across tab switches for the
    // dialog's lifetime. A missing key counts as collapsed.
    val expandidas = remember { mutableStateMapOf<String, Boolean>() }

    // The 95% width takes effect only because usePlatformDefaultWidth is false below; otherwise
    // the platform's default dialog width would cap it.
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier.fillMaxWidth(0.95f),
        confirmButton = {
            TextButton(onClick = onDismiss) { Text(tr(R.string.place_fechar)) }
        },
        title = {
            Column {
                Text(
                    tr(R.string.place_mudar_lugar),
                    color = Color.White,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(8.dp))
                // Tabs de estado
                Row(horizontalArrangement = Arrangement.spacedBy(6.dp), verticalAlignment = Alignment.Top) {
                    // Each tab compares itself with estadoSelecionado to decide its highlight and
                    // weight.
                    estados.forEach { est ->
                        val sel = est == estadoSelecionado
                        Box(
                            modifier = Modifier
                                .background(
                                    if (sel) NaturaGreen else Color.White.copy(alpha = 0.1f),
                                    RoundedCornerShape(20.dp)
                                )
                                .clickable {
                                    // The local selection is set first, so the list switches at
                                    // once, before the parent's estado comes back.
                                    estadoSelecionado = est
                                    onEstadoSelect(est)
                                    // Clearing the search keeps a filter typed for one state from
                                    // hiding the new state's cities.
                                    busca = ""
                                }
                                .padding(horizontal = 12.dp, vertical = 6.dp)
                        ) {
                            Text(
                                est,
                                color = Color.White,
                                fontSize = 12.sp,
                                fontWeight = if (sel) FontWeight.Bold else FontWeight.Normal
                            )
                        }
                    }
                }
                Spacer(Modifier.height(8.dp))
                // The field only updates busca; the filtering happens in cidadesFiltradas.
                OutlinedTextField(
                    value = busca,
                    onValueChange = { busca = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(tr(R.string.place_buscar_cidade), color = Color.Gray) },
                    singleLine = true,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedTextColor = Color.White,
                        unfocusedTextColor = Color.White,
                        focusedBorderColor = NaturaGreen,
                        unfocusedBorderColor = Color.White.copy(alpha = 0.4f)
                    )
                )
            }
        },
        text = {
            LazyColumn(modifier = Modifier.heightIn(max = 480.dp)) {
                // The key includes the selected state, so items from different tabs never collide
                // or share row state. City names must still be distinct within one state.
                items(cidadesFiltradas, key = { "cid-$estadoSelecionado-$it" }) { cid ->
                    val expandida = expandidas[cid] == true
                    // Matches on city name only, not on state.
                    val locaisDaCidade = localidades.filter { it.cidade == cid }
                    val temLocaisDb = locaisDaCidade.isNotEmpty()
                    val locaisStatic = CidadesBR.locaisDaCidade(cid)
                    // Stored places win outright. Static entries are used only when no stored
                    // place matches, and are wrapped as Localidade with a synthetic
                    // "static-<city>-<name>" first argument. A city with even one stored place
                    // ignores its static list.
                    val locaisVisiveis = if (temLocaisDb) locaisDaCidade
                    else locaisStatic.map { l ->
                        Localidade("static-$cid-${l.nome}", l.estado, l.cidade, l.nome, l.tipo)
                    }
                    // Also requires the tab to be the current state, so a same-named city in
                    // another tab is not marked.
                    val cidadeSelecionada = (cid == cidadeAtual && estadoSelecionado == estadoAtual)
                    Column {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Toggle do acordeão quando há locais para mostrar;
                                    // se for cidade plana (sem lista), troca de cidade direto.
                                    if (locaisVisiveis.isNotEmpty()) {
                                        // Writing to the snapshot map recomposes this accordion.
                                        // For a city that has places, tapping never selects the
                                        // city itself; only one of its places can be chosen.
                                        expandidas[cid] = !expandida
                                    } else {
                                        // Only cities with no places at all are selected directly,
                                        // and the header's wrapper then closes the picker.
                                        onCidadeSelect(cid)
                                    }
                                }
                                .padding(horizontal = 12.dp, vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Caret à esquerda do nome (só quando a cidade tem lista)
                            if (locaisVisiveis.isNotEmpty()) {
                                Text(
                                    if (expandida) "▾" else "▸",
                                    color = NaturaGreen,
                                    fontSize = 12.sp,
                                    modifier = Modifier.padding(end = 8.dp)
                                )
                            }
                            Text(
                                cid,
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = if (cidadeSelecionada) FontWeight.Bold else FontWeight.Medium,
                                modifier = Modifier.weight(1f)
                            )
                            // The dot is a second marker of the current city, beside the bold
                            // weight.
                            if (cidadeSelecionada) {
                                Text("●", color = NaturaGreen, fontSize = 12.sp)
                            }
                        }
                        // Lista de locais da cidade expandida (inline)
                        if (expandida && locaisVisiveis.isNotEmpty()) {
                            // Types are lowercased before grouping, so "Praia" and "praia" fall
                            // into one group. Types outside ordemTipos are never shown.
                            val porTipo = locaisVisiveis.groupBy { it.tipo.lowercase() }
                            val ordemTipos = listOf("praia", "bairro", "atração", "histórico", "produtora")
                            ordemTipos.forEach { tipo ->
                                val lista = porTipo[tipo] ?: return@forEach
                                Text(
                                    tipoLabel(tipo),
                                    color = NaturaGreen,
                                    fontSize = 9.sp,
                                    fontWeight = FontWeight.Bold,
                                    letterSpacing = 1.sp,
                                    modifier = Modifier.padding(start = 32.dp, end = 12.dp, top = 6.dp, bottom = 2.dp)
                                )
                                // Within a type, places keep their input order.
                                lista.forEach { loc ->
                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .clickable {
                                                // Passes the place's own tipo in its original
                                                // casing, not the lowercased group key.
                                                onLocalidadeSelect(loc.nome, loc.cidade, loc.tipo)
                                            }
                                            .padding(start = 36.dp, end = 12.dp, top = 4.dp, bottom = 4.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        Text("·", color = NaturaGreen, fontSize = 12.sp, modifier = Modifier.padding(end = 6.dp))
                                        Text(loc.nome, color = Color.White, fontSize = 12.sp, modifier = Modifier.weight(1f))
                                    }
                                }
                            }
                        }
                    }
                }
                // This sits after the items, so it appears only when the filter or an empty preset
                // list leaves no city. The message ends with the search text in quotes.
                if (cidadesFiltradas.isEmpty()) {
                    item {
                        Box(modifier = Modifier.fillMaxWidth().padding(24.dp), contentAlignment = Alignment.Center) {
                            Text(tr(R.string.place_nada_bate) + " \"$busca\"", color = Color.Gray, fontSize = 12.sp)
                        }
                    }
                }
            }
        },
        containerColor = Color(0xFF0D1F1A),
        properties = DialogProperties(usePlatformDefaultWidth = false)
    )
}

/**
 * Mostra a cidade atual e demais cidades do estado, cada uma como acordeão
 * que expande mostrando os locais cadastrados agrupados por tipo.
 *
 * Drive os cliques via callbacks; o caller fecha o modal.
 */
@Composable
fun LocalidadesDropdownModal(
    cidadeAtual: String,
    cidadesDoEstado: List<String>,
    localidades: List<Localidade>,
    onDismiss: () -> Unit,
    onCidadeSelect: (String) -> Unit,
    onLocalidadeSelect: (nome: String, cidade: String, tipo: String) -> Unit
) {
    // Thin public wrapper. All behaviour and state live in the private composable, and the caller
    // controls visibility.
    CidadeLocalidadesDropdown(
        cidadeAtual = cidadeAtual,
        cidadesDoEstado = cidadesDoEstado,
        localidades = localidades,
        onDismiss = onDismiss,
        onCidadeSelect = onCidadeSelect,
        onLocalidadeSelect = onLocalidadeSelect
    )
}

/**
 * Same accordion as the picker but with no tabs or search. Types are matched exactly, with case,
 * and each heading and each place is its own lazy item.
 */
@Composable
private fun CidadeLocalidadesDropdown(
    cidadeAtual: String,
    cidadesDoEstado: List<String>,
    localidades: List<Localidade>,
    onDismiss: () -> Unit,
    onCidadeSelect: (String) -> Unit,
    onLocalidadeSelect: (nome: String, cidade: String, tipo: String) -> Unit
) {
    // ordem: cidade atual primeiro, demais na ordem recebida
    val ordenadas = remember(cidadesDoEstado, cidadeAtual) {
        // The current city always comes first, even when it is missing from cidadesDoEstado. For
        // example, [A, B, C] with current B gives [B, A, C].
        listOf(cidadeAtual) + cidadesDoEstado.filter { it != cidadeAtual }
    }
    // The current city starts expanded. remember has no keys, so a later change to cidadeAtual
    // does not expand the new city.
    val expandidas = remember { mutableStateMapOf<String, Boolean>(cidadeAtual to true) }

    // There is no confirm button; the dialog closes only through onDismissRequest or when the
    // caller reacts to a selection.
    AlertDialog(
        onDismissRequest = onDismiss,
        modifier = Modifier.fillMaxWidth(0.95f),
        confirmButton = {},
        text = {
            LazyColumn(modifier = Modifier.heightIn(max = 540.dp)) {
                // This runs in LazyListScope, so the expansion flag read here decides which items
                // exist at all.
                ordenadas.forEach { cid ->
                    val expandida = expandidas[cid] == true
                    val locaisDaCidade = localidades.filter { it.cidade == cid }
                    // Same fallback rule: stored places first, static ones only when no stored
                    // place matches this city name.
                    val locaisVisiveis = locaisDaCidade.ifEmpty {
                        CidadesBR.locaisDaCidade(cid).map { l ->
                            Localidade("static-$cid-${l.nome}", l.estado, l.cidade, l.nome, l.tipo)
                        }
                    }
                    // Walking tipoOrdem fixes the group order and drops empty or unknown types.
                    // The match is exact, so "Praia" does not match "praia".
                    val porTipo = tipoOrdem
                        .map { t -> t to locaisVisiveis.filter { it.tipo == t } }
                        .filter { (_, lista) -> lista.isNotEmpty() }
                    // City keys must be unique, which holds while cidadesDoEstado has no duplicate
                    // names, because LazyColumn rejects duplicate keys.
                    item(key = "city-$cid") {
                        val selecionada = cid == cidadeAtual
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable {
                                    // Com locais, alterna o acordeão; sem locais, troca de cidade direto.
                                    if (locaisVisiveis.isNotEmpty()) {
                                        // Toggling adds or removes the heading and place items
                                        // below on the next composition.
                                        expandidas[cid] = !expandida
                                    } else {
                                        // Flat cities report the selection directly; closing the
                                        // dialog is left to the caller.
                                        onCidadeSelect(cid)
                                    }
                                }
                                .padding(horizontal = 12.dp, vertical = 10.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            if (locaisVisiveis.isNotEmpty()) {
                                Text(
                                    if (expandida) "▾" else "▸",
                                    color = NaturaGreen,
                                    fontSize = 12.sp,
                                    modifier = Modifier.padding(end = 8.dp)
                                )
                            }
                            Text(
                                cid,
                                color = Color.White,
                                fontSize = 14.sp,
                                fontWeight = if (selecionada) FontWeight.Bold else FontWeight.Medium,
                                modifier = Modifier.weight(1f)
                            )
                        }
                    }
                    // A collapsed city contributes only its header item.
                    if (expandida) {
                        porTipo.forEach { (tipo, lista) ->
                            item(key = "tipo-$cid-$tipo") {
                                Text(
                                    tipoLabel(tipo),
                                    color = NaturaGreen,
                                    fontSize = 9.sp,
                                    fontWeight = FontWeight.Bold,
                                    letterSpacing = 1.sp,
                                    modifier = Modifier.padding(start = 32.dp, top = 6.dp, bottom = 2.dp)
                                )
                            }
                            // Place keys are built from id, so ids must be unique across all
                            // expanded cities.
                            items(lista, key = { "loc-${it.id}" }) { loc ->
                                Row(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable { onLocalidadeSelect(loc.nome, loc.cidade, loc.tipo) }
                                        .padding(horizontal = 12.dp, vertical = 6.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    Text("●", color = NaturaGreen, fontSize = 10.sp, modifier = Modifier.padding(end = 8.dp))
                                    Text(loc.nome, color = Color.White, fontSize = 13.sp)
                                }
                            }
                        }
                    }
                }
            }
        },
        containerColor = Color(0xFF0D1F1A),
        properties = DialogProperties(usePlatformDefaultWidth = false)
    )
}

/**
 * Display order of type groups in the dropdown. A type not listed here is never shown there.
 */
private val tipoOrdem = listOf("praia", "bairro", "atração", "histórico", "produtora")

/**
 * Known types get an emoji heading; anything else falls back to its uppercased text, e.g. "museu"
 * becomes "MUSEU".
 */
internal fun tipoLabel(tipo: String): String = when (tipo) {
    "praia" -> "🏖️ PRAIAS"
    "bairro" -> "🏘️ BAIRROS"
    "atração" -> "🎯 ATRAÇÕES"
    "histórico" -> "🏛️ HISTÓRICO"
    "produtora" -> "🌾 PRODUTORAS"
    else -> tipo.uppercase()
}
