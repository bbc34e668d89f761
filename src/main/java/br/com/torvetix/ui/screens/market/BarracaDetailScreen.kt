/*
 * Shows one stall's detail screen, with its header, an offer to buy it when it has no owner, and
 * its product list. Products are loaded through the view model, keyed by barracaId, and read back
 * from its produtos state. Messages from the view model appear as a snackbar and are then cleared.
 * A purchase dialog, driven by local state, collects a name and a category and passes them trimmed
 * to vm.comprar.
 */
package br.com.torvetix.ui.screens.market

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import br.com.torvetix.R
import br.com.torvetix.data.repository.FeiraRepository
import br.com.torvetix.ui.i18n.tr

/**
 * Detalhe da barraca: mostra os produtos. Se não houver dono, oferece a compra.
 */
@Composable
fun BarracaDetailScreen(
    barracaId: String,
    barracaNome: String,
    barracaCategoria: String?,
    barracaTelhadoUrl: String?,
    barracaDescricao: String?,
    barracaTemDono: Boolean,
    onBack: () -> Unit,
    vm: FeiraViewModel = hiltViewModel()
) {
    // Keyed on barracaId, so products load once per id and reload only when the id changes, not on
    // every recomposition.
    LaunchedEffect(barracaId) { vm.carregarProdutos(barracaId) }
    // The list recomposes each time the view model's produtos flow emits a new value.
    val produtos by vm.produtos.collectAsState()
    val msg by vm.msg.collectAsState()
    val snack = remember { SnackbarHostState() }
    // Runs again each time msg changes; a null msg does nothing. showSnackbar suspends until the
    // snackbar goes away, so limparMsg runs only afterwards, and the next message changes the key
    // again even if its text is the same.
    LaunchedEffect(msg) {
        msg?.let { snack.showSnackbar(it); vm.limparMsg() }
    }

    // Plain remember keeps these values across recompositions but not across configuration
    // changes. The typed text is never reset, so reopening the dialog shows what was typed before.
    var mostrarComprar by remember { mutableStateOf(false) }
    var nomeNovo by remember { mutableStateOf("") }
    var categoriaNova by remember { mutableStateOf("") }

    // The dialog is part of the composition only while mostrarComprar is true; dismissing,
    // cancelling or confirming sets it to false.
    if (mostrarComprar) {
        AlertDialog(
            onDismissRequest = { mostrarComprar = false },
            title = { Text(tr(R.string.barraca_comprar_titulo)) },
            text = {
                Column {
                    Text(tr(R.string.barraca_comprar_desc), style = MaterialTheme.typography.bodySmall)
                    Spacer(Modifier.height(8.dp))
                    // The business-name field is single-line and full-width; its value goes to
                    // vm.comprar after trimming when the purchase is confirmed.
                    OutlinedTextField(
                        value = nomeNovo, onValueChange = { nomeNovo = it },
                        label = { Text(tr(R.string.barraca_nome_negocio)) },
                        modifier = Modifier.fillMaxWidth(), singleLine = true
                    )
                    Spacer(Modifier.height(6.dp))
                    OutlinedTextField(
                        value = categoriaNova, onValueChange = { categoriaNova = it },
                        label = { Text(tr(R.string.barraca_categoria_label)) },
                        modifier = Modifier.fillMaxWidth(), singleLine = true
                    )
                }
            },
            confirmButton = {
                Button(onClick = {
                    vm.comprar(barracaId, nomeNovo.trim(), categoriaNova.trim())
                    mostrarComprar = false
                }) { Text(tr(R.string.barraca_confirmar_compra)) }
            },
            dismissButton = { TextButton(onClick = { mostrarComprar = false }) { Text(tr(R.string.barraca_cancelar)) } }
        )
    }

    // The scaffold's padding is applied to the list so its content does not overlap the area the
    // scaffold reserves.
    Scaffold(snackbarHost = { SnackbarHost(snack) }) { pad ->
        LazyColumn(Modifier.fillMaxSize().padding(pad)) {
            item {
                // The name and category come straight from the parameters, so the header shows
                // without waiting for products to load.
                Text(barracaNome, style = MaterialTheme.typography.headlineSmall, fontWeight = FontWeight.Bold)
                barracaCategoria?.let {
                    // uppercase() without arguments uses the invariant locale, so the label looks
                    // the same whatever the device language.
                    Text(it.uppercase(), style = MaterialTheme.typography.labelSmall, color = Color(0xFFFF9F43))
                }
            }
            item {
                // isNullOrBlank also smart-casts barracaDescricao to a non-null String for the
                // Text below.
                if (!barracaDescricao.isNullOrBlank()) {
                    Spacer(Modifier.height(6.dp))
                    Text(barracaDescricao, style = MaterialTheme.typography.bodySmall, color = Color.LightGray)
                }
                Spacer(Modifier.height(10.dp))
                // The buy card appears only when barracaTemDono is false; its button only opens
                // the dialog, and the purchase call happens on confirm.
                if (!barracaTemDono) {
                    Card(
                        colors = CardDefaults.cardColors(containerColor = Color(0x1AFF9F43)),
                        border = androidx.compose.foundation.BorderStroke(1.dp, Color(0x66FF9F43)),
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        Column(Modifier.padding(14.dp)) {
                            Text(tr(R.string.barracas_livre), style = MaterialTheme.typography.titleMedium)
                            Text(tr(R.string.barraca_livre_desc), style = MaterialTheme.typography.bodySmall, color = Color.LightGray)
                            Spacer(Modifier.height(8.dp))
                            Button(onClick = { mostrarComprar = true }, modifier = Modifier.fillMaxWidth()) {
                                Text(tr(R.string.barraca_comprar_barraca))
                            }
                        }
                    }
                }
                Spacer(Modifier.height(10.dp))
                Text(tr(R.string.barraca_produtos), style = MaterialTheme.typography.titleMedium, fontWeight = FontWeight.Bold)
            }
            // Rows are keyed by product id, so ids must be unique; LazyColumn throws on duplicate
            // keys.
            items(produtos, key = { it.id }) { p: FeiraRepository.Produto ->
                Row(
                    Modifier.fillMaxWidth().padding(vertical = 6.dp),
                    horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the name all leftover width and keeps the price at the
                    // right edge. For precoCentavos 1250 and sulcoins 30 the label reads "R$ 12.50
                    // · 30 SC", with the decimal mark following the default locale. With sulcoins
                    // only it reads " · 30 SC", and with neither it is empty.
                    Column(Modifier.weight(1f)) {
                        Text(p.nome, style = MaterialTheme.typography.bodyMedium, fontWeight = FontWeight.Medium)
                    }
                    // Price in cents and SulCoins, each left out when absent (the product rows
                    // carry no stock or perishable columns).
                    Text(
                        (p.precoCentavos?.let { "R$ %.2f".format(it / 100.0) } ?: "") + (p.sulcoins?.let { " · $it SC" } ?: ""),
                        style = MaterialTheme.typography.labelSmall,
                        color = Color(0xFF4CD964)
                    )
                }
            }
            item { }
        }
    }
}
