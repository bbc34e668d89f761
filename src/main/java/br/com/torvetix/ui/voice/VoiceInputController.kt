/*
 * Runs one voice-input session on Android's SpeechRecognizer. The session keeps listening until it
 * gets a non-blank result, a fatal error, too many no-match errors, or the hard timeout. start()
 * resets the session and posts a hard-stop runnable, and startListening() builds a new recognizer
 * wired to the shared listener. The listener's callbacks update Compose state and then either end
 * the session, invoking one callback, or call restartSoon(). restartSoon() destroys the recognizer
 * and posts restartRunnable 800 ms later on the main handler. Once sessionActive is false, both
 * restart paths do nothing.
 */
package br.com.torvetix.ui.voice

import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognitionListener
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import br.com.torvetix.ui.AppState

/**
 * Voice input usando android.speech.SpeechRecognizer.
 *
 * Comportamento:
 *  - start() abre o mic com um recognizer fresh.
 *  - Erros recuperáveis (SPEECH_TIMEOUT, NO_MATCH, CLIENT) reiniciam
 *    automaticamente enquanto a sessão está ativa.
 *  - Erros fatais (AUDIO, NETWORK, PERMISSIONS) encerram e notificam.
 *  - Limite de no-match por sessão evita loop infinito quando o
 *    usuário fica calado por muito tempo.
 */
class VoiceInputController(private val context: Context) {

    /**
     * Compose state backs isListening and partialText, so UI that reads them recomposes when the
     * listener changes them.
     */
    private val isListeningState = mutableStateOf(false)
    private val partialTextState = mutableStateOf("")

    private var recognizer: SpeechRecognizer? = null
    private val main = Handler(Looper.getMainLooper())
    /**
     * Gate for the whole session: startListening and restartSoon return immediately when it is
     * false, so a finished session never reopens the mic.
     */
    private var sessionActive = false
    /**
     * Callbacks for the current session only; stop() sets both to null, so events that arrive
     * after it invoke nothing.
     */
    private var sessionOnResult: ((String) -> Unit)? = null
    private var sessionOnError: ((String) -> Unit)? = null
    private var hardStopRunnable: Runnable? = null
    /**
     * Counts NO_MATCH and SPEECH_TIMEOUT errors since the last start(), which is the only place it
     * is reset.
     */
    private var noMatchCount = 0
    /**
     * Keeps restartSoon from posting a second restart while one is pending; it is cleared when the
     * runnable runs or by stop().
     */
    private var restartScheduled = false
    /**
     * A single instance, so that stop() can remove a pending restart with removeCallbacks.
     */
    private val restartRunnable = Runnable {
        restartScheduled = false
        startListening()
    }

    /** Quantos no-match (NO_MATCH/SPEECH_TIMEOUT) aceitos antes de desistir. */
    private val noMatchLimit = 10

    val isListening get() = isListeningState.value
    val partialText: String get() = partialTextState.value

    /**
     * silenceTimeoutMs caps the whole session, restarts included: with the default 90 000 ms,
     * stop() runs 90 s after start unless a result or error cancels it first.
     */
    fun start(
        onResult: (String) -> Unit,
        onError: (String) -> Unit,
        silenceTimeoutMs: Long = 90_000L
    ) {
        if (!SpeechRecognizer.isRecognitionAvailable(context)) {
            onError("Reconhecimento de voz não disponível neste dispositivo")
            return
        }
        // Must come before sessionActive = true, because stop() clears that flag along with the
        // old callbacks and recognizer.
        stop()
        sessionActive = true
        sessionOnResult = onResult
        sessionOnError = onError
        noMatchCount = 0
        startListening()

        // When the hard stop fires, it ends the session through stop(), which nulls the callbacks,
        // so neither onResult nor onError is called.
        hardStopRunnable = Runnable { stop() }.also {
            main.postDelayed(it, silenceTimeoutMs)
        }
    }

