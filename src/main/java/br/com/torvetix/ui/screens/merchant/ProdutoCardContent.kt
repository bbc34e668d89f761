package br.com.torvetix.ui.screens.merchant

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.torvetix.data.repository.MerchantRepository
import br.com.torvetix.ui.theme.NaturaGreen

/**
 * Card body for one product: name, description and price on the left, with edit and delete
 * actions on the right. The MutableState fields are passed in, not created here, so any write to
 * them changes the caller's state.
 */
@Composable
internal fun ColumnScope.ProdutoCardContent(
    produto: MerchantRepository.Produto,
    model: MerchantViewModel,
    produtoEditandoId: MutableState<String?>,
    pNome: MutableState<String>,
    pDesc: MutableState<String>,
    pFoto: MutableState<String>,
    pPreco: MutableState<String>,
    pSc: MutableState<String>,
) {
    Row(modifier = Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
        // Price is cents divided by 100 with two decimals, so 1990 shows as R$ 19.90.
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            Text(produto.nome, fontWeight = FontWeight.Bold, fontSize = 14.sp)
            // A null or blank description adds no line.
            produto.descricao?.takeIf { it.isNotBlank() }?.let { Text(it, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), fontSize = 11.sp) }
            // Price and SulCoins parts are each empty when absent
            Text((produto.precoCentavos?.let { "R$ %.2f".format(it / 100.0) } ?: "") + (produto.sulcoins?.let { " · $it SC" } ?: ""), color = NaturaGreen, fontSize = 12.sp, fontWeight = FontWeight.SemiBold)
        }
        // Passes this product and the shared editing states to editarProduto.
        TextButton(onClick = { editarProduto(produto, produtoEditandoId, pNome, pDesc, pFoto, pPreco, pSc) }) { Text("✏️") }
        // Tapping delete calls excluirProduto directly with the view model and this product.
        IconButton(onClick = { excluirProduto(model, produto) }) { Icon(Icons.Default.Delete, "Excluir", tint = Color.Red) }
    }
}
