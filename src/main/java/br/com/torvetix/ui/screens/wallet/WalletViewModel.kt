package br.com.torvetix.ui.screens.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torvetix.data.repository.AuthRepository
import br.com.torvetix.data.repository.SulcoinsRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class WalletViewModel @Inject constructor(
    private val sulcoinsRepo: SulcoinsRepository,
    private val authRepo: AuthRepository
) : ViewModel() {

    private val _wallet = MutableStateFlow<SulcoinsRepository.Wallet?>(null)
    val wallet = _wallet.asStateFlow()

    private val _history = MutableStateFlow<List<SulcoinsRepository.TxHistoryItem>>(emptyList())
    val history = _history.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoading = _isLoading.asStateFlow()

    private val _error = MutableStateFlow<String?>(null)
    val error = _error.asStateFlow()

    /** Mensagem do resultado de enviar recado. null = nada. */
    private val _statusEnvio = MutableStateFlow<String?>(null)
    val statusEnvio = _statusEnvio.asStateFlow()

    // ── bônus diário ────────────────────────────────────────────────────
    private val _bonusStatus = MutableStateFlow<SulcoinsRepository.BonusDiarioStatus?>(null)
    val bonusStatus = _bonusStatus.asStateFlow()

    /** Mensagem do resultado de resgatar bônus. null = nada. */
    private val _bonusMsg = MutableStateFlow<String?>(null)
    val bonusMsg = _bonusMsg.asStateFlow()

    // ── indicação ───────────────────────────────────────────────────────
    private val _meuConvite = MutableStateFlow<SulcoinsRepository.MeuConvite?>(null)
    val meuConvite = _meuConvite.asStateFlow()

    // ── pool de recompensa ──────────────────────────────────────────────
    private val _poolStatus = MutableStateFlow<SulcoinsRepository.PoolStatus?>(null)
    val poolStatus = _poolStatus.asStateFlow()

    // ── histórico de forjas ─────────────────────────────────────────────
    private val _minhasForjas = MutableStateFlow<List<SulcoinsRepository.MinhaForja>>(emptyList())
    val minhasForjas = _minhasForjas.asStateFlow()

    /** user_id (UUID) do usuário logado. */
    fun getMyUuid(): String? = authRepo.currentUserId()

    /**
     * Loads everything once when the ViewModel is created.
     */
    init { refresh() }

    fun refresh() {
        viewModelScope.launch {
            _isLoading.value = true

            // A failure leaves the previous wallet value in place. Here and below, a later success
            // does not reset _error.
            sulcoinsRepo.myWallet()
                .onSuccess { _wallet.value = it }
                .onFailure { _error.value = "Erro ao carregar saldo" }

            sulcoinsRepo.myHistory()
                .onSuccess { _history.value = it }
                .onFailure { _error.value = "Erro ao carregar histórico" }

            // Envia o heartbeat e depois busca o status do bônus diário.
            sulcoinsRepo.heartbeat()
            // Runs only after heartbeat() returns, so the status reflects that call; the heartbeat
            // result is ignored.
            sulcoinsRepo.bonusDiarioStatus().onSuccess { _bonusStatus.value = it }

            // Status do pool de recompensa.
            sulcoinsRepo.poolStatus().onSuccess { _poolStatus.value = it }

            // Últimas 50 forjas.
            sulcoinsRepo.minhasForjas(50).onSuccess { _minhasForjas.value = it }

            // Cleared only after every step above has finished, one after another. Overlapping
            // refresh() calls each clear it when their own run ends.
            _isLoading.value = false
        }
    }

    /** Resgata o bônus diário e mostra a mensagem. Se o resgate der certo,
     *  recarrega a carteira. */
    fun resgatarBonusDiario() {
        viewModelScope.launch {
            // With sulis = 10 and mensagem "oi", the text is "🎉 +10 sulis · oi". With a blank
            // mensagem it is "🎉 +10 sulis " with a trailing space.
            sulcoinsRepo.claimBonusDiario()
                .onSuccess { r ->
                    _bonusMsg.value = if (r.ok) {
                        "🎉 +${r.sulis} sulis ${if (r.mensagem.isNotBlank()) "· ${r.mensagem}" else ""}"
                    } else {
                        // A not-ok result with no erro shows the generic text.
                        r.erro ?: "Não foi possível resgatar"
                    }
                    // Reloads only when the claim succeeded, so the balance and bonus status show
                    // the new state.
                    if (r.ok) refresh()
                }
                .onFailure { _bonusMsg.value = "Erro ao resgatar bônus" }
        }
    }

    fun limparBonusMsg() { _bonusMsg.value = null }

    // ── indicação ───────────────────────────────────────────────────────

    /** Carrega o código de convite do usuário. */
    fun carregarConvite() {
        viewModelScope.launch {
            sulcoinsRepo.meuCodigoIndicacao()
                .onSuccess { _meuConvite.value = it }
                .onFailure { _error.value = "Erro ao carregar convite" }
        }
    }

    /** Envia um recado (1 sulis, simbólico) pra outro usuário e recarrega o saldo. */
    fun enviarRecado(paraUserId: String, mensagem: String, chave: String) {
        viewModelScope.launch {
            _statusEnvio.value = "Enviando..."
            // Always sends exactly 1 sulis. A blank message is sent as "(recado)".
            sulcoinsRepo.transferirSulis(paraUserId, 1L, mensagem.ifBlank { "(recado)" }, chave)
                .onSuccess {
                    _statusEnvio.value = "✔ Recado enviado!"
                    refresh()
                }
                .onFailure { e ->
                    // Only the first line: the SDK's message goes on with the request's URL and headers.
                    _statusEnvio.value = "Erro: ${e.message?.substringBefore('\n')?.take(80)}"
                }
        }
    }

    fun limparStatus() { _statusEnvio.value = null }

    /** Email do usuário logado, ou null se ausente ou em branco. */
    fun emailLogado(): String? = authRepo.emailAtual()?.takeIf { it.isNotBlank() }

    /** Sai da conta atual e recarrega a carteira. */
    fun sair() {
        viewModelScope.launch {
            authRepo.signOut()
            // Runs after signOut() completes, so the reload uses the state after signing out.
            refresh()
        }
    }
}
