package br.com.torvetix.ui.screens.merchant

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.torvetix.R
import br.com.torvetix.data.repository.MerchantRepository
import br.com.torvetix.ui.i18n.tr

/**
 * Field values live in holders passed in by the caller, so this class keeps no state of its own
 * and edits outlive any one instance.
 */
class EtapaGestaoItemContent(
    private val telhado: MutableState<String>,
    private val nome: MutableState<String>,
    private val categoria: MutableState<String>,
    private val descricao: MutableState<String>,
    private val vm: MerchantViewModel,
    private val barraca: MerchantRepository.Barraca,
    private val carregando: State<Boolean>,
    private val produtos: State<List<MerchantRepository.Produto>>,
    private val produtoEditandoId: MutableState<String?>,
    private val pNome: MutableState<String>,
    private val pDesc: MutableState<String>,
    private val pFoto: MutableState<String>,
    private val pPreco: MutableState<String>,
    private val pSc: MutableState<String>,
) {
    /**
     * Runs as an extension on LazyItemScope, so the stall form and the product list all render
     * inside a single lazy item. Reading the State values here recomposes the item when they
     * change.
     */
    @Composable
    fun LazyItemScope.Content() {
        Card(colors = CardDefaults.cardColors(containerColor = Color(0xFF0A3D2E))) {
            BarracaFormContent(barraca = barraca, vm = vm)
        }
        Spacer(Modifier.height(16.dp))
        Text(tr(R.string.merchant_foto_telhado), fontWeight = FontWeight.Bold)
        // The roof photo is typed as a URL string. A blank value counts as no photo when saving.
        OutlinedTextField(
            value = telhado.value,
            onValueChange = { telhado.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            placeholder = { Text(tr(R.string.merchant_cola_url_foto)) },
            singleLine = true,
        )
        Spacer(Modifier.height(12.dp))
        Text(tr(R.string.merchant_nome_negocio), fontWeight = FontWeight.Bold)
        OutlinedTextField(
            value = nome.value,
            onValueChange = { nome.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            singleLine = true,
        )
        Spacer(Modifier.height(12.dp))
        Text(tr(R.string.merchant_categoria), fontWeight = FontWeight.Bold)
        OutlinedTextField(
            value = categoria.value,
            onValueChange = { categoria.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp),
            placeholder = { Text(tr(R.string.merchant_categoria_placeholder)) },
            singleLine = true,
        )
        Spacer(Modifier.height(12.dp))
        Text(tr(R.string.merchant_descricao), fontWeight = FontWeight.Bold)
        // Unlike the other fields, the description is not single-line and is at least 80dp tall.
        OutlinedTextField(
            value = descricao.value,
            onValueChange = { descricao.value = it },
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .heightIn(min = 80.dp),
        )
        Spacer(Modifier.height(12.dp))
        // Saving needs a non-blank name and no request in flight. The name itself is sent
        // untrimmed, so "  Loja " keeps its spaces.
        Button(
            onClick = {
                // Blank optional fields are sent as null
                vm.atualizarBarraca(
                    nome.value,
                    categoria.value.ifBlank { null },
                    descricao.value.ifBlank { null },
                    telhado.value.ifBlank { null },
                )
            },
            modifier = Modifier.fillMaxWidth(),
            enabled = !carregando.value && nome.value.isNotBlank(),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4CAF50)),
        ) { Text(tr(R.string.merchant_salvar_alteracoes)) }
        Spacer(Modifier.height(28.dp))
        // The count follows the list held in produtos and shows 0 when it is empty.
        Text("Produtos (${produtos.value.size})", fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(8.dp))
        Card(colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF8E1))) {
            // These are the same edit holders that EditarProdutoAction fills, so the list and the
            // editor share one editing state.
            ProdutosListContent(
                vm = vm,
                produtoEditandoId = produtoEditandoId,
                pNome = pNome,
                pDesc = pDesc,
                pFoto = pFoto,
                pPreco = pPreco,
                pSc = pSc,
                carregando = carregando,
            )
        }
        Spacer(Modifier.height(12.dp))
    }
}
