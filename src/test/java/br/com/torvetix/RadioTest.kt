package br.com.torvetix

import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import br.com.torvetix.radio.DespertadorReceiver
import br.com.torvetix.radio.RadioConfigStore
import br.com.torvetix.radio.RadioPlayerService
import br.com.torvetix.stubs.SupabaseStub
import br.com.torvetix.stubs.XttsStub
import br.com.torvetix.ui.AppState
import java.io.File
import java.net.URI
import java.time.LocalDateTime
import java.time.ZoneId
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** Radio: the mini-player's playback, the voice of the blocks, the saved settings and the alarms. */
class RadioTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<TorveTixApp>()
    private val cidade = "Cidade${System.nanoTime()}"
    private val fallback = "android.resource://br.com.torvetix/raw/boletim_fallback"
    private lateinit var servico: RadioPlayerService

    /** The player service bound for the app's MediaController; the city picked. */
    @Before fun servico() {
        servico = ligarRadio()
        AppState.selectedCidade = cidade
    }

    private fun player(): Player = servico.sessions.first().player
    private fun uri(i: Int) = player().getMediaItemAt(i).localConfiguration!!.uri.toString()
    private fun ate(cond: () -> Boolean) = rule.waitUntil(20_000) { rule.waitForIdle(); runCatching(cond).getOrDefault(false) }
    private fun bloco(ordem: Int, texto: String, audio: String? = null) = SupabaseStub.sql(
        "INSERT INTO public.radio_blocos (estacao_id, cidade, ordem, titulo, texto, audio_url) VALUES ('cultura', ?, ?, ?, ?, ?)",
        cidade, ordem, "Bloco $ordem", texto, audio)
    private fun tocar() = rule.onNodeWithContentDescription("Tocar").performClick()
    private fun ha(m: SemanticsMatcher) = rule.onAllNodes(m).fetchSemanticsNodes().isNotEmpty()
    private fun escolher(texto: String) {
        rule.onAllNodesWithText(texto, useUnmergedTree = true)[0].apply { runCatching { performScrollTo() } }.performClick()
        rule.waitForIdle()
    }
    private fun abrirConfig() {
        rule.onNodeWithContentDescription("Rádio Vento Sul").performClick()
        clicar("Emissoras, idioma e despertador")
    }
    private val am get() = app.getSystemService(Context.ALARM_SERVICE) as AlarmManager
    private fun disparos() = shadowOf(am).scheduledAlarms.filter { shadowOf(it.operation).savedIntent.action == DespertadorReceiver.ACAO_DISPARO }
    private fun boot() {
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test fun miniPlayerTocaALevaPulaEBuscaMaisNoFim() {
        bloco(1, "Abertura", "http://127.0.0.1:1/abertura.mp3")
        bloco(2, "Segundo bloco com voz")
        bloco(3, "")
        bloco(4, "Quarto bloco, sintetizado depois")
        criarPin()
        tocar()
        ate { player().mediaItemCount == 4 }
        assertTrue(player().playWhenReady)
        assertEquals("http://127.0.0.1:1/abertura.mp3", uri(0))
        assertEquals("RIFF", File(URI(uri(1))).readBytes().copyOf(4).decodeToString())
        assertEquals(fallback, uri(2))
        ate { uri(3).startsWith("file:") }
        rule.onNodeWithContentDescription("Rádio Vento Sul").performClick()
        repeat(3) { rule.onNodeWithContentDescription("Próximo").performClick(); rule.waitForIdle() }
        ate { player().mediaItemCount >= 8 }
        assertEquals("http://127.0.0.1:1/abertura.mp3", uri(4))
        ate { uri(7).startsWith("file:") }
    }

    /** A long voice, so the player stays in it under Robolectric, played and paused from the mini-player. */
    @Test fun miniPlayerPausa() {
        criarPin()
        bloco(1, "Bom dia, cidade. ".repeat(80))
        tocar()
        ate { player().isPlaying && ha(hasContentDescription("Pausar")) }
        rule.onNodeWithContentDescription("Pausar").performClick()
        ate { !player().playWhenReady && ha(hasContentDescription("Tocar")) }
        assertFalse(player().isPlaying)
    }

    @Test fun semXttsOBlocoTocaOFallback() {
        bloco(1, "Boa noite, cidade")
        XttsStub.stop()
        try {
            criarPin()
            tocar()
            ate { player().mediaItemCount >= 1 }
            assertEquals(fallback, uri(0))
        } finally { XttsStub.start() }
    }

    @Test fun escolhasDoRadioRestauradasEGravadas() {
        RadioConfigStore(app).apply { estacaoId = "esportes"; estacoesAtivas = setOf("esportes"); idiomaId = "en"; perseguidoraOn = true }
        criarPin()
        ver("⚽ Esportes")
        abrirConfig()
        rule.onAllNodes(isToggleable())[4].assertIsOn()
        escolher("🎭 Cultura")
        escolher("Só português")
        escolher("Perseguidora de notícias")
        val prefs = app.getSharedPreferences("radio_config", Context.MODE_PRIVATE)
        assertEquals(setOf("esportes", "cultura"), prefs.getStringSet("estacoes_ativas", null))
        assertEquals("pt", prefs.getString("idioma", null))
        assertEquals(false, prefs.getBoolean("perseguidora", true))
    }

    @Test fun despertadorCriadoEditadoDisparaEVoltaAposBoot() {
        criarPin()
        abrirConfig()
        escolher("Programar")
        escolher("Despertador desligado")
        escolher("🕐 A hora falada")
        escolher("✅ Salvar despertador")
        val sete = LocalDateTime.now().let { agora -> agora.toLocalDate().atTime(7, 0).let { if (it > agora) it else it.plusDays(1) } }
        assertEquals(listOf(sete.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()), disparos().map { it.triggerAtTime })
        escolher("Programar")
        escolher("🌤️ A previsão de Maringá")
        escolher("✅ Salvar despertador")
        assertEquals(setOf("estacao", "tempo"), RadioConfigStore(app).lerAlarmes().single().modos)

        shadowOf(am).fireAlarm(disparos().single())
        shadowOf(Looper.getMainLooper()).idle()
        rule.waitUntil(10_000) { rule.waitForIdle(); generateSequence { shadowOf(app).nextStartedActivity }.any { it.dataString == "vento-sul://despertador" } }

        disparos().forEach { am.cancel(it.operation!!) }
        boot()
        assertEquals(1, disparos().size)
    }

    @Test fun despertadorDesligadoNaoFicaAgendado() {
        criarPin()
        abrirConfig()
        escolher("Programar")
        escolher("Despertador desligado")
        escolher("✅ Salvar despertador")
        assertEquals(1, disparos().size)
        escolher("Programar")
        escolher("Despertador LIGADO")
        escolher("✅ Salvar despertador")
        assertEquals(0, disparos().size)
        boot()
        assertEquals(0, disparos().size)
    }
}
