package br.com.torvetix

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import br.com.torvetix.stubs.keystore.AndroidKeyStoreStandIn
import org.junit.BeforeClass
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LockTest {
    companion object {
        @BeforeClass @JvmStatic fun hosts() = AndroidKeyStoreStandIn.install()
    }

    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test fun firstRunShowsPinSetup() {
        rule.onNodeWithText("Protege tua conta").assertExists()
        rule.onNodeWithText("Criar PIN").performClick()
        rule.onAllNodes(hasSetTextAction())[0].performTextInput("1234")
        rule.onAllNodes(hasSetTextAction())[1].performTextInput("1234")
        rule.onAllNodesWithText("Continuar")[0].performClick()
        rule.waitForIdle()
        println(rule.onAllNodes(androidx.compose.ui.test.isRoot()).fetchSemanticsNodes().size)
    }
}
