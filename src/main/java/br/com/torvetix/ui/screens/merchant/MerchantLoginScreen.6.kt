package br.com.torvetix.ui.screens.merchant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.unit.sp

// ─── GESTÃO DA BARRACA ──────────────────────────────────────────────────────

@Composable
private fun EtapaGestao(vm: MerchantViewModel) {
    val barraca by vm.minhaBarraca.collectAsState()
    val produtos by vm.produtos.collectAsState()
    val carregando by vm.carregando.collectAsState()

    // Nothing is drawn until minhaBarraca emits a non-null barraca.
    val b = barraca ?: return

    // ── Dados da barraca ──
    var nome by remember(b.id) { mutableStateOf(b.nome) }
    // Keyed on b.id, these fields reset only when a different barraca arrives. Later updates to
    // the same barraca don't overwrite the user's typing. Null values are edited as "".
    var categoria by remember(b.id) { mutableStateOf(b.categoria ?: "") }
    var descricao by remember(b.id) { mutableStateOf(b.descricao ?: "") }
    var telhado by remember(b.id) { mutableStateOf(b.telhadoUrl ?: "") }

    // ── Gestão de produtos ──
    var produtoEditandoId by remember { mutableStateOf<String?>(null) }
    // These five fields back both the "Novo Produto" card and the inline editor, so tapping
    // "Editar" also fills the new-product card, and saving, cancelling or adding clears both.
    var pNome by remember { mutableStateOf("") }
    var pDesc by remember { mutableStateOf("") }
    var pFoto by remember { mutableStateOf("") }
    var pPreco by remember { mutableStateOf("") }
    var pSc by remember { mutableStateOf("") }

    // The header, both forms and the count are one lazy item. The products follow as items keyed
    // by id, so rows keep their state when the list reorders.
    LazyColumn(modifier = Modifier.fillMaxSize().padding(16.dp)) {

        // ── Cabeçalho + Dados ──
        item {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp)
            ) {
                // Telhado
                TelhadoArea(telhadoUrl = telhado, onFotoCapturada = { url ->
                    telhado = url
                    if (b.id.isNotBlank()) {
                        // Capturing a roof photo saves at once, sending the current, possibly
                        // unsaved, name, category and description. It passes url rather than
                        // telhado. The save is skipped while the barraca id is blank.
                        vm.salvarDadosBarraca(b.id, nome, categoria, descricao, url)
                    }
                })

                // Identificação da barraca
                Card {
                    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text("Dados da Barraca", fontWeight = FontWeight.Bold, fontSize = 16.sp)

                        OutlinedTextField(
                            value = nome, onValueChange = { nome = it },
                            label = { Text("Nome da Barraca") },
                            modifier = Modifier.fillMaxWidth(), singleLine = true
                        )

                        OutlinedTextField(
                            value = categoria, onValueChange = { categoria = it },
                            label = { Text("Categoria (ex.: Petiscos, Bebidas, Doces...)") },
                            modifier = Modifier.fillMaxWidth(), singleLine = true
                        )

                        OutlinedTextField(
                            value = descricao, onValueChange = { descricao = it },
                            label = { Text("Descrição da barraca") },
                            modifier = Modifier.fillMaxWidth(),
                            minLines = 2, maxLines = 4
                        )

                        TextButton(
                            onClick = { vm.salvarDadosBarraca(b.id, nome, categoria, descricao, telhado) },
                            enabled = nome.isNotBlank(),
                            modifier = Modifier.fillMaxWidth()
                        ) {
                            // carregando is the view model's shared flag, so the spinner replaces
                            // the label during any load it tracks. It also shows during saves that
                            // don't come from this button.
                            if (carregando) CircularProgressIndicator(modifier = Modifier.size(16.dp))
                            else Text("Salvar Dados da Barraca")
                        }
                    }
                }

                // Formulário de produto
                Card(colors = CardDefaults.cardColors(
                    containerColor = MaterialTheme.colorScheme.surfaceVariant
                )) {
                    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                        Text(
                            "Novo Produto",
                            fontWeight = FontWeight.Bold,
                            fontSize = 16.sp
                        )

                        FotoCampo(fotoUrl = pFoto, label = pNome, tamanho = 80, onFotoCapturada = { pFoto = it })

                        OutlinedTextField(
                            value = pNome, onValueChange = { pNome = it },
                            label = { Text("Nome do Produto") },
                            modifier = Modifier.fillMaxWidth(), singleLine = true
                        )

                        OutlinedTextField(
                            value = pDesc, onValueChange = { pDesc = it },
                            label = { Text("Descrição (opcional)") },
                            modifier = Modifier.fillMaxWidth(),
                            minLines = 2, maxLines = 3
                        )

                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            OutlinedTextField(
                                value = pPreco, onValueChange = { pPreco = it },
                                label = { Text("Preço (S$)") },
                                modifier = Modifier.weight(1f), singleLine = true
                            )
                            OutlinedTextField(
                                value = pSc, onValueChange = { pSc = it },
                                label = { Text("Custo (S$)") },
                                modifier = Modifier.weight(1f), singleLine = true
                            )
                        }

                        Button(
                            onClick = {
                                vm.adicionarProduto(
                                    barracaId = b.id, nome = pNome, descricao = pDesc,
                                    fotoUrl = pFoto,
                                    preco = pPreco.toDoubleOrNull() ?: 0.0,
                                    custo = pSc.toDoubleOrNull() ?: 0.0
                                )
                                pNome=""; pDesc=""; pFoto=""; pPreco=""; pSc=""
                            },
                            enabled = pNome.isNotBlank() && pPreco.isNotBlank(),
                            modifier = Modifier.fillMaxWidth()
                        ) { Text("Adicionar ao Cardápio") }
                    }
                }

                // Cabeçalho cardápio
                Text(
                    "Cardápio (${produtos.size} itens)",
                    fontWeight = FontWeight.Bold, fontSize = 16.sp
                )
            }
        }

        // Lista de produtos
        items(produtos, key = { it.id }) { produto ->
            Card {
                Column(modifier = Modifier.padding(12.dp)) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.spacedBy(8.dp)
                    ) {
                        // Thumbnail
                        if (produto.fotoUrl != null) {
                            // The thumbnail is skipped only for a null fotoUrl, so an empty string
                            // still renders FotoCampo. Captures here are ignored by the empty
                            // callback.
                            FotoCampo(fotoUrl = produto.fotoUrl, label = produto.nome, tamanho = 50, onFotoCapturada = {})
                        }

                        Column(modifier = Modifier.weight(1f)) {
                            Text(produto.nome, fontWeight = FontWeight.Medium)
                            produto.descricao?.let {
                                Text(it, fontSize = 12.sp, color = Color.Gray)
                            }
                        }

                        Column(horizontalAlignment = Alignment.End) {
                            // String.format uses the default locale, so 12.5 shows as "12.50", or
                            // "12,50" under a comma-decimal locale.
                            Text(
                                "S$ ${String.format("%.2f", produto.preco)}",
                                fontWeight = FontWeight.Bold,
                                color = AzulPrimario
                            )
                            Text(
                                "custo S$ ${String.format("%.2f", produto.custo)}",
                                fontSize = 10.sp, color = Color.Gray
                            )
                        }

                        // Removal happens on a single tap, with no confirmation step.
                        IconButton(onClick = { vm.removerProduto(produto.id) }) {
                            Icon(Icons.Default.Delete, contentDescription = "Remover", tint = LaranjaErro)
                        }
                    }
                    // Editar produto (nome + preço)
                    if (produtoEditandoId == produto.id) {
                        Spacer(Modifier.height(8.dp))
                        OutlinedTextField(
                            value = pNome, onValueChange = { pNome = it },
                            label = { Text("Nome do Produto") },
                            modifier = Modifier.fillMaxWidth(), singleLine = true
                        )
                        OutlinedTextField(
                            value = pDesc, onValueChange = { pDesc = it },
                            label = { Text("Descrição") }, modifier = Modifier.fillMaxWidth(),
                            minLines = 2, maxLines = 3
                        )
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            OutlinedTextField(value = pPreco, onValueChange = { pPreco = it },
                                label = { Text("Preço") }, modifier = Modifier.weight(1f), singleLine = true)
                            OutlinedTextField(value = pSc, onValueChange = { pSc = it },
                                label = { Text("Custo") }, modifier = Modifier.weight(1f), singleLine = true)
                        }
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // editarProduto receives no photo, so an edit keeps the product's
                            // current image. pFoto is still reset along with the other fields.
                            TextButton(
                                onClick = {
                                    vm.editarProduto(produto.id, pNome, pDesc, pPreco.toDoubleOrNull() ?: 0.0, pSc.toDoubleOrNull() ?: 0.0)
                                    produtoEditandoId = null; pNome=""; pDesc=""; pFoto=""; pPreco=""; pSc=""
                                },
                                modifier = Modifier.weight(1f)
                            ) { Text("Salvar") }
                            TextButton(
                                onClick = { produtoEditandoId = null; pNome=""; pDesc=""; pFoto=""; pPreco=""; pSc="" },
                                modifier = Modifier.weight(1f)
                            ) { Text("Cancelar") }
                        }
                    } else {
                        TextButton(
                            onClick = {
                                produtoEditandoId = produto.id; pNome = produto.nome; pDesc = produto.descricao ?: ""
                                pPreco = produto.preco.toString(); pSc = produto.custo.toString()
                            },
                            modifier = Modifier.fillMaxWidth()
                        ) { Text("Editar") }
                    }
                }
            }
        }
    }
}
