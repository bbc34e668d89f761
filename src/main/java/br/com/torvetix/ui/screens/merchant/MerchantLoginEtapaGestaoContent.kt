/*
 * Renders the form a merchant uses to create a product or edit an existing one. Every field value
 * lives in MutableState objects owned by the caller, so the form only reads and writes them.
 * produtoEditandoId selects the mode: null means add, any other value is the id of the product
 * being edited. Saving sends the values to the view model's add or update method, then clears
 * every field and drops back to add mode.
 */
package br.com.torvetix.ui.screens.merchant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp

import br.com.torvetix.R
import br.com.torvetix.ui.i18n.tr

/**
 * Each state passed in is shared with the caller, and writes here recompose whoever else reads
 * them. To start editing, the caller sets produtoEditandoId and fills the field states beforehand.
 * carregando only controls whether the save button is enabled.
 */
@Composable
internal fun ColumnScope.MerchantLoginEtapaGestaoContent(
    vm: MerchantViewModel,
    produtoEditandoId: MutableState<String?>,
    pNome: MutableState<String>,
    pDesc: MutableState<String>,
    pFoto: MutableState<String>,
    pPreco: MutableState<String>,
    pSc: MutableState<String>,
    carregando: State<Boolean>
) {
    Column(
        modifier = Modifier.padding(12.dp),
    ) {
        // The heading is chosen from produtoEditandoId alone, so it switches as soon as the caller
        // sets or clears the id.
        Text(
            if (produtoEditandoId.value != null) tr(R.string.merchant_editar_produto) else tr(
                R.string.merchant_novo_produto
            ),
            color = Color(0xFF6D4C41),
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(6.dp))
        OutlinedTextField(
            value = pNome.value,
            onValueChange = { pNome.value = it },
            label = { Text(tr(R.string.merchant_nome_produto)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(6.dp))
        OutlinedTextField(
            value = pDesc.value,
            onValueChange = { pDesc.value = it },
            label = { Text(tr(R.string.merchant_desc_opcional)) },
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 60.dp),
            singleLine = false
        )
        Spacer(Modifier.height(6.dp))
        OutlinedTextField(
            value = pFoto.value,
            onValueChange = { pFoto.value = it },
            label = { Text(tr(R.string.merchant_url_foto)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(6.dp))
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Non-digit characters are removed on every keystroke, including pasted text. For
            // example, typing "12,50" leaves "1250", which is later read as 1250 cents. The
            // filtered text can still be empty, or too long to fit in a Long.
            OutlinedTextField(
                value = pPreco.value,
                onValueChange = { pPreco.value = it.filter { c -> c.isDigit() } },
                label = { Text(tr(R.string.merchant_preco_centavos)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.weight(1f)
            )
            // Uses the same digit-only filter as the price field, so this value is also either
            // empty or all digits.
            OutlinedTextField(
                value = pSc.value,
                onValueChange = { pSc.value = it.filter { c -> c.isDigit() } },
                label = { Text(tr(R.string.merchant_sc_produto)) },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.weight(1f)
            )
        }
        Spacer(Modifier.height(8.dp))
        // Both numbers go through toLongOrNull, so an empty field or a digit run that overflows
        // Long becomes null. That null is passed on to the view model rather than blocking the
        // save. When editing, the availability flag falls back to true if the id is not found in
        // vm.produtos.value. The fields are cleared right after the call is dispatched, whatever
        // its outcome.
        Button(
            onClick = {
                // Salvar: adicionar novo produto ou atualizar o que está em edição
                val preco = pPreco.value.toLongOrNull()
                val sc = pSc.value.toLongOrNull()
                val id = produtoEditandoId.value
                if (id == null) {
                    // A description or photo URL that is blank or whitespace-only is sent as null,
                    // never as an empty string. The same rule applies to updates.
                    vm.adicionarProduto(
                        nome = pNome.value,
                        descricao = pDesc.value.takeIf { it.isNotBlank() },
                        fotoUrl = pFoto.value.takeIf { it.isNotBlank() },
                        precoCentavos = preco,
                        sulcoins = sc
                    )
                } else {
                    // Saving an edit keeps the product's availability as last loaded.
                    vm.atualizarProduto(
                        id = id,
                        nome = pNome.value,
                        descricao = pDesc.value.takeIf { it.isNotBlank() },
                        fotoUrl = pFoto.value.takeIf { it.isNotBlank() },
                        precoCentavos = preco,
                        sulcoins = sc,
                        disponivel = vm.produtos.value.firstOrNull { it.id == id }?.disponivel ?: true
                    )
                }
                // limpar formulário
                pNome.value = ""
                pDesc.value = ""
                pFoto.value = ""
                pPreco.value = ""
                pSc.value = ""
                produtoEditandoId.value = null
            },
            enabled = !carregando.value && pNome.value.isNotBlank(),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF6D4C41)),
            modifier = Modifier.fillMaxWidth()
        ) {
            // The label follows the same mode test as the heading.
            Text(
                if (produtoEditandoId.value != null) tr(R.string.merchant_salvar) else tr(
                    R.string.merchant_adicionar
                )
            )
        }
        // The cancel button only exists while editing. It resets the same six states that saving
        // resets, but sends nothing to the view model, so any edits typed so far are discarded.
        if (produtoEditandoId.value != null) {
            TextButton(
                onClick = {
                    produtoEditandoId.value = null
                    pNome.value = ""
                    pDesc.value = ""
                    pFoto.value = ""
                    pPreco.value = ""
                    pSc.value = ""
                },
                modifier = Modifier.fillMaxWidth()
            ) { Text(tr(R.string.merchant_cancelar_edicao)) }
        }
    }
}
