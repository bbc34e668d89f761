package br.com.torvetix

import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.tts.TextToSpeech
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import br.com.torvetix.data.remote.SupabaseClientProvider
import br.com.torvetix.notifications.NotifNav
import br.com.torvetix.radio.RadioPlayerService
import br.com.torvetix.stubs.OllamaStub
import br.com.torvetix.stubs.SupabaseStub
import br.com.torvetix.stubs.XttsStub
import br.com.torvetix.stubs.keystore.AndroidKeyStoreStandIn
import br.com.torvetix.ui.AppState
import com.google.firebase.messaging.FirebaseMessagingService
import io.github.jan.supabase.auth.auth
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowTextToSpeech

/**
 * Base of the tests that drive the app: the stand-ins run on this machine, MainActivity starts as
 * the launcher would start it, and every test begins in front of the PIN gate.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    companion object {
        @BeforeClass @JvmStatic fun hosts() {
            AndroidKeyStoreStandIn.install()
            SupabaseStub.start()
            OllamaStub.start()
            XttsStub.start()
        }
    }

    /**
     * A fresh install on a Brazilian phone: no SDK session and none of the app's process-wide state
     * left by an earlier test of this JVM (both outlive the app).
     */
    @get:Rule(order = -2) val instalacaoNova = object : ExternalResource() {
        override fun before() {
            runBlocking { SupabaseClientProvider.client.auth.run { awaitInitialization(); clearSession() } }
            processoNovo()
            VozPronta.falas.clear()
        }
    }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /** First run: creates the PIN through the setup screen and reaches the landing. */
    fun criarPin(pin: String = "1234") {
        clicar("Criar PIN")
        campo(0).performTextInput(pin)
        campo(1).performTextInput(pin)
        clicar("Continuar")
        clicar("Só usar PIN")
    }

    /** From the landing, through "Salvar meus dados" → "Entrar com e-mail", signs in with [email] and [senha]. */
    fun entrarComEmail(email: String, senha: String) {
        criarPin()
        tocarUltimo("Salvar meus dados")
        tocarUltimo("Entrar com e-mail")
        campo(0).performTextInput(email)
        campo(1).performTextInput(senha)
        tocarUltimo("Entrar")
    }

    /** The back button pressed, as the user does. */
    fun voltar() {
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        rule.waitForIdle()
    }

    /** Taps the last node showing [texto] (the one on top), scrolled to first where it can be. */
    fun tocarUltimo(texto: String) {
        rule.onAllNodesWithText(texto, useUnmergedTree = true).onLast().apply { runCatching { performScrollTo() } }.performClick()
        rule.waitForIdle()
    }

    fun campo(i: Int): SemanticsNodeInteraction = rule.onAllNodes(hasSetTextAction())[i]

    fun clicar(texto: String, substring: Boolean = false) {
        rule.onAllNodesWithText(texto, substring = substring, useUnmergedTree = true)[0].performClick()
        rule.waitForIdle()
    }

    /** Waits until a text shows (the stand-ins answer on other threads). */
    fun esperar(texto: String, substring: Boolean = true, ms: Long = 10_000) {
        rule.waitUntil(ms) {
            rule.waitForIdle()
            rule.onAllNodes(hasText(texto, substring = substring), useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty()
        }
    }

    fun ver(texto: String, substring: Boolean = true) =
        rule.onNodeWithText(texto, substring = substring, useUnmergedTree = true).assertExists()

    private var radio: ServiceController<RadioPlayerService>? = null

    /** The radio's player service bound for the app's MediaController ([ligarServicoDoRadio]); stopped after the test. */
    fun ligarRadio(): RadioPlayerService = ligarServicoDoRadio().also { radio = it }.get()

    @After fun pararRadio() { radio?.destroy() }

    /** The web page on the screen. */
    fun webView(): WebView {
        fun busca(v: View): WebView? = v as? WebView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { busca(g.getChildAt(it)) } }
        return busca(rule.activity.window.decorView)!!
    }
}

/** Robolectric's text-to-speech engine, ready as soon as it is bound (as a device's engine reports). */
@Implements(TextToSpeech::class)
class VozPronta : ShadowTextToSpeech() {
    @Implementation override fun initTts(): Int {
        Handler(Looper.getMainLooper()).post { onInitListener.onInit(TextToSpeech.SUCCESS) }
        return TextToSpeech.SUCCESS
    }

    @Implementation override fun speak(text: CharSequence, queueMode: Int, params: Bundle?, utteranceId: String?): Int {
        falas += text.toString()
        return super.speak(text, queueMode, params, utteranceId)
    }

    companion object { val falas = java.util.concurrent.CopyOnWriteArrayList<String>() }
}

/** Binds the radio's player service as the system would for the app's MediaController (tests and the start). */
fun ligarServicoDoRadio(): ServiceController<RadioPlayerService> {
    val app = ApplicationProvider.getApplicationContext<TorveTixApp>()
    val s = Robolectric.buildService(RadioPlayerService::class.java).create()
    val i = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, RadioPlayerService::class.java.name)
    shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(i, ComponentName(app, RadioPlayerService::class.java), s.get().onBind(i))
    return s
}

/** The app's process-wide state as a new process has it on a Brazilian phone (in this JVM it outlives the app; tests and the start). */
fun processoNovo() {
    AppState.detectarIdiomaDoSistema(Locale("pt", "BR"))
    AppState.idioma = AppState.Idioma.PT
    AppState.darkTheme = true
    AppState.litoraneaOverlayAtivo = false
    AppState.selectedEstado = ""
    AppState.selectedCidade = ""
    AppState.forwardStack.clear()
    NotifNav.alvo.value = null
}

/** Firebase handing the app a new push token, to the service that takes MESSAGING_EVENT, as Firebase finds it (tests and the start). */
fun novoTokenFcm(token: String) {
    val app = ApplicationProvider.getApplicationContext<TorveTixApp>()
    val evento = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
    val nome = app.packageManager.queryIntentServices(evento, 0).single().serviceInfo.name
    val s = Robolectric.buildService(Class.forName(nome).asSubclass(FirebaseMessagingService::class.java)).create()
    s.get().handleIntent(Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token))
    s.destroy()
}
