package br.com.torvetix.ui.screens.city

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import br.com.torvetix.R
import br.com.torvetix.ui.i18n.tr

/**
 * Diálogo de voto num lugar ou produto de (estado, cidade): nome, categoria,
 * ícone e foto opcional. Cada resposta do voto chama [onConfirm] (a lista
 * recarrega) e fica visível até o diálogo fechar.
 */
@Composable
fun VotarDialog(
    estado: String,
    cidade: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
    vm: VotarViewModel = hiltViewModel(),
) {
    var nome by remember { mutableStateOf("") }
    var categoria by remember { mutableStateOf("") }
    var emoji by remember { mutableStateOf("") }
    var fotoUrl by remember { mutableStateOf("") }
    val msg by vm.msg.collectAsState()

    LaunchedEffect(msg) { if (msg != null) onConfirm() }

    val fechar = {
        vm.limparMsg()
        onDismiss()
    }
    AlertDialog(
        onDismissRequest = fechar,
        title = { Text(tr(R.string.votar_titulo)) },
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(tr(R.string.votar_descricao), fontSize = 12.sp)
                OutlinedTextField(
                    value = nome, onValueChange = { nome = it },
                    label = { Text(tr(R.string.votar_nome)) },
                    singleLine = true, modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    value = categoria, onValueChange = { categoria = it },
                    label = { Text(tr(R.string.votar_categoria)) },
                    singleLine = true, modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    value = emoji, onValueChange = { emoji = it },
                    label = { Text(tr(R.string.votar_icone)) },
                    singleLine = true, modifier = Modifier.fillMaxWidth(),
                )
                OutlinedTextField(
                    value = fotoUrl, onValueChange = { fotoUrl = it },
                    label = { Text(tr(R.string.votar_foto)) },
                    singleLine = true, modifier = Modifier.fillMaxWidth(),
                )
                msg?.let { Text(it, color = Color(0xFF4FC3F7), fontSize = 13.sp) }
            }
        },
        confirmButton = {
            Button(onClick = { vm.limparMsg(); vm.votar(nome, categoria, emoji, estado, cidade, fotoUrl) }) {
                Text(tr(R.string.votar_botao))
            }
        },
        dismissButton = {
            TextButton(onClick = fechar) { Text(tr(R.string.votar_cancelar)) }
        },
    )
}
