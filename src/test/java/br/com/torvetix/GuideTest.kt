package br.com.torvetix

import android.Manifest
import android.content.ComponentName
import android.content.IntentFilter
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.hasClickAction
import br.com.torvetix.stubs.SupabaseStub
import br.com.torvetix.ui.theme.FundoEscuro
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSpeechRecognizer

/** Landing, city home, place page, most voted and votes, the guide's pages, the voice conversation. */
@Config(qualifiers = "w400dp-h3000dp")
class GuideTest : AppTest() {
    private val uf = "Santa Catarina"
    private val n = System.nanoTime()

    /** Landing → state and city (the state field opens by its click action, as TalkBack taps it). */
    private fun escolher(cidade: String) {
        criarPin()
        runCatching { clicar("Agora não") }  // first run of the notices (the flag outlives a test in this JVM)
        rule.waitUntil(10_000) { rule.onAllNodes(hasText("Avisos do dia")).fetchSemanticsNodes().isEmpty() }
        rule.onNodeWithText("Selecione o Estado").performSemanticsAction(SemanticsActions.OnClick)
        clicar(uf)
        rule.onNodeWithContentDescription("Abrir lista de cidades").performClick()
        rule.onAllNodesWithText(cidade, useUnmergedTree = true)[0].performScrollTo().performClick()
        rule.waitForIdle()
    }

    private fun clicarUltimo(texto: String) {
        rule.onAllNodesWithText(texto, useUnmergedTree = true).onLast().performClick()
        rule.waitForIdle()
    }

    /** City home → the header's place picker → [local] of [cidade] (found by [busca]). */
    private fun abrirLocal(cidade: String, busca: String, local: String) {
        clicar(cidade)
        rule.onAllNodes(hasSetTextAction()).onLast().performTextInput(busca)
        clicarUltimo(cidade)
        clicar(local)
    }

    private fun propaganda(cidade: String, titulo: String) = SupabaseStub.valor<Any>(
        "insert into propagandas (estado, cidade, foto_url, titulo) values (?, ?, 'http://127.0.0.1:9/a.jpg', ?) returning id", uf, cidade, titulo,
    ).toString()

    private fun contador(coluna: String, id: String) = SupabaseStub.valor<Number>("select $coluna from propagandas where id = ?::uuid", id)!!.toLong()

