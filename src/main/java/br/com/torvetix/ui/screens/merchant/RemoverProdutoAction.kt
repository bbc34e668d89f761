package br.com.torvetix.ui.screens.merchant

import br.com.torvetix.data.repository.MerchantRepository

/**
 * Delete action that removes p through vm by its id alone, with no confirmation step.
 */
internal fun excluirProduto(vm: MerchantViewModel, p: MerchantRepository.Produto) {
    vm.removerProduto(p.id)
}
