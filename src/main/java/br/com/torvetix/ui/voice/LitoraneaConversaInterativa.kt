package br.com.torvetix.ui.voice

import android.Manifest
import android.content.pm.PackageManager
import android.util.Log
import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat
import br.com.torvetix.ui.AppState
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Componente compartilhado de CONVERSA INTERATIVA Litorânea.
 *
 * Cada tela declara a intenção ("quero ter uma conversa interativa") + um DECISOR
 * (lambda que retorna a próxima `Acao`), e este componente cuida do ciclo
 * TTS → silêncio → STT → chama decisor → aplica ação.
 *
 * - Após o fim de uma fala, espera 1500ms antes de `ligarMic`.
 */
@Composable
fun LitoraneaConversaInterativa(
    /** Frase de abertura. */
    textoInicial: String,
    /** Recebe o que o utilizador disse e devolve a próxima ação. */
    decisor: (utterance: String) -> Acao,
    /** Chamado com a rota quando a ação devolvida é Navegar. */
    onNavegar: (Rota) -> Unit,
    /** Cidade do contexto (se aplicável). */
    cidadeContexto: String? = null,
) {
    val ctx = LocalContext.current
    val voiceOut = rememberVoiceOutput()
    val voiceIn = rememberVoiceInput()
    val scope = rememberCoroutineScope()

    // Nothing shown resets this to false, and every path that opens the mic checks it.
    var encerrado by remember { mutableStateOf(false) }
    var utterancesDoneSnapshot by remember {
        mutableStateOf(0)
    }
    var escutarAposFalar by remember { mutableStateOf(true) }
    var jaIniciou by remember { mutableStateOf(false) }
    // Remembered as a lambda, so the permission is read fresh on each call rather than cached.
    val micPermConcedida = remember(ctx) {
        { ContextCompat.checkSelfPermission(ctx, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED }
    }
    // Contadores pra dar mensagens cada vez mais específicas em silêncio repetido.
    var tentativasSemOuvir by remember { mutableStateOf(0) }

    /** Abre o microfone e aplica a ação devolvida pelo decisor. */
    fun ligarMic() {
        if (encerrado) {
            Log.d("LitConv", "ligarMic ABORT: encerrado=true")
            return
        }
        if (!micPermConcedida()) {
            Log.w("LitConv", "ligarMic ABORT: sem permissão RECORD_AUDIO")
            return
        }
        Log.d("LitConv", "ligarMic OK — start STT")
        voiceIn.start(
            onResult = { texto ->
                Log.i("LitConv", "STT ouviu: '$texto'")
                tentativasSemOuvir = 0 // zera contador
                escutarAposFalar = true
                if (encerrado) {
                    Log.d("LitConv", "result IGNORADO: encerrado")
                    return@start
                }
                val acao = decisor(texto)
                Log.i("LitConv", "decisor retornou: $acao")
                aplicar(
                    acao = acao,
                    voiceOut = voiceOut,
                    onNavegar = onNavegar,
                    setEscutarDepois = { escutarAposFalar = it },
                    setEncerrado = { encerrado = true },
                    // Snapshot atualizado para a PRÓXIMA rodada (a fala da ação acima vai
                    // disparar utterancesDone+1 que vai reabrir o mic automaticamente).
                    marcarSnapshot = { utterancesDoneSnapshot = voiceOut.utterancesDone },
                )
                if (AppState.muted && !encerrado && escutarAposFalar) {
                    scope.launch {
                        delay(1500)
                        if (!encerrado && escutarAposFalar) ligarMic()
                    }
                }
            },
            onError = { e ->
                // SILÊNCIO ou erro de reconhecimento → Litorânea responde algo (não trava).
                // O snapshot fica em utterancesDone atual; após o speak(), o contador sobe
                // e o LaunchedEffect do loop reabre o mic.
                Log.w("LitConv", "STT erro: $e — tentativas=${tentativasSemOuvir + 1}")
                tentativasSemOuvir = tentativasSemOuvir + 1
                if (encerrado) return@start
                val nTentativa = tentativasSemOuvir
                val frase = when {
                    // The count covers consecutive failures only, because any result resets it.
                    // From the fourth failure on, the same phrase repeats.
                    nTentativa == 1 -> "Não te ouvi. Fala de novo, mais alto."
                    nTentativa == 2 -> "Ainda não ouvi. Fala bem perto do telefone."
                    nTentativa == 3 -> "Tô tendo dificuldade. Tenta outra cidade ou ação."
                    else -> "Continuo te ouvindo. Pode falar."
                }
                escutarAposFalar = true
                if (!AppState.muted) {
                    // Take the snapshot before speak(), or the rise caused by this phrase would
                    // not exceed it and the mic would not reopen.
                    utterancesDoneSnapshot = voiceOut.utterancesDone
                    voiceOut.speak(frase)
                } else {
                    scope.launch {
                        delay(1500)
                        if (!encerrado) ligarMic()
                    }
                }
            },
            silenceTimeoutMs = 30_000,
        )
    }

    Log.d(
        "LitConv",
        "Compor entrou: muted=${AppState.muted} ready=${voiceOut.isReady} permMic=${micPermConcedida()}",
    )

    // ── KICKSTART: dispara a fala inicial quando TTS está ready (ou abre o mic se mudo) ──
    // Mudo MANTÉM a conversa: TTS inicial suprimido, mas STT continua ativo.
    LaunchedEffect(voiceOut.isReady, AppState.muted) {
        Log.d("LitConv", "LE kickstart: jaIniciou=$jaIniciou encerrado=$encerrado ready=${voiceOut.isReady}")
        // Reentrância segura: só dispara se ainda não começou.
        if (jaIniciou || encerrado) return@LaunchedEffect
        // Mudo: sem fala inicial, abre o mic direto.
        if (AppState.muted) {
            // Set before the delay, so a later rerun of this effect never starts a second opening.
            jaIniciou = true
            delay(200)
            if (!encerrado && micPermConcedida()) ligarMic()
            return@LaunchedEffect
        }
        // jaIniciou stays false here, so the rerun when isReady turns true can still start the
        // conversation.
        if (!voiceOut.isReady) {
            Log.d("LitConv", "TTS NÃO ready, esperando…")
            return@LaunchedEffect
        }
        jaIniciou = true
        delay(400)
        // An Encerrar or Navegar may have arrived during the delay.
        if (encerrado) return@LaunchedEffect
        utterancesDoneSnapshot = voiceOut.utterancesDone
        escutarAposFalar = true
        Log.i("LitConv", "TTS speak inicial: '${textoInicial.take(60)}'")
        voiceOut.speak(textoInicial)
    }

    // ── ABRE MIC quando utterances aumentou (após fim de fala) ──
    LaunchedEffect(voiceOut.utterancesDone, voiceOut.isSpeaking) {
        if (encerrado || !escutarAposFalar) return@LaunchedEffect
        // The effect is keyed on isSpeaking, so it runs again when speech ends.
        if (voiceOut.isSpeaking) return@LaunchedEffect
        // Reopen the mic only after a new utterance has finished. The snapshot is taken before
        // each speak(), so if it is 3, that speech raises utterancesDone to 4 and 4 > 3 passes.
        if (voiceOut.utterancesDone <= utterancesDoneSnapshot) return@LaunchedEffect
        // If either key changes during this wait, the coroutine is cancelled and a fresh run
        // starts the wait over.
        delay(1500)   // cooldown anti-loop
        // The conversation may have ended during the wait.
        if (encerrado) return@LaunchedEffect
        if (micPermConcedida()) {
            Toast.makeText(ctx, "🎤 Litorânea ouvindo… fala agora", Toast.LENGTH_SHORT).show()
            ligarMic()
        }
    }
}

private fun aplicar(
    acao: Acao,
    voiceOut: VoiceOutputController,
    onNavegar: (Rota) -> Unit,
    setEscutarDepois: (Boolean) -> Unit,
    setEncerrado: () -> Unit,
    marcarSnapshot: () -> Unit,
) {
    when (acao) {
        is Acao.Falar -> {
            Log.d("LitConv", "aplicar Falar: '${acao.texto.take(60)}'")
            setEscutarDepois(acao.escutarDepois)
            if (!AppState.muted) {
                // Same ordering as the error path: snapshot first, then speak.
                marcarSnapshot.invoke()
                voiceOut.speak(acao.texto)
            }
        }
        is Acao.Navegar -> {
            Log.i("LitConv", "aplicar Navegar: ${acao.rota}")
            // Mark ended before navigating, so pending STT callbacks and the reopen effect stop.
            setEncerrado()
            onNavegar(acao.rota)
        }
        Acao.Encerrar -> {
            Log.d("LitConv", "aplicar Encerrar")
            setEncerrado()
        }
    }
}
