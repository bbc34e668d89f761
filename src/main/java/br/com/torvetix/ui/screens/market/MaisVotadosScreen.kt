/*
 * Shows the most-voted market suggestions for the state and city held in AppState, and lets the
 * user vote on a product. The list comes from MaisVotadosViewModel: carregar is called with the
 * selection and 20, and itens is collected as Compose state, so every new value recomposes the
 * LazyColumn. A local flag opens VotarDialog, and confirming the vote calls carregar again with
 * the same arguments so the list is refreshed.
 */
package br.com.torvetix.ui.screens.market

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.collectAsState
import br.com.torvetix.ui.AppState
import br.com.torvetix.ui.components.MaisVotadoItem
import br.com.torvetix.ui.screens.city.MaisVotadosViewModel
import br.com.torvetix.ui.screens.city.VotarDialog

@Composable
fun MaisVotadosScreen(onBack: () -> Unit, vm: MaisVotadosViewModel = hiltViewModel()) {
    val estado = AppState.selectedEstado
    val cidade = AppState.selectedCidade

    // Keyed on both values, so the load reruns whenever either selection changes, and the earlier
    // effect is cancelled first.
    LaunchedEffect(estado, cidade) {
        vm.carregar(estado, cidade, 20)
    }

    val itens by vm.itens.collectAsState()
    var mostrarVotar by remember { mutableStateOf(false) }
    // The dialog needs a non-blank state and city, the same rule that enables the button below;
    // dismissing it clears the flag.
    if (mostrarVotar && estado.isNotBlank() && cidade.isNotBlank()) {
        VotarDialog(
            estado = estado,
            cidade = cidade,
            onDismiss = { mostrarVotar = false },
            onConfirm = { vm.carregar(estado, cidade, 20) }
        )
    }

    LazyColumn(modifier = Modifier.fillMaxSize().padding(top = 8.dp)) {
        item {
            Column(modifier = Modifier.padding(horizontal = 16.dp)) {
                Text(text = "Mais votados", style = MaterialTheme.typography.titleLarge)
                Text(text = "Sugestões do Mercado", style = MaterialTheme.typography.bodyMedium)
            }
        }
        item {
            Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp)) {
                Button(onClick = { mostrarVotar = true }, enabled = estado.isNotBlank() && cidade.isNotBlank()) { Text(text = "Votar em um produto") }
            }
        }

        // With items present, this spacer stacks with the one below for a 16dp gap; an empty list
        // gets only the 8dp spacer, then the message.
        if (itens.isNotEmpty()) {
            item { Spacer(modifier = Modifier.height(8.dp)) }
        }

        item { Spacer(modifier = Modifier.height(8.dp)) }
        // Rows are built by index from the itens value of the current composition.
        items(itens.size) { idx ->
            val votados = itens
            val v = votados[idx]
            Column(modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)) {
                MaisVotadoItem(item = v)
            }
        }

        if (itens.isEmpty()) {
            item { Text(text = "Sem votos recentes", modifier = Modifier.padding(16.dp)) }
        }

        item { Spacer(modifier = Modifier.height(16.dp)) }
    }
}