    @Test fun landingEscolheCidadeMostraCarrosselLocaisEFavoritos() {
        val local = "Cascata $n"
        SupabaseStub.sql("insert into localidades (estado, cidade, sublocal, tipo) values (?, 'Urubici', ?, 'praia')", uf, local)
        SupabaseStub.sql("insert into carrossel_landing (escopo, estado, cidade, foto_url, titulo) values ('cidade', ?, 'Urubici', 'http://127.0.0.1:9/x.jpg', ?)", uf, "Serra $local")
        escolher("Urubici")
        esperar("Serra $local")
        clicar("Locais de Urubici", substring = true)
        clicar("· $local")
        esperar("URUBICI · SANTA CATARINA")
        clicar("☆")
        voltar()
        esperar("★ $local")
        clicar("★ $local")
        esperar("URUBICI · SANTA CATARINA")
        ver("★", substring = false)
        voltar()
        // the choice outlives the place page; in the light theme the state field is dark text
        rule.onNodeWithContentDescription("Trocar tema").performClick()
        assertEquals(FundoEscuro, rule.onNodeWithText(uf).fetchSemanticsNode().let { n -> mutableListOf<TextLayoutResult>().also { n.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single().layoutInput.style.color })
        clicar("Entrar")
        esperar("Resumo do lugar")
    }

    @Test fun cidadeMostraAnunciosFotosVotadosAcoesFavoritoETrocaDeLugar() {
        val c = "São Joaquim"
        SupabaseStub.sql("insert into fotos_locais (estado, cidade, url, atribuicao) values (?, ?, 'http://127.0.0.1:9/f.jpg', ?)", uf, c, "Foto $n")
        // A photo without attribution shows too and leaves the others in place.
        SupabaseStub.sql("insert into fotos_locais (estado, cidade, url, ordem) values (?, ?, 'http://127.0.0.1:9/s.jpg', 1)", uf, c)
        val anuncio = propaganda(c, "Anúncio $n")
        val eleitor = SupabaseStub.criarUsuario("eleitor$n@exemplo.com", "segredo123")
        SupabaseStub.sql("insert into votos (user_id, alvo_id, alvo_nome, estado, cidade) values (?::uuid, ?, ?, ?, ?)", eleitor, "pastel-$n", "Pastel $n", uf, c)
        SupabaseStub.sql("insert into cidades_info (estado, cidade, descricao) values (?, ?, ?) on conflict (estado, cidade) do update set descricao = excluded.descricao", uf, c, "Serra gelada $n")
        SupabaseStub.sql("insert into localidades (estado, cidade, sublocal, tipo) values (?, ?, ?, 'praia')", uf, c, "Mirante $n")
        escolher(c)
        clicar("Entrar")
        esperar("Anúncio $n")
        rule.waitUntil(10_000) { contador("impressoes", anuncio) > 0 }
        clicar("Anúncio $n")
        rule.waitUntil(10_000) { contador("cliques", anuncio) == 1L }
        esperar("📷 Foto $n")
        esperar("⭐ Pastel $n")
        esperar("Serra gelada $n")
        rule.onNode(SemanticsMatcher("a line \"Bombeiros: 193\"") { n ->  // the fire brigade's number, once
            n.config.getOrElse(SemanticsProperties.Text) { emptyList() }.any { "Bombeiros: 193" in it.text.lines() }
        }, useUnmergedTree = true).assertExists()
        listOf("Feira digital", "Mais votados", "Promoções e eventos", "Caça ao tesouro", "Trilhas", "Compra coletiva").forEach { ver(it, substring = false) }
        clicar("☆")
        ver("★", substring = false)
        clicar("★")
        ver("☆", substring = false)
        // The header's place picker: this city's places, then another state.
        abrirLocal(c, "Joaquim", "Mirante $n")
        esperar("SÃO JOAQUIM · SANTA CATARINA")
        voltar()
        clicar(c)
        clicar("Paraná")
        clicar("Antonina")
        esperar("PARANÁ")
        ver("Antonina", substring = false)
    }

    @Test fun localAtracaoTemGaleriaEOsOutrosAPaginaPadrao() {
        val c = "Bom Jardim da Serra"
        val (atracao, lago) = "Cânion $n" to "Lago $n"
        SupabaseStub.sql("insert into localidades (estado, cidade, sublocal, tipo) values (?, ?, ?, 'atração'), (?, ?, ?, 'praia')", uf, c, atracao, uf, c, lago)
        SupabaseStub.sql("insert into fotos_locais (estado, cidade, sublocal, url, atribuicao) values (?, ?, ?, 'http://127.0.0.1:9/g.jpg', ?)", uf, c, atracao, "Galeria $n")
        SupabaseStub.sql("insert into cidades_info (estado, cidade, comida_nativa) values (?, ?, ?) on conflict (estado, cidade) do update set comida_nativa = excluded.comida_nativa", uf, c, "Pinhão $n")
        escolher(c)
        clicar("Entrar")
        abrirLocal(c, "Jardim", atracao)
        esperar("📷 Galeria $n")
        ver("Atração turística — $atracao")
        rule.onAllNodesWithText("Feira digital").assertCountEquals(0)
        voltar()
        abrirLocal(c, "Jardim", lago)
        esperar("Pinhão $n")
        listOf("Feira digital", "Mais votados", "Promoções", "Caça ao tesouro", "Trilhas", "Compra coletiva").forEach { ver(it, substring = false) }
    }

    @Test fun promocoesTrilhasCompraColetivaEPlanos() {
        val c = "Laguna"
        val oferta = propaganda(c, "Oferta $n")
        SupabaseStub.sql("insert into carrossel_landing (escopo, estado, cidade, foto_url, titulo) values ('compras_coletivas', ?, ?, 'http://127.0.0.1:9/c.jpg', ?)", uf, c, "Coletiva $n")
        escolher(c)
        clicar("Entrar")
        clicar("Promoções e eventos")
        esperar("Oferta $n")
        clicarUltimo("Oferta $n")
        rule.waitUntil(10_000) { contador("cliques", oferta) == 1L }
        voltar()
        clicar("Trilhas")
        esperar("Em breve.")
        voltar()
        clicar("Compra coletiva")
        esperar("Coletiva $n")
        voltar()
        // The Cruzeiro do Sul button is the only control with neither text nor parts.
        rule.onAllNodes(hasClickAction() and SemanticsMatcher("desenhado") { it.children.isEmpty() && SemanticsProperties.Text !in it.config && SemanticsProperties.EditableText !in it.config }, useUnmergedTree = true)[0].performClick()
        clicar("Planos")
        esperar("Em breve.")
        // text with no colour of its own takes the theme's (white on the dark background), not black
        assertEquals(Color.White, rule.onAllNodesWithText("Em breve.").onLast().fetchSemanticsNode().let { n -> mutableListOf<TextLayoutResult>().also { n.config[SemanticsActions.GetTextLayoutResult].action!!(it) }.single().layoutInput.style.color })
    }

    /** Most voted → vote dialog → rpc votar: a blank name and a repeated vote are refused, a vote reloads the list. */
    // Robolectric lays out a dialog's text field forever on a screen wider than its own 320dp (robolectric#8460).
    @Config(qualifiers = "w320dp-h3000dp")
    @Test fun votoNosMaisVotadosRecarregaAListaERecusaVazioERepetido() {
        val alvo = "Marreco $n"
        escolher("Pomerode")
        clicar("Entrar")
        clicar("Mais votados")
        clicar("Votar em um produto")
        clicarUltimo("Votar")
        esperar("Digite o nome")
        campo(0).performTextInput(alvo)
        clicarUltimo("Votar")
        esperar("Voto registrado!")
        clicarUltimo("Votar")
        esperar("Você já votou em $alvo nesta cidade")
        clicar("Cancelar")
        esperar(alvo)
        assertEquals(1L, SupabaseStub.valor<Number>("select count(*) from votos where alvo_nome = ? and cidade = 'Pomerode'", alvo)!!.toLong())
    }

    /** Waits until one of the app's voices has spoken [fala] (the main looper runs meanwhile: the page's places come from the stand-in). */
    private fun esperarFala(fala: String) = rule.waitUntil(15_000) { rule.waitForIdle(); VozPronta.falas.any { fala in it } }

    /** Waits for the microphone to open (a recognizer other than [antes] listening), then the user says [frase]. */
    private fun dizer(frase: String, antes: SpeechRecognizer? = null): SpeechRecognizer {
        val aberto = { ShadowSpeechRecognizer.getLatestSpeechRecognizer()?.let { it !== antes && shadowOf(it).lastRecognizerIntent != null } == true }
        // The conversation opens the mic 1.5 s after speaking: the test clock is moved on until it does.
        for (i in 0 until 100) if (aberto()) break else { rule.mainClock.advanceTimeBy(100); rule.waitForIdle() }
        assertTrue(aberto())
        val rec = ShadowSpeechRecognizer.getLatestSpeechRecognizer()
        rule.runOnUiThread { shadowOf(rec).triggerOnResults(Bundle().apply { putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf(frase)) }) }
        rule.waitForIdle()
        return rec
    }

