/*
 * Drives a merchant through five stages (login, picking a free stall, paying, viewing the receipt,
 * managing an owned stall), publishing each piece of UI state as a read-only StateFlow over a
 * private MutableStateFlow. atualizarEstado acts as the router: it runs at init and after login,
 * sign-up, closing a receipt and editing the stall, and chooses Gestao or Comprar from whether the
 * repository returns a stall for the current user. Repository calls return Result; failures become
 * text in msg, and carregando is set true before and false after each operation.
 */
package br.com.torvetix.ui.screens.merchant

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torvetix.data.repository.AuthRepository
import br.com.torvetix.data.repository.MerchantRepository
import br.com.torvetix.data.repository.MerchantRepository.Barraca
import br.com.torvetix.data.repository.MerchantRepository.Produto
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class MerchantViewModel @Inject constructor(
    private val auth: AuthRepository,
    private val repo: MerchantRepository
) : ViewModel() {

    /**
     * Normal path is Login, Comprar, Pagamento, ReciboGerado, then back through fecharRecibo;
     * Gestao is reached only through atualizarEstado when a stall exists.
     */
    enum class Etapa { Login, Comprar, Pagamento, ReciboGerado, Gestao }

    private val _etapa = MutableStateFlow(Etapa.Login)
    val etapa: StateFlow<Etapa> = _etapa.asStateFlow()

    private val _compraGerada = MutableStateFlow<MerchantRepository.CompraResult?>(null)
    val compraGerada: StateFlow<MerchantRepository.CompraResult?> = _compraGerada.asStateFlow()

    private val _minhasCompras = MutableStateFlow<List<MerchantRepository.MinhaCompra>>(emptyList())
    val minhasCompras: StateFlow<List<MerchantRepository.MinhaCompra>> = _minhasCompras.asStateFlow()

    private val _msg = MutableStateFlow<String?>(null)
    val msg: StateFlow<String?> = _msg.asStateFlow()

    private val _carregando = MutableStateFlow(false)
    val carregando: StateFlow<Boolean> = _carregando.asStateFlow()

    private val _minhaBarraca = MutableStateFlow<Barraca?>(null)
    val minhaBarraca: StateFlow<Barraca?> = _minhaBarraca.asStateFlow()

    private val _livres = MutableStateFlow<List<Barraca>>(emptyList())
    val livres: StateFlow<List<Barraca>> = _livres.asStateFlow()

    private val _produtos = MutableStateFlow<List<Produto>>(emptyList())
    val produtos: StateFlow<List<Produto>> = _produtos.asStateFlow()

    private val _barracaSelecionadaPraCompra = MutableStateFlow<Barraca?>(null)
    val barracaSelecionadaPraCompra: StateFlow<Barraca?> = _barracaSelecionadaPraCompra.asStateFlow()

    /**
     * Running the router at creation lets a session already known to the repository skip the Login
     * stage.
     */
    init {
        atualizarEstado()
    }

    /**
     * Both getters ask the repository on every read rather than caching.
     */
    val emailAtual: String? get() = repo.emailAtual()
    val uuidAtual: String? get() = repo.uuidAtual()

    /** Re-deriva o estado da etapa baseado em quem está logado e tem barraca. */
    fun atualizarEstado(): Job = viewModelScope.launch {
        // No email means no session, so the stage stays Login and carregando is never raised.
        if (repo.emailAtual() == null) {
            _etapa.value = Etapa.Login
            return@launch
        }
        _carregando.value = true
        val r = repo.minhaBarraca()
        // The reset is needed here because return@launch skips the final reset below; etapa keeps
        // its previous value on this path.
        r.onFailure { _msg.value = "Erro: ${it.message}"; _carregando.value = false; return@launch }
        val b = r.getOrNull()
        _minhaBarraca.value = b
        // Owning a stall leads to management with its products loaded; without one, free stalls
        // and the user's purchases are loaded before switching to Comprar, so the lists are
        // already filled when that stage appears.
        if (b != null) {
            _etapa.value = Etapa.Gestao
            carregarProdutos(b.id)
        } else {
            carregarLivres()
            carregarMinhasCompras()
            _etapa.value = Etapa.Comprar
        }
        _carregando.value = false
    }

    private suspend fun carregarMinhasCompras() {
        // Failures are ignored and the previous list stays.
        repo.minhasCompras().onSuccess { _minhasCompras.value = it }
    }

    // ============================================================
    // AUTENTICAÇÃO
    // ============================================================

    fun signUp(email: String, senha: String, nome: String, documento: String): Job = viewModelScope.launch {
        _carregando.value = true
        // Keeps digits only, e.g. "123.456.789-00" becomes "12345678900".
        val docLimpo = documento.filter { it.isDigit() }
        auth.signUp(email.trim().lowercase(), senha, nome.trim(), docLimpo)
            .onFailure { _msg.value = "Erro no cadastro: ${it.message}"; _carregando.value = false; return@launch }
        // The login below uses the same trimmed, lowercased email; atualizarEstado runs as a
        // separate job that handles carregando itself.
        _msg.value = "✓ Conta criada! Confira seu email pra confirmar (se SMTP configurado)."
        // Tenta logar
        auth.loginEmail(email.trim().lowercase(), senha)
            .onSuccess { atualizarEstado() }
            .onFailure { _msg.value = "Conta criada — agora faça login." }
        _carregando.value = false
    }

    /**
     * Normalization matches signUp so differently typed casing or spaces reach the same account.
     */
    fun login(email: String, senha: String): Job = viewModelScope.launch {
        _carregando.value = true
        auth.loginEmail(email.trim().lowercase(), senha)
            .onSuccess { atualizarEstado() }
            .onFailure { _msg.value = "Login falhou: ${it.message}" }
        _carregando.value = false
    }

    fun logout() {
        // Sign-out runs in the background while local state is cleared at once without waiting;
        // livres and msg are kept.
        viewModelScope.launch { auth.signOut() }
        _etapa.value = Etapa.Login
        _minhaBarraca.value = null
        _produtos.value = emptyList()
        _minhasCompras.value = emptyList()
        _barracaSelecionadaPraCompra.value = null
        _compraGerada.value = null
    }

    // ============================================================
    // COMPRAR
    // ============================================================

    private suspend fun carregarLivres() {
        repo.listarLivres()
            .onSuccess { _livres.value = it }
            .onFailure { _msg.value = "Erro ao listar barracas: ${it.message}" }
    }

    /**
     * Only local state changes; the network call waits for confirmarPagamento.
     */
    fun escolherBarracaPraCompra(b: Barraca) {
        _barracaSelecionadaPraCompra.value = b
        _etapa.value = Etapa.Pagamento
    }

    fun voltarPraComprar() {
        _barracaSelecionadaPraCompra.value = null
        _etapa.value = Etapa.Comprar
    }

    fun confirmarPagamento(): Job = viewModelScope.launch {
        // Without a selected stall the call does nothing and carregando is untouched.
        val b = _barracaSelecionadaPraCompra.value ?: return@launch
        _carregando.value = true
        repo.solicitarCompra(b.id)
            .onSuccess {
                // The result stays in compraGerada for the receipt stage until fecharRecibo clears
                // it.
                _compraGerada.value = it
                _etapa.value = Etapa.ReciboGerado
                carregarMinhasCompras()
            }
            .onFailure { _msg.value = "Erro: ${it.message}" }
        _carregando.value = false
    }

    fun fecharRecibo() {
        _compraGerada.value = null
        _barracaSelecionadaPraCompra.value = null
        // Clearing first, then re-deriving, reloads free stalls and purchases, or moves to Gestao
        // if the purchase already produced a stall.
        atualizarEstado()  // recarrega
    }

    // ============================================================
    // GESTÃO
    // ============================================================

    fun atualizarBarraca(nome: String, categoria: String?, descricao: String?, telhadoUrl: String?): Job =
        viewModelScope.launch {
            // Only stall owners can edit; with no stall loaded this is a no-op.
            val b = _minhaBarraca.value ?: return@launch
            _carregando.value = true
            repo.atualizarBarraca(b.id, nome, categoria, descricao, telhadoUrl)
                .onSuccess { _msg.value = "✓ Barraca atualizada"; atualizarEstado() }
                .onFailure { _msg.value = "Erro: ${it.message}" }
            _carregando.value = false
        }

    private suspend fun carregarProdutos(barracaId: String) {
        repo.listarProdutos(barracaId)
            .onSuccess { _produtos.value = it }
            .onFailure { _msg.value = "Erro nos produtos: ${it.message}" }
    }

    fun adicionarProduto(nome: String, descricao: String?, fotoUrl: String?, precoCentavos: Long?, sulcoins: Long?): Job =
        viewModelScope.launch {
            val b = _minhaBarraca.value ?: return@launch
            _carregando.value = true
            // Price and sulcoins are both nullable and passed through unchanged, e.g.
            // precoCentavos 1250 with sulcoins null.
            repo.adicionarProduto(b.id, nome, descricao, fotoUrl, precoCentavos, sulcoins)
                .onSuccess { _msg.value = "✓ Produto adicionado"; carregarProdutos(b.id) }
                .onFailure { _msg.value = "Erro: ${it.message}" }
            _carregando.value = false
        }

    fun atualizarProduto(id: String, nome: String, descricao: String?, fotoUrl: String?, precoCentavos: Long?, sulcoins: Long?, disponivel: Boolean): Job =
        viewModelScope.launch {
            _carregando.value = true
            repo.atualizarProduto(id, nome, descricao, fotoUrl, precoCentavos, sulcoins, disponivel)
                .onSuccess { _msg.value = "✓ Produto atualizado"; _minhaBarraca.value?.let { carregarProdutos(it.id) } }
                .onFailure { _msg.value = "Erro: ${it.message}" }
            _carregando.value = false
        }

    fun removerProduto(id: String): Job = viewModelScope.launch {
        _carregando.value = true
        repo.removerProduto(id)
            .onSuccess { _msg.value = "Removido"; _minhaBarraca.value?.let { carregarProdutos(it.id) } }
            .onFailure { _msg.value = "Erro: ${it.message}" }
        _carregando.value = false
    }

    /**
     * StateFlow does not emit a value equal to the current one, so clearing to null lets a later
     * identical message be shown again.
     */
    fun limparMsg() { _msg.value = null }
}
