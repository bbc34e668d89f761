package br.com.torvetix.radio

import android.content.ComponentName
import android.content.Context
import android.location.Location
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import androidx.media3.common.Player
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import br.com.torvetix.data.repository.UserProfileRepository
import br.com.torvetix.location.LocationService
import br.com.torvetix.ui.AppState
import com.google.android.gms.location.LocationServices
import com.google.common.util.concurrent.MoreExecutors
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * Ponte com o RadioPlayerService (via MediaController).
 *
 * Mantém a fila de mensagens (próximas a tocar) e o bloco atual de informação.
 *
 * Fluxo de áudio:
 * 1) repo.proximaPlaylist() pede ao backend os blocos da leva.
 * 2) Para os blocos sem `audio_url`, sintetiza a voz via XttsClient.gerar() → URI local.
 * 3) Enfileira os MediaItems e toca.
 *
 * Se o backend já mandar `audio_url`, usa direto sem chamar XTTS.
 * Se o XTTS não devolver URI, usa o fallback `boletim_fallback` no raw/.
 */
@Singleton
class RadioPlaybackController @Inject constructor(
    @ApplicationContext private val context: Context,
    private val repo: RadioRepository,
    private val locationService: LocationService,
    private val userProfileRepo: UserProfileRepository,
    private val xtts: XttsClient,
) {
    private val _state = MutableStateFlow(estadoSalvo())
    val state: StateFlow<RadioPlaybackState> = _state.asStateFlow()

    /**
     * Estado inicial com as escolhas gravadas no RadioConfigStore (mesmas prefs `radio_config`):
     * estação, estações ativas, idioma e perseguidora.
     */
    private fun estadoSalvo(): RadioPlaybackState {
        val store = RadioConfigStore(context)
        val salva = Estacao.fromId(store.estacaoId) ?: Estacao.Cultura
        val estacoes = store.estacoesAtivas.mapNotNull { Estacao.fromId(it) }.toSet().ifEmpty { setOf(salva) }
        return RadioPlaybackState(
            // Como no toggleEstacao: a principal é uma das ativas.
            estacao = if (salva in estacoes) salva else estacoes.first(),
            estacoes = estacoes,
            idioma = ModoIdioma.fromId(store.idiomaId) ?: ModoIdioma.PT,
            perseguidoraOn = store.perseguidoraOn,
        )
    }

    /**
     * Main dispatcher keeps state and controller calls on the main thread. SupervisorJob stops one
     * failed load from cancelling the background syntheses.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    private var controller: MediaController? = null
    private var conectando = false
    private val aguardandoConexao = mutableListOf<() -> Unit>()
    private var geracaoLeva = 0

    fun garantirConexao(onReady: (() -> Unit)? = null) {
        if (controller != null) { onReady?.invoke(); return }
        onReady?.let { aguardandoConexao.add(it) }
        if (conectando) return
        conectando = true
        val token = SessionToken(context, ComponentName(context, RadioPlayerService::class.java))
        val future = MediaController.Builder(context, token).buildAsync()
        future.addListener({
            // get() runs inside the completion listener, so it does not block. It throws if the
            // connection failed.
            conectando = false
            val pendentes = aguardandoConexao.toList()
            aguardandoConexao.clear()
            val c = future.get()
            c.addListener(playerListener)
            controller = c
            pendentes.forEach { it() }
        }, MoreExecutors.directExecutor())
    }

    private val playerListener = object : Player.Listener {
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            _state.update { it.copy(tocando = isPlaying) }
        }
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            val c = controller ?: return
            val idx = c.currentMediaItemIndex
            val proximos = _state.value.proximos
            // The player index is used directly as an index into proximos. An out-of-range index
            // leaves blocoAtual unchanged.
            if (idx in proximos.indices) {
                _state.update { it.copy(blocoAtual = proximos[idx]) }
            }
            // Quando a queue estiver quase vazia, pede mais blocos.
            if (c.mediaItemCount > 0 && idx >= c.mediaItemCount - 1) carregarProximaLeva(append = true)
        }
    }

    fun togglePlay() {
        garantirConexao {
            val c = controller ?: return@garantirConexao
            if (c.isPlaying) c.pause()
            else {
                if (c.mediaItemCount > 0) c.play()
                else {
                    _state.update { it.copy(ativada = true) }
                    carregarProximaLeva(append = false, autoplay = true)
                }
            }
        }
    }

    fun proximo() { controller?.seekToNextMediaItem() }

    fun trocarEstacao(estacao: Estacao) {
        val atual = _state.value.estacao
        // Picking the active station again does nothing. Picking it while stopped reactivates and
        // reloads it.
        if (estacao == atual && _state.value.ativada) return
        // Single: substitui tudo.
        _state.update {
            it.copy(
                estacao = estacao,
                estacoes = setOf(estacao),
                blocoAtual = null,
                proximos = emptyList(),
                ativada = true,
            )
        }
        garantirConexao {
            controller?.clearMediaItems()
            carregarProximaLeva(append = false, autoplay = true)
        }
    }

    fun toggleEstacao(estacao: Estacao) {
        val atuais = _state.value.estacoes
        // Removing the only selected station is ignored, so at least one always remains.
        val novas = if (estacao in atuais) atuais - estacao else atuais + estacao
        // Garante que sempre tem pelo menos 1 — se foi issolado, mantém.
        if (novas.isEmpty()) return
        // A newly added station becomes the main one. On removal, the first remaining station in
        // set order takes over.
        val principal = if (estacao in novas) estacao else novas.first()
        // Reflete imediatamente na UI.
        _state.update {
            it.copy(
                estacao = principal,
                estacoes = novas,
                blocoAtual = null,
                proximos = emptyList(),
                ativada = true,
            )
        }
        // Rebusca a leva refletindo a nova seleção.
        garantirConexao {
            controller?.clearMediaItems()
            carregarProximaLeva(append = false, autoplay = true)
        }
    }

    fun trocarIdioma(idioma: ModoIdioma) {
        _state.update { it.copy(idioma = idioma) }
    }

    fun togglePerseguidora() {
        _state.update { it.copy(perseguidoraOn = !it.perseguidoraOn) }
    }

    /**
     * Clearing ativada lets trocarEstacao reload even the same station afterwards.
     */
    fun parar() {
        controller?.stop()
        controller?.clearMediaItems()
        _state.update { it.copy(tocando = false, blocoAtual = null, proximos = emptyList(), ativada = false) }
    }

    // ─────────────────── Núcleo: cria leva com XTTS ───────────────────

    private suspend fun lastLocation(): Location? {
        // Without permission the fused provider is never queried. Its success callback may also
        // deliver a null location.
        if (!locationService.hasPermission()) return null
        val fused = LocationServices.getFusedLocationProviderClient(context)
        return suspendCancellableCoroutine { c ->
            fused.lastLocation
                .addOnSuccessListener { c.resume(it) }
                .addOnFailureListener { c.resume(null) }
        }
    }

    private fun carregarProximaLeva(append: Boolean, autoplay: Boolean = false) {
        // The snapshot is taken before launching, so stations, language and estacao.nome come from
        // the moment of the call, not from later changes.
        val s = _state.value
        if (!append) geracaoLeva++
        val geracao = geracaoLeva
        _state.update { it.copy(carregando = true, erro = null) }
        scope.launch {
            // Cidade: cascata (AppState → perfil → Floripa).
            val cidadeSelecionada = AppState.selectedCidade.takeIf { it.isNotBlank() }
            // Any failure reading the profile falls through to the next city in the cascade
            // instead of aborting the load.
            val cidadeResidencia = runCatching {
                userProfileRepo.get().getOrNull()?.cidade
            }.getOrNull()
            val cidadeFinal = cidadeSelecionada
                ?: cidadeResidencia
                ?: "Florianópolis"

            // Última localização conhecida (null se sem permissão ou em falha).
            val loc = lastLocation()

            // Busca leva(s) — uma chamada por estação selecionada, em sequência.
            val estacoesPraBuscar = if (s.estacoes.isEmpty()) setOf(s.estacao) else s.estacoes
            val resultados = estacoesPraBuscar.map { est ->
                est to repo.proximaPlaylist(
                    estacao = est,
                    cidade = cidadeFinal,
                    lat = loc?.latitude,
                    lng = loc?.longitude,
                    idioma = s.idioma,
                )
            }
            // The first successful station wins. If all of them fail, the first result's error is
            // reported. resultados is never empty because an empty selection falls back to the
            // single current station.
            val firstOk = resultados.firstOrNull { it.second.isSuccess }?.second
                ?: resultados.first().second
            firstOk.exceptionOrNull()?.let { err ->
                _state.update { it.copy(carregando = false, erro = err.message ?: "erro") }
                return@launch
            }
            // Mescla blocos das múltiplas estações em round-robin (A,B,A,B,...) — alternância
            // natural na fila. Se só 1 estação, apenas concatena.
            val resp = firstOk.getOrThrow()
            // Stations whose call failed or returned no blocks are skipped silently. An error is
            // shown only when every station failed.
            val listasPorEstacao = resultados.mapNotNull { (_, r) -> r.getOrNull()?.blocos }
                .filter { it.isNotEmpty() }
            // Round-robin merge: A = [a1, a2, a3] and B = [b1] give a1, b1, a2, a3. Shorter lists
            // simply stop contributing.
            val mescladas = buildList {
                if (listasPorEstacao.size > 1) {
                    val maxLen = listasPorEstacao.maxOf { it.size }
                    for (i in 0 until maxLen) {
                        for (lista in listasPorEstacao) {
                            if (i < lista.size) add(lista[i])
                        }
                    }
                } else {
                    addAll(listasPorEstacao.flatten())
                }
            }

            // ── ESTRATÉGIA DE LATÊNCIA ──
            // Os PRIMEIROS 3 blocos são sintetizados antes de tocar; o resto entra com o
            // fallback local e sintetiza em background, substituindo a URI quando ficar pronto.
            val N_AGORA = 3
            // With 5 merged blocks, 3 are synthesized before playback and 2 start on the fallback.
            val blocosParaSintetizarAgora = mescladas.take(N_AGORA)
            val blocosParaSintetizarDepois = mescladas.drop(N_AGORA)

            // Pra os agora: síntese direta (se tem texto e ainda não tem audio_url).
            // Pra os depois: entram com `audioUrl` do FALLBACK_LOCAL quando não têm audio_url.
            val blocoComAudio = blocosParaSintetizarAgora.map { b ->
                if (!b.audioUrl.isNullOrBlank()) b
                else {
                    // A block with neither text nor audio_url goes straight to the fallback
                    // without calling XTTS.
                    val uri = if (!b.texto.isNullOrBlank()) xtts.gerar(context, b.texto) else null
                    b.copy(audioUrl = uri ?: FALLBACK_LOCAL)
                }
            } + blocosParaSintetizarDepois.map { b ->
                if (!b.audioUrl.isNullOrBlank()) b else b.copy(audioUrl = FALLBACK_LOCAL)
            }

            // Pra os depois: sintetiza em background,
            // substituindo o item na queue quando pronto. Nunca bloqueia o start.
            if (blocosParaSintetizarDepois.isNotEmpty()) {
                // Blocks are synthesized one at a time. Blocks with blank text or a failed
                // synthesis keep the fallback audio.
                val naQueueAntes = if (append) _state.value.proximos.size else 0
                scope.launch {
                    blocosParaSintetizarDepois.forEachIndexed { i, b ->
                        if (b.texto.isNullOrBlank()) return@forEachIndexed
                        val uri = xtts.gerar(context, b.texto) ?: return@forEachIndexed
                        // The remaining blocks follow what the queue held before this leva and
                        // the first N_AGORA in the merged order. For example, appending to 4
                        // items with 3 synthesized up front, i = 0 maps to position 7.
                        val positionNaQueue = naQueueAntes + blocosParaSintetizarAgora.size + i
                        // Atualiza o _state.proximos pra refletir o real audioUrl...
                        val atuais = _state.value.proximos.toMutableList()
                        // If proximos has shrunk since the leva was built (parar or a station
                        // change clears it), the position no longer exists and the synthesized URI
                        // is dropped.
                        if (geracao == geracaoLeva && positionNaQueue < atuais.size) {
                            atuais[positionNaQueue] = atuais[positionNaQueue].copy(audioUrl = uri)
                            _state.update { it.copy(proximos = atuais) }
                            // E substitui no player; replaceMediaItem mantém a posição.
                            // Falhas ao substituir são ignoradas.
                            try {
                                val mediaItem = MediaItem.Builder()
                                    .setUri(uri)
                                    .setMediaMetadata(
                                        MediaMetadata.Builder()
                                            .setTitle(b.titulo ?: b.texto.take(60))
                                            .setArtist(s.estacao.nome)
                                            .build()
                                    ).build()
                                controller?.replaceMediaItem(positionNaQueue, mediaItem)
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }

            // When appending, blocoAtual is kept and the new blocks go after the existing ones.
            // Otherwise both are replaced by this leva.
            _state.update {
                it.copy(
                    carregando = false,
                    blocoAtual = if (!append && blocoComAudio.isNotEmpty()) blocoComAudio.first() else it.blocoAtual,
                    proximos = if (append) it.proximos + blocoComAudio else blocoComAudio,
                    cidade = resp.cidade ?: cidadeFinal,
                )
            }

            val items = blocoComAudio.map { b ->
                val uri = b.audioUrl!!
                val title = b.titulo ?: b.texto?.take(60) ?: b.tipo ?: "Vento Sul"
                MediaItem.Builder()
                    .setUri(uri)
                    .setMediaMetadata(
                        MediaMetadata.Builder()
                            .setTitle(title)
                            .setArtist(s.estacao.nome)
                            .setAlbumTitle(resp.cidade ?: cidadeFinal)
                            .build()
                    ).build()
            }

            // Without a connected controller the state is still updated, but nothing is queued.
            controller?.let { c ->
                if (items.isNotEmpty()) {
                    if (append) c.addMediaItems(items) else c.setMediaItems(items)
                    // prepare is called after every queue change, so a stopped or idle player can
                    // start again.
                    c.prepare()
                    if (autoplay) c.play()
                }
            }
        }
    }

    private companion object {
        // Áudio local usado enquanto a síntese do XTTS não fica pronta ou quando ela falha.
        const val FALLBACK_LOCAL = "android.resource://br.com.torvetix/raw/boletim_fallback"
    }
}
