package br.com.torvetix

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.hardware.biometrics.BiometricManager
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Looper
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ApplicationProvider
import br.com.torvetix.bluetooth.BluetoothBridgeActivity
import br.com.torvetix.bluetooth.MediaPickerBridgeActivity
import br.com.torvetix.bluetooth.NfcBridgeActivity
import br.com.torvetix.data.notif.NotifPrefs
import br.com.torvetix.data.notif.NotifPrefsStore
import br.com.torvetix.radio.TorveTixNativeBridge
import br.com.torvetix.security.lock.BiometricBridgeActivity
import br.com.torvetix.stubs.SupabaseStub
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Web pages with the native bridge, the "more" menu and proof of life. */
class WebTest : AppTest() {
    private val app get() = ApplicationProvider.getApplicationContext<TorveTixApp>()

    @Before fun limpo() = runBlocking { NotifPrefsStore(app).save(NotifPrefs()) }

    /** PIN only, then the phone has no biometrics enrolled; the first-run dialog answered. */
    private fun entrar() {
        criarPin()
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        esperar("Avisos do dia")
        clicar("Agora não")
    }

    /** Landing → "more" menu (the header's title) → a page of the site. */
    private fun abrirPagina(titulo: String): WebView {
        entrar()
        clicar("BRISA NORTE")
        rule.onAllNodes(hasScrollToNodeAction())[0].performScrollToNode(hasText(titulo))
        clicar(titulo)
        return webView()
    }

    private fun ponte(web: WebView) = shadowOf(web).getJavascriptInterface("TorveTixNative") as TorveTixNativeBridge

    /** Runs the bridge's posted start of a bridge activity, as Android would, and returns the activity. */
    private fun <T : Activity> abrir(cls: Class<T>): T {
        shadowOf(Looper.getMainLooper()).idle()
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(cls.name, intent.component!!.className)
        return Robolectric.buildActivity(cls, intent).setup().get()
    }

    @Test fun menuAbrePaginaDoSiteComPonte() {
        val web = abrirPagina("Caça ao Tesouro")
        assertEquals("https://vento-sul.tech/caca-tesouro", shadowOf(web).lastLoadedUrl)
        assertEquals("TorveTixNative/1.2-auth", ponte(web).ping())
    }

    @Test fun semRedeOSiteVemDaCopiaLocal() {
        val web = abrirPagina("Início")
        val cm = web.context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance())
        val pedido = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(shadowOf(web).lastLoadedUrl)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val pagina = shadowOf(web).webViewClient.shouldInterceptRequest(web, pedido)!!
        assertTrue(pagina.data.reader().readText().contains("cópia local do site"))
    }

    @Test fun ponteAbreAtividadesEDevolveResultados() {
        val p = ponte(abrirPagina("Rádio"))
        val bt = JSONObject(p.btStatus()).getString("requestId")
        abrir(BluetoothBridgeActivity::class.java)
        assertEquals("status", JSONObject(p.btPoll(bt, true)).getString("op"))
        val nfc = JSONObject(p.nfcStatus()).getString("requestId")
        abrir(NfcBridgeActivity::class.java)
        assertEquals("nfc_status", JSONObject(p.btPoll(nfc, false)).getString("op"))
        p.pedirBiometria("bio-1", 0)
        abrir(BiometricBridgeActivity::class.java)
        assertEquals("unavailable", JSONObject(p.btPoll("bio-1", false)).getString("bio"))
        p.pickAudio("midia-1")
        val picker = abrir(MediaPickerBridgeActivity::class.java)
        val pedido = shadowOf(picker).nextStartedActivityForResult
        shadowOf(picker).receiveResult(pedido.intent, Activity.RESULT_CANCELED, null)
        assertEquals("cancelled", JSONObject(p.btPoll("midia-1", false)).getString("erro"))
        // A consumed result is gone; the last one stays.
        assertEquals(true, JSONObject(p.btPoll(bt, false)).getBoolean("pending"))
        assertEquals("media_pick", JSONObject(p.btLastResult()).getString("op"))
    }

    @Test fun autoprotecaoConfirmadaGravaEPara() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val p = ponte(abrirPagina("Rádio"))
        // Bridge calls come on the page's JavaScript thread; the confirmation waits for the user.
        var resposta = ""
        val js = Thread { resposta = p.autoProtStart(3000) }.apply { start() }
        rule.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        js.join(10_000)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, JSONObject(resposta).getBoolean("ok"))
        val status = JSONObject(p.autoProtStatus())
        assertEquals(true, status.getBoolean("ativo"))
        assertEquals(3000, status.getInt("intervalMs"))
        p.autoProtStop()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false, JSONObject(p.autoProtStatus()).getBoolean("ativo"))
    }

    @Test fun provaDeVidaRegistrada() {
        entrar()
        clicar("BRISA NORTE")
        val antes = SupabaseStub.valor<Long>("select count(*) from sinais_de_vida")!!
        clicar("Prova de vida")
        clicar("confirmar", substring = true)
        esperar("Sinal de vida registrado")
        assertEquals(antes + 1, SupabaseStub.valor<Long>("select count(*) from sinais_de_vida"))
    }
}
