package br.com.torvetix

import android.Manifest
import android.app.NotificationManager
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import androidx.test.platform.app.InstrumentationRegistry
import androidx.test.runner.lifecycle.ApplicationLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.ApplicationStage
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.SynchronousExecutor
import br.com.torvetix.data.notif.NotifPrefs
import br.com.torvetix.data.notif.NotifPrefsStore
import br.com.torvetix.stubs.SupabaseStub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TestRule
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers

/** Notifications: first-run dialog, following places, the worker's notice and its tap; device token at start and when Firebase hands a new one. */
class NotifTest : AppTest() {
    private val n = System.nanoTime().toString().takeLast(8)
    private val app get() = ApplicationProvider.getApplicationContext<TorveTixApp>()
    private val avisos get() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** A fresh install's notification settings (the DataStore outlives one test's app), and WorkManager as its default initializer would set it up, running workers synchronously. */
    @Before fun limpo() {
        runBlocking { NotifPrefsStore(app).save(NotifPrefs()) }
        WorkManagerImpl.setDelegate(null)
        ReflectionHelpers.setStaticField(WorkManagerImpl::class.java, "sDefaultInstance", null)
        WorkManager.initialize(app, Configuration.Builder().setExecutor(SynchronousExecutor()).build())
    }

    /** Landing → dialog answered → settings → follows a city for treasure hunts. */
    private fun seguir(cidade: String, ativar: Boolean) {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        criarPin()
        esperar("Avisos do dia")
        clicar(if (ativar) "Ativar" else "Agora não")
        rule.onAllNodes(hasContentDescription("Ajustes de notificação"), useUnmergedTree = true)[0].performClick()
        esperar("Seguir um lugar")
        clicar("Seguir um lugar")
        escolher("Paraná")
        campo(0).performTextInput(cidade)
        escolher("Caça ao Tesouro / Prêmios")
        escolher("1x por semana")
        clicar("Adicionar")
        esperar("Caça ao Tesouro / Prêmios · 1x por semana")
    }

    /** A chip in the editor or a button of the list, scrolled into view on the small screen. */
    private fun escolher(texto: String) = rule.onAllNodesWithText(texto)[0].performScrollTo().performClick()

    private fun trabalhos() = WorkManager.getInstance(app).getWorkInfosByTag("vs-notif-all").get()

    @Test fun seguirLugarPostaAvisoQueAbreAPagina() {
        val cidade = "Vila $n"
        val trilha = SupabaseStub.valor<Any>("insert into caca_trilhas (nome, cidade, estado, sulcoins_premio) values (?, ?, 'Paraná', 5) returning id", "Trilha $n", cidade).toString()
        seguir(cidade, ativar = true)
        // The worker starts on the main thread: the wait drives its looper.
        rule.waitUntil(10_000) { rule.waitForIdle(); avisos.isNotEmpty() }
        val aviso = avisos[0]
        assertEquals("Caça ao tesouro: Trilha $n", shadowOf(aviso).contentTitle)
        val toque = shadowOf(aviso.contentIntent).savedIntent
        rule.runOnUiThread { InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(rule.activity, toque) }
        rule.waitForIdle()
        val web = webView()
        assertEquals("https://vento-sul.tech/caca-tesouro/$trilha", shadowOf(web).lastLoadedUrl)
    }

    @Test fun lugarEditadoERemovido() {
        seguir("Vila $n", ativar = true)
        escolher("Editar")
        escolher("3x por dia")
        clicar("Salvar")
        esperar("Caça ao Tesouro / Prêmios · 3x por dia")
        escolher("Remover")
        esperar("Você ainda não segue nenhum lugar")
        rule.waitUntil(5_000) { trabalhos().run { isNotEmpty() && all { it.state == WorkInfo.State.CANCELLED } } }
    }

    @Test fun desligadoNaPrimeiraVezNaoPostaNada() {
        val cidade = "Vila $n"
        SupabaseStub.sql("insert into caca_trilhas (nome, cidade, estado, sulcoins_premio) values (?, ?, 'Paraná', 5)", "Trilha $n", cidade)
        seguir(cidade, ativar = false)
        rule.waitForIdle()
        assertTrue(trabalhos().isEmpty())
        assertTrue(avisos.isEmpty())
    }

    /** The push token saved on an earlier run, on the phone before the app starts (made lazily in that test). */
    @get:Rule(order = -3) val tokenSalvo = TestRule { corpo, _ ->
        ApplicationLifecycleMonitorRegistry.getInstance().addLifecycleCallback { a, fase ->
            if (fase == ApplicationStage.PRE_ON_CREATE) a.getSharedPreferences("vs_fcm", 0).edit().putString("token", "tok-$n").commit()
        }
        corpo
    }

    @LazyApplication(LazyApplication.LazyLoad.ON)
    @Test fun tokenSalvoReenviadoAoIniciarENovoEnviado() {
        rule.waitUntil(10_000) { SupabaseStub.valor<String>("select platform from device_tokens where token = ?", "tok-$n") == "android" }
        novoTokenFcm("novo-$n")
        rule.waitUntil(10_000) { SupabaseStub.valor<String>("select platform from device_tokens where token = ?", "novo-$n") == "android" }
    }
}