    /**
     * One listener is shared by every recognizer this controller creates, so its fields persist
     * across restarts.
     */
    private val listener = object : RecognitionListener {

        // lastRmsLog limits RMS logging to about once per second; maxRmsSeen is never reset, so it
        // holds the peak level since this controller was created.
        private var lastRmsLog = 0L
        private var maxRmsSeen = -100f

        override fun onReadyForSpeech(params: Bundle?) {
            isListeningState.value = true
            Log.i("VoiceIn", "onReadyForSpeech — mic ABERTO, pode falar")
        }

        override fun onBeginningOfSpeech() {
            Log.i("VoiceIn", "onBeginningOfSpeech — mic detectou voz")
        }

        override fun onRmsChanged(rmsdB: Float) {
            if (rmsdB > maxRmsSeen) maxRmsSeen = rmsdB
            val now = System.currentTimeMillis()
            if (now - lastRmsLog > 1000) {
                lastRmsLog = now
                Log.d("VoiceIn", "rms=$rmsdB (maxVistoNaSessao=$maxRmsSeen)")
            }
        }

        override fun onBufferReceived(buffer: ByteArray?) {}
        override fun onEndOfSpeech() {
            Log.i("VoiceIn", "onEndOfSpeech — fala terminou (processando)")
        }

        // Permission, network and audio errors end the session; no-match and timeout errors
        // restart until the limit; every other code restarts.
        override fun onError(error: Int) {
            Log.w("VoiceIn", "onError code=$error (${nomeErro(error)})")
            when (error) {
                SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS,
                SpeechRecognizer.ERROR_NETWORK,
                SpeechRecognizer.ERROR_NETWORK_TIMEOUT,
                SpeechRecognizer.ERROR_AUDIO -> {
                    // A fatal error ends the session here without calling stop(), so the callbacks
                    // stay set until the next start() or stop().
                    sessionActive = false
                    cancelHardStop()
                    isListeningState.value = false
                    partialTextState.value = ""
                    val msg = when (error) {
                        SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "Sem permissão de mic"
                        SpeechRecognizer.ERROR_NETWORK,
                        SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "Sem internet"
                        SpeechRecognizer.ERROR_AUDIO -> "Erro no microfone"
                        else -> "Erro $error"
                    }
                    sessionOnError?.invoke(msg)
                }
                SpeechRecognizer.ERROR_NO_MATCH,
                SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> {
                    // With noMatchLimit 10, the first ten no-match or timeout errors each restart,
                    // and the eleventh ends the session with "not_heard".
                    noMatchCount++
                    if (noMatchCount > noMatchLimit) {
                        sessionActive = false
                        cancelHardStop()
                        isListeningState.value = false
                        partialTextState.value = ""
                        sessionOnError?.invoke("not_heard")
                        return
                    }
                    restartSoon()
                }
                else -> restartSoon()
            }
        }

        // All non-blank candidates are joined with " | ", for example ["ola", "olá"] gives "ola |
        // olá"; an empty join restarts listening instead of ending the session.
        override fun onResults(results: Bundle?) {
            val all = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                .orEmpty()
                .filter { it.isNotBlank() }
            Log.i("VoiceIn", "onResults: $all")
            // Concatena todos os candidatos não-vazios.
            val joined = all.joinToString(" | ")
            if (joined.isNotBlank()) {
                sessionActive = false
                cancelHardStop()
                isListeningState.value = false
                partialTextState.value = ""
                sessionOnResult?.invoke(joined)
            } else {
                restartSoon()
            }
        }

        // Each partial update replaces partialText, so it becomes empty when the update carries no
        // candidates.
        override fun onPartialResults(partialResults: Bundle?) {
            // Pega só o primeiro candidato.
            val first = partialResults
                ?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
                ?.firstOrNull()
                .orEmpty()
            partialTextState.value = first
            if (first.isNotBlank()) Log.d("VoiceIn", "partial: '$first'")
        }

        override fun onEvent(eventType: Int, params: Bundle?) {}
    }

