/*
 * Wraps Android TextToSpeech and exposes readiness, speaking state, the current utterance id and a
 * count of finished utterances as Compose state. The engine initializes asynchronously. On
 * success, it applies the language from AppState, marks itself ready and registers a progress
 * listener. That listener posts every state change to the main-thread handler. speak() works only
 * after readiness, reapplies the language on each call and replaces any pending speech, and
 * shutdown() releases the engine.
 */
package br.com.torvetix.ui.voice

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import br.com.torvetix.ui.AppState
import java.util.Locale
import java.util.UUID

/**
 * Text-to-Speech wrapper.
 */
class VoiceOutputController(private val context: Context) {

    /**
     * Stays false until the engine reports SUCCESS; until then, speak() ignores every call.
     */
    private val isReadyState = mutableStateOf(false)
    val isReady: Boolean get() = isReadyState.value

    private val isSpeakingState = mutableStateOf(false)
    val isSpeaking: Boolean get() = isSpeakingState.value

    /** ID da utterance que está sendo falada agora. null quando ociosa. */
    private val currentUtteranceState = mutableStateOf<String?>(null)
    val currentUtterance: String? get() = currentUtteranceState.value

    /** Contador incrementado a cada onDone. */
    private val utterancesDoneState = mutableStateOf(0)
    val utterancesDone: Int get() = utterancesDoneState.value

    private var tts: TextToSpeech? = null
    private val main = Handler(Looper.getMainLooper())

    init {
        // If the status is not SUCCESS, nothing is set, so isReady stays false and speak() remains
        // a no-op.
        tts = TextToSpeech(context) { status ->
            if (status == TextToSpeech.SUCCESS) {
                aplicarIdioma(AppState.idioma.locale)
                main.post { isReadyState.value = true }

                tts?.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onStart(id: String?) {
                        main.post {
                            isSpeakingState.value = true
                            currentUtteranceState.value = id
                        }
                    }
                    override fun onDone(id: String?) {
                        main.post {
                            isSpeakingState.value = false
                            currentUtteranceState.value = null
                            utterancesDoneState.value += 1
                        }
                    }
                    // Interrupted or failed utterances clear the speaking state but do not
                    // increment utterancesDone.
                    override fun onStop(id: String?, interrupted: Boolean) {
                        main.post {
                            isSpeakingState.value = false
                            currentUtteranceState.value = null
                        }
                    }
                    @Suppress("DEPRECATION")
                    override fun onError(id: String?) {
                        main.post {
                            isSpeakingState.value = false
                            currentUtteranceState.value = null
                        }
                    }
                })
            }
        }
    }

    /**
     * Among voices that match the language and need no network, a voice whose country matches is
     * preferred, and otherwise the highest-quality one is used. For example, for pt-BR with
     * offline pt-PT (quality 400) and pt-BR (300), pt-BR is chosen.
     */
    fun aplicarIdioma(locale: Locale) {
        val res = tts?.setLanguage(locale)
        // Only logs a warning; rate, pitch and voice selection still run.
        if (res == TextToSpeech.LANG_MISSING_DATA || res == TextToSpeech.LANG_NOT_SUPPORTED) {
            Log.w("VoiceOut", "locale $locale sem voz — fallback")
        }
        tts?.setSpeechRate(0.95f)
        tts?.setPitch(1.05f)

        // Descarta vozes que exigem internet.
        val vozes = tts?.voices
            ?.filter { it.locale.language == locale.language && !it.isNetworkConnectionRequired }
            .orEmpty()
        val melhor = vozes.firstOrNull { it.locale.country.equals(locale.country, ignoreCase = true) }
            ?: vozes.maxByOrNull { it.quality }
        if (melhor != null) {
            tts?.voice = melhor
            Log.d("VoiceOut", "voz=${melhor.name} (${melhor.locale})")
        } else {
            Log.w("VoiceOut", "nenhuma voz local pra ${locale.language} — mantém default")
        }
    }

    /**
     * messageId becomes the utterance id that the listener reports through currentUtterance; by
     * default it is a random UUID.
     */
    fun speak(text: String, messageId: String = UUID.randomUUID().toString()) {
        if (!isReady) return
        if (text.isBlank()) return
        if (AppState.muted) return
        aplicarIdioma(AppState.idioma.locale)
        // Plays on the music stream.
        val params = Bundle().apply {
            putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, android.media.AudioManager.STREAM_MUSIC)
        }
        // QUEUE_FLUSH: descarta qualquer fala pendente antes da nova.
        tts?.stop()
        tts?.speak(text, TextToSpeech.QUEUE_FLUSH, params, messageId)
    }

    /**
     * Clears the state immediately instead of waiting for the posted onStop update.
     */
    fun stop() {
        tts?.stop()
        isSpeakingState.value = false
        currentUtteranceState.value = null
    }

    /**
     * After this, tts is null, so later calls on it do nothing, although isReady keeps its last
     * value.
     */
    fun shutdown() {
        tts?.stop()
        tts?.shutdown()
        tts = null
    }
}
