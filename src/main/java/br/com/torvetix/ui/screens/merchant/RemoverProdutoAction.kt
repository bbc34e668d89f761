package br.com.torvetix.ui.screens.merchant

import br.com.torvetix.data.repository.MerchantRepository

/**
 * Click handler that removes p through vm by its id alone, with no confirmation step.
 */
internal class RemoverProdutoAction(
    private val vm: MerchantViewModel,
    private val p: MerchantRepository.Produto,
) : () -> Unit {
    override fun invoke() {
        vm.removerProduto(p.id)
    }
}