    /**
     * The intent is rebuilt on every startListening, so a language change in AppState applies from
     * the next restart onward.
     */
    private fun getRecogIntent(): Intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).apply {
        putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        putExtra(RecognizerIntent.EXTRA_LANGUAGE, br.com.torvetix.ui.AppState.idioma.codigo)
        putExtra(RecognizerIntent.EXTRA_LANGUAGE_PREFERENCE, br.com.torvetix.ui.AppState.idioma.codigo)
        putExtra(RecognizerIntent.EXTRA_PARTIAL_RESULTS, true)
        // Up to five candidates can arrive, and onResults concatenates them.
        putExtra(RecognizerIntent.EXTRA_MAX_RESULTS, 5)
        // Janelas de silêncio generosas: 10s completo, 7s possivelmente completo.
        putExtra(
            RecognizerIntent.EXTRA_SPEECH_INPUT_COMPLETE_SILENCE_LENGTH_MILLIS,
            10_000L
        )
        putExtra(
            RecognizerIntent.EXTRA_SPEECH_INPUT_POSSIBLY_COMPLETE_SILENCE_LENGTH_MILLIS,
            7_000L
        )
        putExtra(
            RecognizerIntent.EXTRA_SPEECH_INPUT_MINIMUM_LENGTH_MILLIS,
            800L
        )
        putExtra("calling_package", context.packageName)
    }

    /**
     * Each call tears down any previous recognizer and creates a new one, so only one recognizer
     * at a time feeds the shared listener.
     */
    private fun startListening() {
        if (!sessionActive) return
        // Garante estado de áudio limpo
        try {
            val am = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // The audio mode is forced back to normal, and any exception is swallowed so
            // recognition still starts.
            if (am.mode != AudioManager.MODE_NORMAL) am.mode = AudioManager.MODE_NORMAL
        } catch (e: Throwable) { /* ignore */ }

        recognizer?.cancel()
        recognizer?.destroy()
        recognizer = SpeechRecognizer.createSpeechRecognizer(context).apply {
            setRecognitionListener(listener)
        }
        recognizer?.startListening(getRecogIntent())
    }

    /**
     * The current recognizer is destroyed at once and a new one is created 800 ms later; if stop()
     * runs in between, it removes the runnable, and startListening also rechecks sessionActive.
     */
    private fun restartSoon() {
        if (!sessionActive) return
        if (restartScheduled) return
        restartScheduled = true
        Log.d("VoiceIn", "restart agendado")
        // Destrói o recognizer atual e cria um fresh após um pequeno delay
        recognizer?.cancel()
        recognizer?.destroy()
        recognizer = null

        main.postDelayed(restartRunnable, 800)
    }

    /**
     * Used only to label error codes in the log.
     */
    private fun nomeErro(c: Int) = when (c) {
        SpeechRecognizer.ERROR_AUDIO -> "AUDIO"
        SpeechRecognizer.ERROR_CLIENT -> "CLIENT"
        SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS -> "PERMISSIONS"
        SpeechRecognizer.ERROR_NETWORK -> "NETWORK"
        SpeechRecognizer.ERROR_NETWORK_TIMEOUT -> "NETWORK_TIMEOUT"
        SpeechRecognizer.ERROR_NO_MATCH -> "NO_MATCH (não entendeu)"
        SpeechRecognizer.ERROR_RECOGNIZER_BUSY -> "RECOGNIZER_BUSY"
        SpeechRecognizer.ERROR_SERVER -> "SERVER"
        SpeechRecognizer.ERROR_SPEECH_TIMEOUT -> "SPEECH_TIMEOUT (não falou)"
        else -> "?$c"
    }

    /**
     * Removes the pending hard stop so it cannot call stop() on a session that has already ended
     * or restarted.
     */
    private fun cancelHardStop() {
        hardStopRunnable?.let { main.removeCallbacks(it) }
        hardStopRunnable = null
    }

    /**
     * Safe to call repeatedly; besides ending the session, it clears the pending restart and the
     * UI state and drops both callbacks without invoking them.
     */
    fun stop() {
        sessionActive = false
        main.removeCallbacks(restartRunnable)
        restartScheduled = false
        cancelHardStop()
        recognizer?.stopListening()
        recognizer?.destroy()
        recognizer = null
        isListeningState.value = false
        partialTextState.value = ""
        sessionOnResult = null
        sessionOnError = null
    }
}
