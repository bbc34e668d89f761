package br.com.torvetix

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.test.espresso.Espresso
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The landing's header, bar and menus open their screens, and back returns. */
@Config(qualifiers = "w400dp-h1400dp")
class RoutesTest : AppTest() {
    private val landing = "Descubra o Sul do Brasil"

    /** From the screen showing [aqui], each way in opens a screen with its title, and back returns. */
    private fun visitar(aqui: String, vararg rotas: Pair<() -> Any, String>) = rotas.forEach { (ir, titulo) ->
        ir()
        esperar(titulo, substring = false)
        rule.onAllNodesWithText(aqui, useUnmergedTree = true).assertCountEquals(0)
        Espresso.pressBack()
        esperar(aqui, substring = false)
    }

    /** Past the PIN; the first run's notification question (asked once a process) is turned down. */
    private fun entrar() {
        criarPin()
        if (rule.onAllNodesWithText("Agora não").fetchSemanticsNodes().isNotEmpty()) clicar("Agora não")
    }

    /** The user grants location and the phone has a fix near Florianópolis. */
    @Before fun gps() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA)
        val lm = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(lm).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = -27.6; longitude = -48.55; time = System.currentTimeMillis() })
    }

    @Test fun landingCabecalhoBarraEMenusAbremSuasTelas() {
        entrar()
        // The Cruzeiro do Sul button is the only control with neither text nor parts (its star is drawn).
        val cruzeiro = hasClickAction() and SemanticsMatcher("desenhado") { it.children.isEmpty() && SemanticsProperties.Text !in it.config && SemanticsProperties.EditableText !in it.config }
        visitar(landing,
            { clicar("🌊") } to "Digite ou toque no microfone pra falar com Litorânea",
            { clicar("⚔️") } to "Digite ou toque no microfone pra falar com Aurora",
            { clicar("🤖") } to "Digite ou toque no microfone pra falar com Autômata",
            { clicar("📻") } to "📻 Rádio Vento Sul",
            { clicar("Salvar meus dados") } to "Salvar meus dados",
            { rule.onNodeWithText("BRISA NORTE").performTouchInput { longClick() } } to "🔒",
            { rule.onNodeWithContentDescription("Ajustes de notificação").performClick() } to "Avisos",
            { clicar("Comerciante") } to "Mercadores",
            { clicar("SulCoins") } to "Carteira SulCoin",
            { clicar("Perto") } to "Perto de mim",
            { rule.onAllNodes(cruzeiro, useUnmergedTree = true)[0].performClick(); clicar("Planos") } to "Planos",
            { clicar("BRISA NORTE") } to "Mais",
        )
        clicar("Salvar meus dados")
        visitar("Como cuidamos dos seus dados (LGPD)", { clicar("Entrar com e-mail") } to "Recuperar conta")
        Espresso.pressBack()
        clicar("BRISA NORTE")
        visitar("Mais", { clicar("Prova de vida") } to "Prova de Vida", { clicar("Caça ao Tesouro") } to "Caça ao Tesouro")
    }
}