    /** Voice conversation: the city speaks, the user names a place and is taken there; on the place, an action. */
    @Config(shadows = [VozPronta::class])
    @Test fun conversaPorVozLevaDaCidadeAoLocalEDoLocalAAcao() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val reconhecedor = ComponentName("com.exemplo.voz", "com.exemplo.voz.Reconhecedor")
        shadowOf(app.packageManager).addServiceIfNotPresent(reconhecedor)
        shadowOf(app.packageManager).addIntentFilterForService(reconhecedor, IntentFilter(RecognitionService.SERVICE_INTERFACE))
        val c = "Garopaba"
        SupabaseStub.sql("insert into localidades (estado, cidade, sublocal, tipo) values (?, ?, ?, 'praia'), (?, ?, ?, 'praia')", uf, c, "Pedra $n", uf, c, "Morro $n")
        escolher(c)
        clicar("Entrar")
        esperarFala("Fala uma praia, um bairro")
        val rec = dizer("me leva na Pedra $n")
        esperar("GAROPABA · SANTA CATARINA")
        ver("Pedra $n", substring = false)
        esperarFala("Tu tá em Pedra $n")
        val naAcao = dizer("quero ver as promoções", rec)
        esperar("Promoções e eventos", substring = false)
        // the floating Litorânea knows the city's own places too
        tocarUltimo("Litorânea")
        dizer("me leva no Morro $n", naAcao)
        esperar("Morro $n", substring = false)
    }

    /** An advert counts one impression each time the city shows it, also on a return (when the city reloads its cards). */
    @Test fun anuncioContaUmaImpressaoACadaVoltaACidade() {
        val c = "Rio Negrinho"
        SupabaseStub.sql("delete from propagandas where cidade = ?", c)  // one card: the carousel stays on it
        val anuncio = propaganda(c, "Anúncio único $n")
        escolher(c)
        clicar("Entrar")
        rule.waitUntil(10_000) { rule.waitForIdle(); contador("impressoes", anuncio) == 1L }
        clicar("Mais votados")
        voltar()
        rule.waitUntil(10_000) { rule.waitForIdle(); contador("impressoes", anuncio) == 2L }
        runCatching { rule.waitUntil(4_000) { rule.waitForIdle(); contador("impressoes", anuncio) > 2L } }  // the city's reload comes meanwhile
        assertEquals(2L, contador("impressoes", anuncio))
    }

    /** Once the Litorânea has introduced herself, the screen entered speaks its line (the chat's, then the wallet's). */
    @Config(shadows = [VozPronta::class])
    @Test fun telaFalaSuaLinhaAoEntrar() {
        criarPin()
        rule.onAllNodesWithText("Litorânea", useUnmergedTree = true)[0].performScrollTo().performClick()
        esperarFala("E aí, o que tu tá precisando hoje?")
        voltar()
        clicar("SulCoins")
        esperarFala("Aqui tu vê teus SulCoins")
    }
}
