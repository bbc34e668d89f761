/*
 * Admin screen that loads the carousel photos once, shows view-model messages as snackbars, and
 * renders one scrolling list: a creation form at the top, one row per photo, then a footer. The
 * form fields live here as remembered MutableState holders and are handed to the header, which
 * reads and writes them alongside the view model and the current photo list.
 */
package br.com.torvetix.ui.screens.admin

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * Tela admin do carrossel: form de "novo carrossel" no topo e lista das fotos.
 */
@Composable
fun TelaCarrosseis(vm: AdminCarrosseisViewModel = hiltViewModel()) {
    // Keyed on Unit, so loading runs once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) { vm.carregar() }
    val fotos by vm.fotos.collectAsState()
    val msg by vm.msg.collectAsState()
    val snackbar = remember { SnackbarHostState() }
    // Restarts whenever msg changes; showSnackbar suspends until the snackbar is dismissed, and
    // only then is the message cleared in the view model.
    LaunchedEffect(msg) { msg?.let { snackbar.showSnackbar(it); vm.limparMsg() } }

    // Form "novo carrossel"
    val novoEscopo = remember { mutableStateOf("geral") }
    // Holding the form state here instead of inside the header item keeps typed values when that
    // lazy item scrolls off screen and is disposed.
    val novoEstado = remember { mutableStateOf("") }
    val novoCidade = remember { mutableStateOf("") }
    val novoUrl = remember { mutableStateOf("") }
    val novoTitulo = remember { mutableStateOf("") }
    val novoSubtitulo = remember { mutableStateOf("") }
    // The order is kept as text with a default of "100".
    val novoOrdem = remember { mutableStateOf("100") }
    val escopoExpanded = remember { mutableStateOf(false) }

    Scaffold(snackbarHost = { SnackbarHost(snackbar) }) { pad ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(pad).padding(horizontal = 14.dp),
        ) {
            // Form novo carrossel (no topo da lista)
            item {
                // The header receives the state holders themselves, not their values, so its edits
                // update these fields directly.
                TelaCarrosseisHeader(
                    vm = vm,
                    escopoExpanded = escopoExpanded,
                    novoEscopo = novoEscopo,
                    novoEstado = novoEstado,
                    novoCidade = novoCidade,
                    novoUrl = novoUrl,
                    novoTitulo = novoTitulo,
                    novoSubtitulo = novoSubtitulo,
                    novoOrdem = novoOrdem,
                    fotos = fotos,
                )
            }
            // Lista fotos
            items(fotos, key = { it.id }) { foto ->
                TelaCarrosseisItem(foto = foto, vm = vm)
            }
            // The footer is the last list item, after every photo row.
            item {
                TelaCarrosseisRodape()
            }
        }
    }
}
