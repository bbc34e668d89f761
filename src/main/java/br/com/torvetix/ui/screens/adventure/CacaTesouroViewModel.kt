/*
 * Holds the screen state for trails, their waypoints, the signed-in user's photo submissions and a
 * status message, each exposed as a read-only StateFlow. Construction starts the trail load right
 * away. Opening a trail sets it as active, then fetches its waypoints and reloads submissions in
 * one coroutine. Submitting a photo sends it through the repository, turns the outcome into status
 * text and, on success, reloads submissions.
 */
package br.com.torvetix.ui.screens.adventure

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import br.com.torvetix.data.remote.SupabaseClientProvider
import br.com.torvetix.data.repository.CacaRepository
import br.com.torvetix.data.repository.CacaSubmissao
import br.com.torvetix.data.repository.CacaTrilha
import br.com.torvetix.data.repository.CacaWaypoint
import br.com.torvetix.ui.AppState

import dagger.hilt.android.lifecycle.HiltViewModel

import io.github.jan.supabase.auth.auth

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class CacaTesouroViewModel @Inject constructor(
    private val repo: CacaRepository
) : ViewModel() {

    /**
     * Stays empty until the first listarTrilhas call returns.
     */
    private val _trilhas = MutableStateFlow<List<CacaTrilha>>(emptyList())
    val trilhas: StateFlow<List<CacaTrilha>> = _trilhas.asStateFlow()

    private val _waypoints = MutableStateFlow<List<CacaWaypoint>>(emptyList())
    val waypoints: StateFlow<List<CacaWaypoint>> = _waypoints.asStateFlow()

    private val _submissoes = MutableStateFlow<List<CacaSubmissao>>(emptyList())
    val submissoes: StateFlow<List<CacaSubmissao>> = _submissoes.asStateFlow()

    private val _trilhaAtiva = MutableStateFlow<CacaTrilha?>(null)
    val trilhaAtiva: StateFlow<CacaTrilha?> = _trilhaAtiva.asStateFlow()

    private val _status = MutableStateFlow("")
    val status: StateFlow<String> = _status.asStateFlow()

    init {
        carregarTrilhas()
    }

    /**
     * A blank city or state is sent as null rather than as an empty string. Each call launches its
     * own coroutine, so overlapping calls finish in any order and the last to return wins.
     */
    fun carregarTrilhas() {
        viewModelScope.launch {
            _trilhas.value = repo.listarTrilhas(
                AppState.selectedCidade.ifBlank { null },
                AppState.selectedEstado.ifBlank { null }
            )
        }
    }

    fun abrirTrilha(t: CacaTrilha) {
        _trilhaAtiva.value = t
        viewModelScope.launch {
            val lista = repo.waypoints(t.id)
            // The identity check drops a stale result: if another trail was opened or the trail
            // was closed during the fetch, this list is discarded.
            if (_trilhaAtiva.value === t) _waypoints.value = lista
            // Runs even when the waypoint list was discarded.
            recarregarSubmissoes()
        }
    }

    /**
     * Submissions are not cleared here because they are loaded per user, not per trail.
     */
    fun fecharTrilha() {
        _trilhaAtiva.value = null
        _waypoints.value = emptyList()
    }

    // Only reloads when a user is signed in.
    private suspend fun recarregarSubmissoes() {
        val uid = SupabaseClientProvider.client.auth.currentUserOrNull()?.id
            ?: return
        // With no signed-in user, the earlier list is kept unchanged.
        _submissoes.value = repo.submissoes(uid)
    }

    fun submeterFoto(
        waypointId: String,
        bytes: ByteArray,
        lat: Double,
        lng: Double
    ) {
        viewModelScope.launch {
            _status.value = "Enviando foto..."
            val r = repo.submeter(waypointId, bytes, lat, lng)
            r.onSuccess { sub ->
                _status.value = when {
                    sub.aprovado == true ->
                        "✔ Válido! Recebeu ${sub.sulcoinsCreditados} SulCoins."
                    sub.motivo == "fora_do_raio" ->
                        "Aproxima mais — GPS tá longe do ponto."
                    sub.motivo == "ts_antiga" ->
                        "Foto antiga. Tira uma nova agora."
                    else -> "Foto registrada, aguardando revisão."
                }
                recarregarSubmissoes()
            }
            r.onFailure { e ->
                _status.value = "Erro: ${e.message?.take(80)}"
            }
        }
    }

    /**
     * Restores the initial empty status.
     */
    fun limparStatus() { _status.value = "" }
}
