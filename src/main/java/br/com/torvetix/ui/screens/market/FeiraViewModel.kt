package br.com.torvetix.ui.screens.market

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torvetix.data.repository.FeiraRepository
import br.com.torvetix.data.repository.MerchantRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Feira digital: lista de barracas, produtos de uma barraca e compra de barraca livre.
 */
@HiltViewModel
class FeiraViewModel @Inject constructor(
    private val repo: FeiraRepository
) : ViewModel() {

    private val _barracas = MutableStateFlow<List<FeiraRepository.Barraca>>(emptyList())
    val barracas: StateFlow<List<FeiraRepository.Barraca>> = _barracas.asStateFlow()

    private val _produtos = MutableStateFlow<List<FeiraRepository.Produto>>(emptyList())
    val produtos: StateFlow<List<FeiraRepository.Produto>> = _produtos.asStateFlow()

    /** Mensagem do resultado da compra. null = nada. */
    private val _msg = MutableStateFlow<String?>(null)
    val msg: StateFlow<String?> = _msg.asStateFlow()

    /** Carrega as barracas ativas. */
    fun carregar() {
        viewModelScope.launch { _barracas.value = repo.listarBarracas() }
    }

    /** Carrega os produtos disponíveis da barraca. */
    fun carregarProdutos(barracaId: String) {
        viewModelScope.launch { _produtos.value = repo.produtosDaBarraca(barracaId) }
    }

    /** Compra a barraca pela RPC; nome e categoria em branco vão como null. */
    fun comprar(barracaId: String, novoNome: String, categoria: String) {
        viewModelScope.launch {
            repo.comprarBarraca(barracaId, novoNome.ifBlank { null }, categoria.ifBlank { null })
                .onSuccess {
                    // A compra fica pendente até o pagamento: mostra o estado e o recibo do pedido.
                    val c = MerchantRepository().minhasCompras().getOrNull()?.firstOrNull { it.barracaId == barracaId }
                    _msg.value = c?.let { "Compra ${it.status}: recibo ${it.codigoRecibo}" } ?: "Compra registrada"; carregar()
                }
                .onFailure { _msg.value = "Erro: ${it.message?.take(120)}" }
        }
    }

    fun limparMsg() { _msg.value = null }
}
