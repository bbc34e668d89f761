/*
 * Builds the merchant management screen as one lazy item: a header card for the stall, editable
 * stall fields with a save button, and the product card. Each text field reads and writes a
 * MutableState owned by the caller, so edits survive recomposition and are seen by anyone else
 * holding those holders. Saving passes the current field values to vm.atualizarBarraca, and the
 * product card receives the product edit holders and the same loading flag. The header reads only
 * the barraca object, not the edited fields, so it keeps showing the values in barraca until the
 * caller passes a new one.
 */
package br.com.torvetix.ui.screens.merchant

import androidx.compose.foundation.layout.Column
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
import br.com.torvetix.ui.theme.NaturaGreen

/**
 * Stall form and product form of the management step, drawn as one lazy item. Field values live
 * in holders passed in by the caller, so this keeps no state of its own and reading the State
 * values here recomposes the item when they change.
 */
@Composable
internal fun LazyItemScope.EtapaGestaoItemContent(
    telhado: MutableState<String>,
    nome: MutableState<String>,
    categoria: MutableState<String>,
    descricao: MutableState<String>,
    vm: MerchantViewModel,
    barraca: MerchantRepository.Barraca,
    carregando: State<Boolean>,
    produtos: State<List<MerchantRepository.Produto>>,
    produtoEditandoId: MutableState<String?>,
    pNome: MutableState<String>,
    pDesc: MutableState<String>,
    pFoto: MutableState<String>,
    pPreco: MutableState<String>,
    pSc: MutableState<String>,
) {
    Card(colors = CardDefaults.cardColors(containerColor = Color(0xFF0A3D2E))) {
        BarracaFormContent(barraca = barraca, vm = vm)
    }
    Spacer(Modifier.height(16.dp))
    Text(tr(R.string.merchant_foto_telhado), fontWeight = FontWeight.Bold)
    // The field shows telhado.value and writes each keystroke straight back to it with no
    // trimming, so a value of only spaces stays in the holder and becomes null only when saved.
    OutlinedTextField(
        value = telhado.value,
        onValueChange = { telhado.value = it },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp),
        placeholder = { Text(tr(R.string.merchant_url_foto)) },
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
    // This field is not singleLine, and heightIn gives it at least 80 dp, so a longer description
    // can wrap over several lines.
    OutlinedTextField(
        value = descricao.value,
        onValueChange = { descricao.value = it },
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .heightIn(min = 80.dp),
    )
    Spacer(Modifier.height(12.dp))
    // nome is sent untrimmed and never as null. The button is enabled only while nothing is
    // loading and nome has a non-space character: with carregando false, nome "  " leaves it
    // disabled, while " Pastel " is sent with its spaces.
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
        colors = ButtonDefaults.buttonColors(containerColor = NaturaGreen),
    ) { Text(tr(R.string.merchant_salvar_barraca)) }
    Spacer(Modifier.height(28.dp))
    // The count comes from produtos.value, so reading it here recomposes the title when the list
    // changes; produtos is not passed on to the product card.
    Text("Produtos (${produtos.value.size})", fontSize = 16.sp, fontWeight = FontWeight.Bold)
    Spacer(Modifier.height(8.dp))
    Card(colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF8E1))) {
        // These are the same edit holders that editarProduto fills, so the list and the
        // editor share one editing state.
        MerchantLoginEtapaGestaoContent(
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

/**
 * Cabeçalho da barraca do comerciante: número, nome e categoria, e o e-mail da conta logada.
 */
@Composable
private fun BarracaFormContent(barraca: MerchantRepository.Barraca, vm: MerchantViewModel) {
    Column(modifier = Modifier.padding(16.dp)) {
        // ordem is shown as the stall number, so ordem 7 and nome "Pastel" give "Barraca #7 —
        // Pastel".
        Text("Barraca #${barraca.ordem} — ${barraca.nome}", color = Color.White, fontWeight = FontWeight.Bold)
        // A null categoria shows as a dash instead of the text null.
        Text(
            "${tr(R.string.merchant_categoria)}: ${barraca.categoria ?: "—"}",
            color = Color.White.copy(alpha = 0.85f),
            fontSize = 13.sp
        )
        // The e-mail line is left out entirely when vm.emailAtual is null.
        vm.emailAtual?.let { Text(it, color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp) }
    }
}
