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
import br.com.torvetix.stubs.SupabaseStub
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Issue "The missing screens and view models": every route of AppNavigation opens from the app's start. */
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

    @Test fun cidadeLocalBarracaEBussolaAbremComDados() {
        val (uf, cidade, n) = Triple("Santa Catarina", "Florianópolis", System.nanoTime())
        val descricao = "Doces & café: 100% / ilha+mar $n"
        SupabaseStub.sql("insert into localidades (estado, cidade, sublocal, tipo) values (?, ?, ?, 'praia')", uf, cidade, "Praia T1 $n")
        SupabaseStub.sql("delete from feira_barracas where nome like 'Barraca T1 %'")
        SupabaseStub.sql("insert into feira_barracas (nome, descricao, estado, cidade, ordem) values (?, ?, ?, ?, -1)", "Barraca T1 $n", descricao, uf, cidade)
        val trilha = SupabaseStub.valor<Any>("insert into caca_trilhas (nome, cidade, estado) values (?, ?, ?) returning id", "Trilha T1 $n", cidade, uf)
        SupabaseStub.sql("insert into caca_waypoints (trilha_id, ordem, nome, lat, lng) values (?, 1, ?, -27.59, -48.55)", trilha, "Parada T1 $n")
        entrar()
        clicar("Selecione o Estado")
        clicar(uf)
        clicar("Selecione a Cidade")
        clicar(cidade)
        val resumo = "📋 Resumo do lugar"
        // The landing keeps the city chosen on entering it.
        visitar(landing, { clicar("Entrar") } to resumo)
        esperar("Locais de $cidade")
        clicar("Locais de $cidade", substring = true)
        esperar("· Praia T1 $n")
        visitar(landing, { clicar("· Praia T1 $n") } to "Praia T1 $n")
        clicar("Entrar")
        visitar(resumo,
            { clicar("Feira digital") } to "Feira digital",
            { clicar("Mais votados") } to "Mais votados",
            { clicar("Promoções e eventos") } to "Promoções e eventos",
            { clicar("Caça ao tesouro") } to "Caça ao tesouro",
            { clicar("Trilhas") } to "Trilhas",
            { clicar("Compra coletiva") } to "Compra coletiva",
        )
        clicar("Feira digital")
        esperar("Barraca T1 $n")
        visitar("Feira digital", { clicar("Barraca T1 $n") } to descricao)
        Espresso.pressBack()
        clicar("Caça ao tesouro")
        esperar("Trilha T1 $n")
        clicar("Trilha T1 $n")
        esperar("até a parada")
        visitar("Trilha T1 $n", { clicar("Ver direção") } to "Parada 1 • raio 50m")
    }
}
