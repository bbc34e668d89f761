package br.com.torvetix.ui.screens.merchant

import androidx.compose.runtime.MutableState

import br.com.torvetix.data.repository.MerchantRepository

/**
 * Edit action that copies p into the shared edit fields. A non-null produtoEditandoId marks p as
 * the product being edited.
 */
internal fun editarProduto(
    p: MerchantRepository.Produto,
    produtoEditandoId: MutableState<String?>,
    pNome: MutableState<String>,
    pDesc: MutableState<String>,
    pFoto: MutableState<String>,
    pPreco: MutableState<String>,
    pSc: MutableState<String>,
) {
    produtoEditandoId.value = p.id
    pNome.value = p.nome
    pDesc.value = p.descricao.orEmpty()
    pFoto.value = p.fotoUrl.orEmpty()
    // Price stays in cents as plain digits, so 1250 becomes "1250", not "12.50". A null price
    // or sulcoins leaves the field empty.
    pPreco.value = p.precoCentavos?.toString().orEmpty()
    pSc.value = p.sulcoins?.toString().orEmpty()
}
