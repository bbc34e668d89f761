package br.com.torvetix.ui.screens.notif

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import br.com.torvetix.R
import br.com.torvetix.data.geo.CidadesBR
import br.com.torvetix.data.notif.NotifCategory
import br.com.torvetix.data.notif.NotifFrequency
import br.com.torvetix.data.notif.NotifSubscription
import br.com.torvetix.ui.AppState
import br.com.torvetix.ui.i18n.tr

/**
 * Avisos: liga/desliga todos, lista os lugares seguidos (editar, remover) e segue um lugar novo
 * (estado, cidade, bairro/praia, tipos de aviso e frequência).
 */
@Composable
fun NotifSettingsScreen(
    onBack: () -> Unit,
    vm: NotifSettingsViewModel = hiltViewModel()
) {
    val prefs by vm.prefs.collectAsState()
    // null = editor closed; a subscription = editing it; a fresh one = following a new place.
    var editando by remember { mutableStateOf<NotifSubscription?>(null) }
    var novo by remember { mutableStateOf(false) }

    editando?.let { sub ->
        SubscriptionEditor(
            vm = vm,
            inicial = sub,
            novo = novo,
            onDismiss = { editando = null },
            onSalvar = { s ->
                if (novo) vm.newSubscription(s.estado, s.cidade, s.sublocal, s.tipo, s.categories, s.frequency)
                else vm.addOrUpdate(s)
                editando = null
            },
        )
    }

    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, tr(R.string.cd_back)) }
                Text(tr(R.string.notif_titulo), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            }
            Text(tr(R.string.notif_intro), fontSize = 13.sp)
            Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(vertical = 8.dp)) {
                Text(tr(R.string.notif_ativar_todas), modifier = Modifier.weight(1f))
                Switch(checked = prefs.enabled, onCheckedChange = { vm.toggleEnabled(it) })
            }
            Button(
                onClick = {
                    novo = true
                    // A new place starts from the state and city chosen in the app.
                    editando = NotifSubscription(
                        id = "",
                        estado = AppState.selectedEstado.ifBlank { CidadesBR.estados.first() },
                        cidade = AppState.selectedCidade,
                    )
                },
                modifier = Modifier.fillMaxWidth(),
            ) { Text(tr(R.string.notif_seguir_lugar)) }
            Spacer(Modifier.height(12.dp))
            Text(tr(R.string.notif_seus_seguidos), fontWeight = FontWeight.Bold)
        }
        if (prefs.subscriptions.isEmpty()) {
            item {
                Column(Modifier.padding(vertical = 12.dp)) {
                    Text(tr(R.string.notif_vazio_titulo), fontWeight = FontWeight.SemiBold)
                    Text(tr(R.string.notif_vazio_texto), fontSize = 12.sp)
                }
            }
        }
        items(prefs.subscriptions, key = { it.id }) { sub ->
            Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                Column(Modifier.padding(12.dp)) {
                    Text(sub.label(), fontWeight = FontWeight.Bold)
                    Text(sub.estado, fontSize = 11.sp)
                    Text(sub.categories.joinToString(", ") { it.label } + " · " + sub.frequency.label, fontSize = 12.sp)
                    Row {
                        TextButton(onClick = { novo = false; editando = sub }) { Text(tr(R.string.notif_editar)) }
                        TextButton(onClick = { vm.remove(sub.id) }) { Text(tr(R.string.notif_remover)) }
                    }
                }
            }
        }
        item { Spacer(Modifier.height(16.dp)) }
    }
}

/** Editor de um lugar seguido; devolve a inscrição montada em [onSalvar]. */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
private fun SubscriptionEditor(
    vm: NotifSettingsViewModel,
    inicial: NotifSubscription,
    novo: Boolean,
    onDismiss: () -> Unit,
    onSalvar: (NotifSubscription) -> Unit,
) {
    var estado by remember { mutableStateOf(inicial.estado) }
    var cidade by remember { mutableStateOf(inicial.cidade) }
    var sublocal by remember { mutableStateOf(inicial.sublocal ?: "") }
    var categorias by remember { mutableStateOf(inicial.categories) }
    var frequencia by remember { mutableStateOf(inicial.frequency) }
    var sublocalExpanded by remember { mutableStateOf(false) }
    val sublocais by vm.sublocais.collectAsState()
    // The neighbourhood/beach list follows the typed city.
    LaunchedEffect(estado, cidade) { vm.loadSublocais(estado, cidade.trim()) }

    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(tr(if (novo) R.string.notif_seguir_lugar else R.string.notif_editar)) },
        text = {
            Column(Modifier.verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                Text(tr(R.string.notif_estado), fontWeight = FontWeight.SemiBold)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    CidadesBR.estados.forEach { e ->
                        FilterChip(selected = estado == e, onClick = { estado = e; sublocal = "" }, label = { Text(e) })
                    }
                }
                OutlinedTextField(
                    value = cidade, onValueChange = { cidade = it; sublocal = "" },
                    label = { Text(tr(R.string.notif_cidade_opcional)) },
                    placeholder = { Text(tr(R.string.notif_estado_inteiro)) },
                    singleLine = true, modifier = Modifier.fillMaxWidth(),
                )
                // A neighbourhood or beach only makes sense inside a city.
                if (cidade.isNotBlank()) {
                    ExposedDropdownMenuBox(expanded = sublocalExpanded, onExpandedChange = { sublocalExpanded = it }) {
                        SubscriptionEditorMenu(
                            sublocal = sublocal,
                            onSublocalChanged = { sublocal = it },
                            sublocalExpanded = sublocalExpanded,
                            onSublocalExpandedChanged = { sublocalExpanded = it },
                            sublocaisDisponiveis = sublocais,
                        )
                    }
                }
                Text(tr(R.string.notif_tipos_aviso), fontWeight = FontWeight.SemiBold)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    NotifCategory.entries.forEach { c ->
                        FilterChip(
                            selected = c in categorias,
                            onClick = {
                                // ALL stands alone; picking a specific type drops ALL. An empty set
                                // falls back to ALL.
                                categorias = when {
                                    c == NotifCategory.ALL -> setOf(NotifCategory.ALL)
                                    c in categorias -> (categorias - c).ifEmpty { setOf(NotifCategory.ALL) }
                                    else -> categorias - NotifCategory.ALL + c
                                }
                            },
                            label = { Text(c.label) },
                        )
                    }
                }
                Text(tr(R.string.notif_frequencia), fontWeight = FontWeight.SemiBold)
                FlowRow(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                    NotifFrequency.entries.forEach { f ->
                        FilterChip(selected = frequencia == f, onClick = { frequencia = f }, label = { Text(f.label) })
                    }
                }
            }
        },
        confirmButton = {
            Button(onClick = {
                onSalvar(
                    inicial.copy(
                        estado = estado,
                        cidade = cidade.trim(),
                        sublocal = sublocal.takeIf { it.isNotBlank() && cidade.isNotBlank() },
                        categories = categorias,
                        frequency = frequencia,
                    )
                )
            }) { Text(tr(if (novo) R.string.notif_adicionar else R.string.notif_salvar)) }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text(tr(R.string.notif_cancelar)) } },
    )
}
