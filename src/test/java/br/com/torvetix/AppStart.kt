package br.com.torvetix

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import br.com.torvetix.stubs.OllamaStub
import br.com.torvetix.stubs.SupabaseStub
import br.com.torvetix.stubs.XttsStub
import br.com.torvetix.stubs.keystore.AndroidKeyStoreStandIn
import java.io.File
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The start command (README): the app under Robolectric with its stand-ins. Prints the texts on the
 * screen and reads commands from standard input: tap TEXT, type N TEXT, where LAT LNG, back, picture, quit.
 * Location and camera are granted; `where` moves the device (Android's LocationManager).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "pt-rBR")
class AppStart {
    companion object {
        @BeforeClass @JvmStatic fun hosts() {
            AndroidKeyStoreStandIn.install()
            SupabaseStub.start(seed = true)
            OllamaStub.start()
            XttsStub.start()
        }
    }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun run() {
        val app = rule.activity.application
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val entrada = System.`in`.bufferedReader()
        while (true) {
            rule.waitForIdle()
            imprimirTela()
            print("> ")
            System.out.flush()
            val linha = entrada.readLine()?.trim() ?: break
            val partes = linha.split(" ", limit = 2)
            val arg = partes.getOrElse(1) { "" }
            runCatching {
                when (partes[0]) {
                    "tap" -> rule.onAllNodes(hasText(arg, substring = true) or hasContentDescription(arg, substring = true), useUnmergedTree = true)[0].performClick()
                    "type" -> {
                        val (n, texto) = arg.split(" ", limit = 2)
                        rule.onAllNodes(hasSetTextAction())[n.toInt() - 1].performTextInput(texto)
                    }
                    "where" -> {
                        val (lat, lng) = arg.split(" ").map { it.toDouble() }
                        val agora = System.currentTimeMillis()
                        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
                            Location(LocationManager.GPS_PROVIDER).apply {
                                latitude = lat; longitude = lng; time = agora; elapsedRealtimeNanos = agora * 1_000_000
                            })
                    }
                    "back" -> rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
                    "picture" -> println("picture: " + foto())
                    "quit" -> return
                    "" -> Unit
                    else -> println("commands: tap TEXT | type N TEXT | where LAT LNG | back | picture | quit")
                }
            }.onFailure { println("error: ${it.message?.lineSequence()?.firstOrNull()}") }
        }
    }

    private fun imprimirTela() {
        println("---- screen ----")
        rule.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach { imprimir(it) }
        val campos = rule.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size
        if (campos > 0) println("($campos text fields)")
    }

    private fun imprimir(no: SemanticsNode) {
        val textos = no.config.getOrNull(SemanticsProperties.Text)?.map { it.text }.orEmpty() +
            listOfNotNull(no.config.getOrNull(SemanticsProperties.EditableText)?.text) +
            no.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty()
        textos.filter { it.isNotBlank() }.forEach { println(it) }
        no.children.forEach { imprimir(it) }
    }

    /** Draws the window into target/screen.png; needs Robolectric's native graphics. */
    private fun foto(): String {
        if (System.getProperty("robolectric.graphicsMode") != "NATIVE") return "needs native graphics (x86_64)"
        val view = rule.activity.window.decorView
        val bmp = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        rule.runOnUiThread { view.draw(Canvas(bmp)) }
        val f = File("target/screen.png")
        f.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return f.absolutePath
    }
}
