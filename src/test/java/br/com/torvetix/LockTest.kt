package br.com.torvetix

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import br.com.torvetix.stubs.SupabaseStub
import br.com.torvetix.stubs.keystore.AndroidKeyStoreStandIn
import br.com.torvetix.ui.AppState
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** First run sets a PIN, a later start asks for it. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "pt-rBR")
class LockTest {
    companion object {
        @BeforeClass @JvmStatic fun hosts() {
            AndroidKeyStoreStandIn.install()
            SupabaseStub.start()
        }
    }

    @get:Rule val rule = createEmptyComposeRule()

    /** The app's language is process-wide and an earlier test of this JVM may have switched it. */
    @Before fun portugues() { AppState.idioma = AppState.Idioma.PT }

    private fun clicar(texto: String) {
        rule.onAllNodesWithText(texto)[0].performClick()
        rule.waitForIdle()
    }

    @Test fun pinCriadoNaPrimeiraVezEPedidoNaSeguinte() {
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("Protege tua conta").assertExists()
            clicar("Criar PIN")
            rule.onAllNodes(hasSetTextAction())[0].performTextInput("2468")
            rule.onAllNodes(hasSetTextAction())[1].performTextInput("2468")
            clicar("Continuar")
            clicar("Só usar PIN")
            rule.onNodeWithText("Descubra o Sul do Brasil").assertExists()
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.onNodeWithText("Vento Sul travado").assertExists()
            rule.onAllNodes(hasSetTextAction())[0].performTextInput("1111")
            clicar("Destravar")
            rule.onNodeWithText("PIN errado").assertExists()
            rule.onAllNodes(hasSetTextAction())[0].performTextInput("2468")
            clicar("Destravar")
            rule.onNodeWithText("Descubra o Sul do Brasil").assertExists()
        }
    }
}
