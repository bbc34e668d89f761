/*
 * Fires the alarm clock. It receives the broadcasts scheduled by DespertadorAgendador
 * (DESPERTADOR_FIRE with alarm_id), the legacy one without action, and DESPERTADOR_TEST from the
 * alarm dialog's test button. It re-arms the schedule, speaks the time and the news summary with
 * Android TTS, then plays the wake sound: the saved phone audio, the alarm ringtone, or the radio.
 */
package br.com.torvetix.radio

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.media.RingtoneManager
import android.net.Uri
import android.os.Bundle
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.util.Log
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import br.com.torvetix.MainActivity
import br.com.torvetix.ui.AppState
import br.com.torvetix.util.LogSeguro
import com.google.common.util.concurrent.MoreExecutors
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/**
 * Disparo do despertador.
 */
@AndroidEntryPoint
class DespertadorReceiver : Hilt_DespertadorReceiver() {
    @Inject lateinit var configStore: RadioConfigStore

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        val action = intent?.action
        val alarme = when (action) {
            ACAO_DISPARO -> {
                val id = intent.getStringExtra("alarm_id")
                configStore.lerAlarmes().firstOrNull { it.id == id && it.ativo }
            }
            ACAO_TESTE -> alarmeDoEditor("adb_test")
            // PendingIntent legado (request code 7701, sem action).
            null -> alarmeDoEditor("legacy")
            else -> null
        } ?: return
        Log.i("Despertador", "Disparo ${alarme.id} ($action)")

        // Re-arma todos os alarmes para o próximo horário; o teste não mexe na agenda.
        if (action != ACAO_TESTE) DespertadorAgendador.agendarTodos(context, configStore)

        val app = context.applicationContext
        val pendente = goAsync()
        CoroutineScope(SupervisorJob() + Dispatchers.Main).launch {
            try {
                withTimeoutOrNull(LIMITE_FALA_MS) {
                    val fala = textoFalado(alarme)
                    if (fala.isNotBlank()) falar(app, fala)
                }
                tocarSom(app, alarme)
            } catch (e: Exception) {
                Log.w("Despertador", "disparo falhou: ${LogSeguro.limpa(e)}")
            } finally {
                pendente.finish()
            }
        }
    }

    /** Alarme montado a partir do editor `desp_*` (teste e disparo legado). */
    private fun alarmeDoEditor(id: String) = DespertadorAlarme(
        id = id,
        hora = configStore.despertadorHora,
        minuto = configStore.despertadorMinuto,
        modos = configStore.despertadorModos,
        estacaoId = configStore.estacaoId,
        idioma = configStore.idiomaId,
        audioUri = configStore.despertadorAudioUri,
    )

    /** Hora de Brasília ("hora") e manchetes da estação ("noticias" ou som de notícias). */
    private suspend fun textoFalado(alarme: DespertadorAlarme): String {
        val partes = mutableListOf<String>()
        if ("hora" in alarme.modos) {
            val agora = Calendar.getInstance(TimeZone.getTimeZone("America/Sao_Paulo"))
            val h = agora.get(Calendar.HOUR_OF_DAY)
            val m = agora.get(Calendar.MINUTE)
            partes += if (m == 0) "São $h horas." else "São $h horas e $m minutos."
        }
        if ("noticias" in alarme.modos || alarme.som == DespertadorAlarme.SOM_NOTICIAS) {
            val estacao = Estacao.fromId(alarme.estacaoId ?: configStore.estacaoId) ?: Estacao.Cultura
            val idioma = ModoIdioma.fromId(alarme.idioma) ?: ModoIdioma.PT
            val cidade = AppState.selectedCidade.ifBlank { "Florianópolis" }
            val manchetes = RadioRepository()
                .proximaPlaylist(estacao, cidade, null, null, idioma)
                .getOrNull()?.blocos.orEmpty()
                .take(3)
                .mapNotNull { it.titulo ?: it.texto }
            if (manchetes.isNotEmpty()) partes += "Notícias da ${estacao.nome}: " + manchetes.joinToString(". ")
        }
        return partes.joinToString(" ")
    }

    /** Fala [texto] com o TTS do aparelho no canal de alarme e espera terminar. */
    private suspend fun falar(ctx: Context, texto: String) {
        var tts: TextToSpeech? = null
        val pronto = suspendCancellableCoroutine { c ->
            val feito = AtomicBoolean(false)
            tts = TextToSpeech(ctx) { status ->
                if (feito.compareAndSet(false, true)) c.resume(status == TextToSpeech.SUCCESS)
            }
            c.invokeOnCancellation { tts?.shutdown() }
        }
        val t = tts ?: return
        try {
            if (!pronto) return
            t.setLanguage(Locale("pt", "BR"))
            suspendCancellableCoroutine { c ->
                val feito = AtomicBoolean(false)
                val fim = { if (feito.compareAndSet(false, true)) c.resume(Unit) }
                t.setOnUtteranceProgressListener(object : UtteranceProgressListener() {
                    override fun onStart(id: String?) {}
                    override fun onDone(id: String?) = fim()
                    @Deprecated("Deprecated in Java")
                    override fun onError(id: String?) = fim()
                })
                val params = Bundle().apply {
                    putInt(TextToSpeech.Engine.KEY_PARAM_STREAM, AudioManager.STREAM_ALARM)
                }
                if (t.speak(texto, TextToSpeech.QUEUE_FLUSH, params, "despertador") != TextToSpeech.SUCCESS) fim()
            }
        } finally {
            t.shutdown()
        }
    }

    /**
     * Som de despertar: o áudio do celular salvo ("musica"), o toque de alarme ("toque") ou a
     * rádio, aberta na página da rádio como o ShowIntent do alarme.
     */
    private fun tocarSom(ctx: Context, alarme: DespertadorAlarme) {
        val audio = when {
            alarme.temAudioCustom() && ("musica" in alarme.modos || "estacao" in alarme.modos) -> Uri.parse(alarme.audioUri)
            alarme.som == DespertadorAlarme.SOM_TOQUE -> RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM)
            else -> null
        }
        if (audio != null) {
            tocarNoPlayer(ctx, audio)
        } else if (alarme.tocaRadio()) {
            ctx.startActivity(
                Intent(ctx, MainActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    data = Uri.parse("vento-sul://despertador")
                }
            )
        }
    }

    /** Toca [uri] no RadioPlayerService. */
    private fun tocarNoPlayer(ctx: Context, uri: Uri) {
        val token = SessionToken(ctx, ComponentName(ctx, RadioPlayerService::class.java))
        val future = MediaController.Builder(ctx, token).buildAsync()
        future.addListener({
            val c = runCatching { future.get() }.getOrNull() ?: return@addListener
            controladorAnterior?.release()
            controladorAnterior = c
            c.setMediaItem(MediaItem.fromUri(uri))
            c.prepare()
            c.play()
        }, MoreExecutors.directExecutor())
    }

    companion object {
        const val ACAO_DISPARO = "br.com.torvetix.DESPERTADOR_FIRE"
        const val ACAO_TESTE = "br.com.torvetix.DESPERTADOR_TEST"

        /** Tempo máximo para buscar as notícias e falar, dentro do prazo do goAsync. */
        private const val LIMITE_FALA_MS = 9_000L

        /** Controller do último disparo; liberado no seguinte. */
        private var controladorAnterior: MediaController? = null
    }
}
