package br.com.torvetix

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.ComponentName
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.IntentFilter
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.hardware.biometrics.BiometricManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.os.SystemClock
import android.provider.MediaStore
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.click
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import androidx.test.platform.app.InstrumentationRegistry
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.SynchronousExecutor
import br.com.torvetix.radio.RadioPlayerService
import br.com.torvetix.stubs.OllamaStub
import br.com.torvetix.stubs.SupabaseStub
import br.com.torvetix.stubs.XttsStub
import br.com.torvetix.stubs.keystore.AndroidKeyStoreStandIn
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.UUID
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.util.ReflectionHelpers

/**
 * The start command (README): the app under Robolectric with its stand-ins, on a phone's screen.
 * The start plays the device: it grants location, camera, microphone and notices, has no fingerprint
 * enrolled, binds the radio's playback service, starts WorkManager, hands Firebase's push token to the
 * app, answers the camera, the document picker and the speech recognition, runs the app's own activities,
 * reboots, and keeps the main looper and the Compose clock going between commands, which it reads from
 * standard input (README).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "pt-rBR-w320dp-h640dp", shadows = [VozPronta::class, SaidaDeSom::class])
class AppStart {
    companion object {
        @BeforeClass @JvmStatic fun hosts() {
            AndroidKeyStoreStandIn.install()
            SupabaseStub.start(seed = true)
            OllamaStub.start()
            XttsStub.start()
        }
    }

    @get:Rule val rule = createEmptyComposeRule()
    private val app get() = RuntimeEnvironment.getApplication()
    private lateinit var tela: ActivityScenario<MainActivity>
    private var adiante = 0L
    private var falado = 0
    /** The camera or picker open on top, and the activity waiting for its answer. */
    private var pedido: Pair<Intent, Activity>? = null
    private lateinit var radio: ServiceController<RadioPlayerService>
    private var ponte: Thread? = null
    private var resposta: String? = null
    private var js: String? = null
    private val pontes = mutableListOf<ActivityController<out Activity>>()

    @Test fun run() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO, Manifest.permission.POST_NOTIFICATIONS)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        val reconhecedor = ComponentName("com.exemplo.voz", "com.exemplo.voz.Reconhecedor")
        shadowOf(app.packageManager).addServiceIfNotPresent(reconhecedor)
        shadowOf(app.packageManager).addIntentFilterForService(reconhecedor, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        WorkManager.initialize(app, Configuration.Builder().setExecutor(SynchronousExecutor())
            .setClock { System.currentTimeMillis() + adiante }.build())
        radio = ligarServicoDoRadio()
        tela = ActivityScenario.launch(MainActivity::class.java)
        Robolectric.setupContentProvider(Documentos::class.java, Documentos.AUTORIDADE)
        // Firebase's first run: the app's messaging service gets this phone's push token.
        "fcm-${UUID.randomUUID()}".let { novoTokenFcm(it); println("token: $it") }
        val fila = LinkedBlockingQueue<String>()
        thread(isDaemon = true) { System.`in`.bufferedReader().forEachLine { fila.put(it) }; fila.put("quit") }
        while (true) {
            runCatching { passar(1000); imprimirTela() }.onFailure { println("error: ${it.message?.lineSequence()?.firstOrNull()}") }
            print("> ")
            System.out.flush()
            var linha = fila.poll()
            while (linha == null) { runCatching { andar(50) }; linha = fila.poll(50, TimeUnit.MILLISECONDS) }
            val partes = linha.trim().split(" ", limit = 2)
            val arg = partes.getOrElse(1) { "" }
            runCatching {
                when (partes[0]) {
                    "tap" -> if (arg.startsWith("#")) acionar(controles()[arg.drop(1).toInt() - 1].also { c ->
                            check(alerta() == null && aoAlcance(c, tocaveis())) { "a dialog is on top" } }, SemanticsActions.OnClick)
                        else Regex("(\\d+) (.+)").matchEntire(arg).let { m -> tocar(m?.groupValues?.get(2) ?: arg, SemanticsActions.OnClick, m?.groupValues?.get(1)?.toInt()) }
                    "hold" -> tocar(arg, SemanticsActions.OnLongClick, null)
                    "type" -> {
                        // The text exactly as given after the number (none empties the field), over all the field holds.
                        val (n, texto) = Regex("type (\\d+) ?(.*)").matchEntire(linha.trimStart())!!.destructured
                        val campo = janelas().flatMap(::todos).filter { SemanticsActions.SetText in it.config }[n.toInt() - 1]
                        no(campo).apply { runCatching { performScrollTo() } }.performTextReplacement(texto)
                    }
                    "where" -> {
                        val (lat, lng) = arg.split(" ").map { it.toDouble() }
                        val agora = System.currentTimeMillis()
                        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
                            Location(LocationManager.GPS_PROVIDER).apply {
                                latitude = lat; longitude = lng; time = agora; elapsedRealtimeNanos = agora * 1_000_000
                            })
                    }
                    "back" -> when {
                        pedido != null -> { println("closed: ${pedido!!.first.action}"); responder(null) }
                        pontes.isNotEmpty() -> pontes.last().get().onBackPressed()
                        else -> Espresso.pressBackUnconditionally()
                    }
                    "wait" -> passar(arg.toLong() * 1000)
                    "camera" -> {
                        check(pedido?.first?.action == MediaStore.ACTION_IMAGE_CAPTURE) { "the camera is not open" }
                        responder(Intent().putExtra("data", imagem()))
                    }
                    "pick" -> escolherArquivo()
                    "say" -> shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(
                        Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(arg)) })
                    "open" -> voltarCom(Intent(Intent.ACTION_VIEW, Uri.parse(arg)))
                    "background" -> { tela.moveToState(Lifecycle.State.CREATED); passar(arg.toLong() * 1000); tela.moveToState(Lifecycle.State.RESUMED) }
                    "restart" -> { tela.close(); tela = ActivityScenario.launch(MainActivity::class.java) }
                    "reboot" -> reiniciarAparelho()
                    "work" -> { adiante += Duration.ofDays(8).toMillis(); thread { WorkManagerImpl.getInstance(app).rescheduleEligibleWork() }.join() }
                    "notices" -> avisos().forEachIndexed { n, a -> println("[notice ${n + 1}] ${shadowOf(a).contentTitle} · ${shadowOf(a).contentText} (${java.time.Instant.ofEpochMilli(a.`when`)})") }
                    "notice" -> avisos()[arg.toInt() - 1].contentIntent.send()
                    "bridge" -> chamarPonte(arg.split(" "))
                    "picture" -> println("picture: " + foto())
                    "quit" -> return
                    "" -> Unit
                    else -> println("commands: tap [N] TEXT | tap #N | hold TEXT | type N [TEXT] | back | wait N | where LAT LNG | camera | pick | " +
                        "say TEXT | open URI | background N | restart | reboot | work | notices | notice N | bridge METHOD ARG… | picture | quit")
                }
            }.onFailure { println("error: ${it.message?.lineSequence()?.firstOrNull()}") }
        }
    }

    private fun atividade(): MainActivity { var a: MainActivity? = null; tela.onActivity { a = it }; return a!! }

    /** Lets [ms] of the device's time pass, in real time, with the system's part done on the way. */
    private fun passar(ms: Long) { var t = 0L; while (t < ms) { Thread.sleep(50); andar(50); t += 50 } }

    private fun andar(ms: Long) {
        rule.mainClock.advanceTimeBy(ms)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
        sistema()
    }

    /**
     * The system's part: due alarms fire, the app's own activities are started, its links come back to MainActivity,
     * others (browser, camera, pickers) are shown; a finished bridge call and the page's scripts are printed.
     */
    private fun sistema() {
        while (falado < VozPronta.falas.size) println("spoken: ${VozPronta.falas[falado++]}")
        while (true) {
            val intent = shadowOf(app).nextStartedActivity ?: break
            val cls = intent.component?.className
            val nosso = intent.component?.packageName == app.packageName
            when {
                nosso && cls != MainActivity::class.java.name ->
                    pontes += Robolectric.buildActivity(Class.forName(cls!!).asSubclass(Activity::class.java), intent).setup()
                nosso || intent.data?.scheme == "vento-sul" -> voltarCom(intent)
                else -> {
                    // One started for a result (camera, picker) waits on top for its answer to the activity on top.
                    val quem = pontes.lastOrNull()?.get() ?: atividade()
                    if (generateSequence { shadowOf(quem).nextStartedActivityForResult }.any { it.intent.filterEquals(intent) }) pedido = intent to quem
                    println("opened: ${intent.action ?: ""} ${intent.dataString ?: ""}".trim())
                    // The browser on a stand-in's page (Google's authorize) shows where it sends the user back.
                    intent.dataString?.takeIf { it.startsWith(System.getProperty("torvetix.supabase.url")) }?.let { u ->
                        thread { println("redirect: " + (URL(u).openConnection() as HttpURLConnection).apply { instanceFollowRedirects = false }.getHeaderField("Location")) }.join()
                    }
                }
            }
        }
        val alarmes = shadowOf(app.getSystemService(AlarmManager::class.java))
        alarmes.scheduledAlarms.filter { it.triggerAtTime <= if (it.type < 2) System.currentTimeMillis() else SystemClock.elapsedRealtime() }.forEach(alarmes::fireAlarm)
        pontes.removeAll { c -> c.get().isFinishing.also { if (it) c.pause().stop().destroy() } }
        if (ponte?.isAlive == false) { println("bridge: $resposta"); ponte = null }
        webView()?.let { shadowOf(it).lastEvaluatedJavascript }?.takeIf { it != js }?.let { js = it; println("page ran: ${it.take(200)}") }
    }

    /** Answers the camera or picker open on top: its activity gets [dados], or a cancel with none. */
    private fun responder(dados: Intent?) {
        val (intent, quem) = checkNotNull(pedido) { "no camera or picker is open" }
        pedido = null
        shadowOf(quem).receiveResult(intent, if (dados != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, dados)
    }

    private fun imagem() = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }

    /** The picker open on top answered with a document of the type it asks for: a picture, or a spoken sound (espeak-ng). */
    private fun escolherArquivo() {
        val tipos = pedido?.first?.takeIf { it.action == Intent.ACTION_OPEN_DOCUMENT || it.action == Intent.ACTION_GET_CONTENT }
            ?.let { it.getStringArrayExtra(Intent.EXTRA_MIME_TYPES)?.toList() ?: listOfNotNull(it.type) }
        checkNotNull(tipos) { "no picker is open" }
        val arquivo = when {
            tipos.any { it.startsWith("image/") } -> File.createTempFile("foto", ".png").also { f -> f.outputStream().use { imagem().compress(Bitmap.CompressFormat.PNG, 100, it) } }
            tipos.any { it.startsWith("audio/") } -> File.createTempFile("som", ".wav").also { ProcessBuilder("espeak-ng", "-w", it.path, "Bom dia").start().waitFor() }
            else -> error("no document of type $tipos here")
        }
        arquivo.deleteOnExit()
        Documentos.arquivos[arquivo.name] = arquivo
        responder(Intent().setData(Uri.parse("content://${Documentos.AUTORIDADE}/document/${arquivo.name}")))
    }

    /**
     * A reboot: the device's alarms and notices go, and the app's process: its activities, services, application
     * component and process-wide state; its stored data stays. The system then sends the boot broadcasts to the
     * receivers that ask for them (the locked one only to those aware of direct boot), and the app starts again.
     */
    private fun reiniciarAparelho() {
        tela.close()
        pontes.forEach { it.pause().stop().destroy() }
        pontes.clear()
        pedido = null
        radio.destroy()
        app.getSystemService(AlarmManager::class.java)!!.cancelAll()
        app.getSystemService(NotificationManager::class.java)!!.cancelAll()
        val torveTix = app as TorveTixApp
        ReflectionHelpers.setField(torveTix.componentManager(), "component", null)
        ReflectionHelpers.setField(Hilt_TorveTixApp::class.java, torveTix, "injected", false)
        processoNovo()
        torveTix.onCreate()
        for (acao in listOf(Intent.ACTION_LOCKED_BOOT_COMPLETED, Intent.ACTION_BOOT_COMPLETED))
            app.packageManager.queryBroadcastReceivers(Intent(acao), 0)
                .filter { acao == Intent.ACTION_BOOT_COMPLETED || it.activityInfo.directBootAware }
                .forEach { println("broadcast: $acao → ${it.activityInfo.name}"); app.sendBroadcast(Intent(acao).setClassName(app, it.activityInfo.name)) }
        radio = ligarServicoDoRadio()
        tela = ActivityScenario.launch(MainActivity::class.java)
    }

    /** Back to the app with [intent], as from the browser: the activity stopped, the intent, then resumed. */
    private fun voltarCom(intent: Intent) {
        tela.moveToState(Lifecycle.State.CREATED)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(atividade(), intent)
        tela.moveToState(Lifecycle.State.RESUMED)
    }

    private fun avisos() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** Calls the page's bridge object as its script would, on another thread; the answer is printed when it comes. */
    private fun chamarPonte(args: List<String>) {
        val obj = shadowOf(webView()!!).getJavascriptInterface("TorveTixNative")
        val m = obj.javaClass.methods.first { it.name == args[0] && it.parameterCount == args.size - 1 }
        val valores = m.parameterTypes.zip(args.drop(1)).map { (t, a) ->
            when (t) {
                Int::class.java -> a.toInt(); Long::class.java -> a.toLong(); Boolean::class.java -> a.toBoolean()
                Double::class.java -> a.toDouble(); else -> a.takeIf { it != "null" }
            }
        }
        ponte = thread { resposta = runCatching { m.invoke(obj, *valores.toTypedArray()).toString() }.getOrElse { "error: ${it.cause ?: it}" } }
        passar(500)
    }

    private fun webView(): WebView? {
        fun busca(v: View): WebView? = v as? WebView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { busca(g.getChildAt(it)) } }
        return janelasAndroid().firstNotNullOfOrNull(::busca)
    }

    /** The windows' views, the one on top last. */
    private fun janelasAndroid(): List<View> = ReflectionHelpers.getField(
        ReflectionHelpers.callStaticMethod<Any>(Class.forName("android.view.WindowManagerGlobal"), "getInstance"), "mViews")

    /** The Compose windows, the main one first and dialogs and popups (on top) last. */
    private fun janelas() = rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes()
        .sortedBy { r -> todos(r).any { SemanticsProperties.IsDialog in it.config || SemanticsProperties.IsPopup in it.config } }

    private fun todos(no: SemanticsNode): List<SemanticsNode> = listOf(no) + no.children.flatMap(::todos)

    private fun textos(no: SemanticsNode) = (no.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() +
        listOfNotNull(no.config.getOrNull(SemanticsProperties.EditableText)?.text) +
        no.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()).filter { it.isNotBlank() }

    /** Clickable nodes with no text nor description in them. */
    private fun controles() = janelas().flatMap(::todos).filter { SemanticsActions.OnClick in it.config && todos(it).all { n -> textos(n).isEmpty() } }

    private fun no(alvo: SemanticsNode) = rule.onNode(SemanticsMatcher("o nó") { it.layoutInfo === alvo.layoutInfo }, useUnmergedTree = true)

    /**
     * Scrolls [alvo] into view; a click is a finger's touch at the point of it nearest its centre that is on the
     * screen and that nothing drawn after it (control or not) nor a control inside it covers (a clock dial's
     * number is set by where it is touched); where no such point is, and for a long press, its [acao] is run as
     * an accessibility service would.
     */
    private fun acionar(alvo: SemanticsNode, acao: SemanticsPropertyKey<AccessibilityAction<() -> Boolean>>) {
        check(SemanticsProperties.Disabled !in alvo.config) { "disabled" }
        val n = no(alvo).apply { runCatching { performScrollTo() } }
        val a = n.fetchSemanticsNode()
        // The window's nodes in drawing order: each is drawn over those before it.
        val ordem = todos(generateSequence(a) { it.parent }.last())
        val dentro = todos(a).drop(1)
        val cobrem = ordem.drop(ordem.indexOfFirst { it.id == a.id } + dentro.size + 1) + dentro.filter { SemanticsActions.OnClick in it.config }
        val canto = a.positionInRoot
        val centro = canto + Offset(a.size.width / 2f, a.size.height / 2f)
        val ponto = (1..9).flatMap { i -> (1..9).map { j -> canto + Offset(a.size.width * i / 10f, a.size.height * j / 10f) } }
            .filter { p -> a.boundsInRoot.contains(p) && cobrem.none { it.boundsInRoot.contains(p) } }
            .minByOrNull { (it - centro).getDistanceSquared() }
        if (acao == SemanticsActions.OnClick && ponto != null) n.performTouchInput { click(ponto - canto) } else n.performSemanticsAction(acao)
    }

    /**
     * The [n]-th (or on top, the last) node showing [texto] that answers [acao]: an exact match, lists scrolled to
     * find one, before a partial one.
     */
    private fun tocar(texto: String, acao: SemanticsPropertyKey<AccessibilityAction<() -> Boolean>>, n: Int?) {
        alerta()?.let { d -> checkNotNull(botoes(d).firstOrNull { it.text.toString().equals(texto, true) }) { "nothing showing \"$texto\" to press on the dialog on top" }.performClick(); return }
        val alcance = tocaveis()
        fun achados(exato: Boolean): List<SemanticsNode> {
            val escolha = alcance.map { r -> todos(r).filter { textos(it).any { t -> if (exato) t.equals(texto, true) else t.contains(texto, true) } } }
                .map { l -> l.mapNotNull { generateSequence(it) { p -> p.parent }.firstOrNull { p -> acao in p.config } }.distinctBy { it.layoutInfo } }
            return if (n != null) escolha.flatten() else escolha.lastOrNull { it.isNotEmpty() }.orEmpty()
        }
        val rolaveis = rule.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().filter { aoAlcance(it, alcance) }
        var lista = emptyList<SemanticsNode>()
        for (exato in listOf(true, false)) if (lista.isEmpty()) {
            lista = achados(exato)
            rolaveis.forEach { c ->
                if (lista.isEmpty()) {
                    runCatching { no(c).performScrollToNode(hasText(texto, !exato, true) or hasContentDescription(texto, !exato, true)) }
                    lista = achados(exato)
                }
            }
        }
        check(lista.isNotEmpty()) { "nothing showing \"$texto\" to press" + if (alcance.size < janelas().size) " on the dialog on top" else "" }
        acionar(if (n != null) lista[n - 1] else lista.last(), acao)
    }

    /** Whether [c] lies in one of the windows [alcance]. */
    private fun aoAlcance(c: SemanticsNode, alcance: List<SemanticsNode>) = alcance.any { r -> todos(r).any { it.layoutInfo === c.layoutInfo } }

    /** The windows that take a touch: the dialog on top with what opens over it, else all. */
    private fun tocaveis() = janelas().let { j -> j.drop(j.indexOfLast { r -> todos(r).any { SemanticsProperties.IsDialog in it.config } }.coerceAtLeast(0)) }

    private fun imprimirTela() {
        println("---- screen ----")
        var c = 0
        janelas().forEachIndexed { i, r ->
            if (i > 0) println("---- on top ----")
            todos(r).forEach { no ->
                textos(no).forEach(::println)
                if (SemanticsActions.OnClick in no.config && todos(no).all { textos(it).isEmpty() }) {
                    val papel = no.config.getOrNull(SemanticsProperties.Role)?.toString()?.lowercase() ?: "clickable"
                    println("[control ${++c}] $papel ${no.config.getOrNull(SemanticsProperties.ToggleableState)?.toString()?.lowercase() ?: ""}".trim())
                }
            }
        }
        alerta()?.let { d -> println("---- on top ----\n${shadowOf(d).title ?: ""}\n${shadowOf(d).message ?: ""}"); botoes(d).forEach { println(it.text) } }
        webView()?.let { println("page: ${it.url}") }
        val campos = janelas().flatMap(::todos).count { SemanticsActions.SetText in it.config }
        if (campos > 0) println("($campos text fields)")
    }

    /** A platform dialog on top (the bridge's confirmations) and its buttons. */
    private fun alerta() = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }
    private fun botoes(d: AlertDialog) = listOf(-1, -2, -3).mapNotNull { d.getButton(it) }.filter { it.isShown && it.text.isNotBlank() }

    /** The phone's documents, as a picker offers them: the files picked, read through the content resolver. */
    class Documentos : ContentProvider() {
        companion object {
            const val AUTORIDADE = "com.android.providers.downloads.documents"
            val arquivos = mutableMapOf<String, File>()
        }
        private fun arquivo(uri: Uri) = arquivos.getValue(uri.lastPathSegment!!)
        override fun onCreate() = true
        override fun getType(uri: Uri) = if (arquivo(uri).name.endsWith(".png")) "image/png" else "audio/wav"
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor = ParcelFileDescriptor.open(arquivo(uri), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun insert(uri: Uri, v: ContentValues?): Uri? = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    /** Draws the windows, the one on top last, into target/screen.png; needs Robolectric's native graphics. */
    private fun foto(): String {
        if (System.getProperty("robolectric.graphicsMode") != "NATIVE") return "needs native graphics (x86_64)"
        val fundo = atividade().window.decorView
        val bmp = Bitmap.createBitmap(fundo.width, fundo.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        janelasAndroid().filter { it.isShown }.forEach { v ->
            val xy = IntArray(2).also { v.getLocationOnScreen(it) }
            canvas.save(); canvas.translate(xy[0].toFloat(), xy[1].toFloat()); v.draw(canvas); canvas.restore()
        }
        val f = File("target/screen.png")
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f.absolutePath
    }
}
