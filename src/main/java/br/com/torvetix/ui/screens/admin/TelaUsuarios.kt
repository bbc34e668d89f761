/*
 * Two admin screens, each backed by an AdminUsuariosViewModel: a list of registered users and an
 * editor for forbidden words. Each screen asks the view model to load its data once on entry,
 * collects its state flows, and shows any pending message in a snackbar before asking the view
 * model to clear it. The word editor keeps the typed draft locally and hands it to the view model
 * on button press, while each row delegates removal through PalavraItem.
 */
package br.com.torvetix.ui.screens.admin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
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
import br.com.torvetix.data.repository.AdminUsuariosRepository
import br.com.torvetix.ui.i18n.tr

@Composable
fun TelaUsuarios(vm: AdminUsuariosViewModel = hiltViewModel()) {
    // Keyed on Unit, so the load runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { vm.carregarUsuarios() }
    val lista by vm.usuarios.collectAsState(); val msg by vm.msg.collectAsState()
    val snack = remember { SnackbarHostState() }
    // The effect restarts whenever msg changes; limparMsg is called only after showSnackbar
    // returns, which happens when the snackbar is dismissed or times out.
    LaunchedEffect(msg) { msg?.let { snack.showSnackbar(it); vm.limparMsg() } }
    Scaffold(snackbarHost = { SnackbarHost(snack) }) { p ->
        LazyColumn(Modifier.fillMaxSize().padding(p).padding(horizontal = 14.dp)) {
            item { CabecalhoUsuarios(lista) }
            // LazyColumn rejects duplicate keys, so userUuid must be unique within the list.
            items(lista, key = { it.userUuid }) { u -> UsuarioItem(u, vm) }
            item { }
        }
    }
}

@Composable
fun TelaPalavrasProibidas(vm: AdminUsuariosViewModel = hiltViewModel()) {
    LaunchedEffect(Unit) { vm.carregarPalavras() }
    val lista by vm.palavras.collectAsState(); val msg by vm.msg.collectAsState()
    // The draft lives in remember, so it survives recomposition but not a configuration change.
    val snack = remember { SnackbarHostState() }; var nova by remember { mutableStateOf("") }
    LaunchedEffect(msg) { msg?.let { snack.showSnackbar(it); vm.limparMsg() } }
    Scaffold(snackbarHost = { SnackbarHost(snack) }) { p ->
        Column(Modifier.fillMaxSize().padding(p).padding(14.dp)) {
            Text(tr(R.string.usuarios_palavras_titulo), fontSize = 13.sp, fontWeight = FontWeight.Bold)
            Text(tr(R.string.usuarios_palavras_aviso), color = MaterialTheme.colorScheme.onSurface.copy(0.65f), fontSize = 11.sp)
            Spacer(Modifier.height(10.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(value = nova, onValueChange = { nova = it }, modifier = Modifier.weight(1f), label = { }, singleLine = true)
                Spacer(Modifier.width(8.dp))
                // No blank check happens here: an empty draft goes to adicionarPalavra as is, and
                // the field is cleared right after, whatever the outcome.
                Button(onClick = { vm.adicionarPalavra(nova); nova = "" }) { }
            }
            Spacer(Modifier.height(12.dp))
            // Keys are the word text itself, so the list must not hold the same word twice;
            // weight(1f) gives the list the height left below the input row.
            LazyColumn(Modifier.weight(1f)) { items(lista, key = { it.palavra }) { PalavraItem(it, vm) } }
        }
    }
}

/** Título da lista de usuários com a contagem. */
@Composable
private fun CabecalhoUsuarios(lista: List<AdminUsuariosRepository.UsuarioRole>) {
    Column(Modifier.padding(vertical = 12.dp)) {
        // With three users, this renders the translated label followed by "(3)".
        Text("${tr(R.string.usuarios_cadastrados)} (${lista.size})", fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}

/** Uma palavra proibida com o botão de remover. */
@Composable
private fun PalavraItem(p: AdminUsuariosRepository.PalavraProibida, vm: AdminUsuariosViewModel) {
    Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), verticalAlignment = Alignment.CenterVertically) {
        Text(p.palavra, modifier = Modifier.weight(1f))
        // The word is removed by its text, the same value used as the row key.
        TextButton(onClick = { vm.removerPalavra(p.palavra) }) { Text(tr(R.string.usuarios_remover)) }
    }
}
