package br.com.torvetix

import android.Manifest
import android.content.Intent
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.speech.RecognitionService
import android.speech.SpeechRecognizer
import android.speech.tts.TextToSpeech
import android.view.WindowManager.LayoutParams.FLAG_SECURE
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import br.com.torvetix.stubs.OllamaStub
import br.com.torvetix.stubs.SupabaseStub
import br.com.torvetix.ui.AppState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech

/** The assistants (Litorânea, Aurora, Autômata, the admin's) answer through the Ollama stand-in, typed or spoken. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ChatTest : AppTest() {

    private val n = System.nanoTime()

    /** The app's language is global and Robolectric's device (en-US) would pick English. */
    @Before fun portugues() { AppState.idioma = AppState.Idioma.PT }

    private fun abrir(nome: String) {
        rule.onAllNodesWithText(nome, useUnmergedTree = true)[0].performScrollTo().performClick()
        rule.waitForIdle()
    }

    private fun perguntar(texto: String) {
        campo(0).performTextInput(texto)
        rule.onNodeWithContentDescription("Enviar").performClick()
        rule.waitForIdle()
    }

    // first by name: the "intro seen" flag lives in one DataStore per test JVM, so only the run's
    // first visit is a fresh install's
    @Test fun apresentacaoDaLitoraneaSoNaPrimeiraVez() {
        criarPin()
        abrir("Litorânea")
        esperar("tu já me conhece da entrada")
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
        abrir("Litorânea")
        esperar("Oi de volta!")
    }

    @Test fun conversaBloqueiaCapturaDeTela() {
        criarPin()
        abrir("Litorânea")
        assertEquals(FLAG_SECURE, rule.activity.window.attributes.flags and FLAG_SECURE)
        rule.activity.onBackPressedDispatcher.onBackPressed()
        rule.waitForIdle()
        assertEquals(0, rule.activity.window.attributes.flags and FLAG_SECURE)
    }

    @Test fun litoraneaRespondePeloServidorEGuardaNoCache() {
        criarPin()
        abrir("Litorânea")
        ver("falar com Litorânea")
        val pergunta = "Qual a praia mais calma perto de Laguna $n?"
        perguntar(pergunta)
        esperar("Litorânea aqui. Você perguntou: \"$pergunta\"")
        assertEquals(1L, SupabaseStub.valor<Long>("select count(*) from respostas_cache where pergunta_original = ?", pergunta))
    }

    @Test fun litoraneaFalaNoIdiomaEscolhido() {
        criarPin()
        clicar("🇧🇷")
        abrir("Litorânea")
        esperar("Welcome")
    }

    @Test fun litoraneaRespondeDoCacheSemPerguntarAoServidor() {
        val pergunta = "Que horas sai a balsa de Itapoá $n?"
        val resposta = "A balsa sai de hora em hora ($n)."
        SupabaseStub.sql(
            "insert into respostas_cache (pergunta_hash, pergunta_original, resposta) " +
                "values (encode(sha256(convert_to(?, 'UTF8')), 'hex'), ?, ?)",
            "pt-BR|" + pergunta.lowercase().replace("?", ""), pergunta, resposta,
        )
        criarPin()
        abrir("Litorânea")
        perguntar(pergunta)
        esperar(resposta)
        rule.waitUntil(5_000) { SupabaseStub.valor<Int>("select hits from respostas_cache where pergunta_original = ?", pergunta) == 2 }
    }

    @Test fun litoraneaAnotaOFatoEMostraAColetivaEAOfertaQueCasam() {
        // only this run's rows: the template lists the first three matches
        SupabaseStub.sql("delete from compras_coletivas where produto like 'Amaciante Brisa%'")
        SupabaseStub.sql("delete from ofertas where produto like 'Amaciante Brisa%'")
        SupabaseStub.sql(
            "insert into compras_coletivas (categoria, produto, keywords, cidade, estado, qtd_min, preco_meta) " +
                "values ('limpeza', ?, '{amaciante}', 'Laguna', 'SC', 3, 19.9)",
            "Amaciante Brisa coletivo $n",
        )
        SupabaseStub.sql(
            "insert into ofertas (comerciante_id, categoria, produto, keywords, preco, cidade, estado) " +
                "values ('t4', 'limpeza', ?, '{amaciante}', 12.5, 'Laguna', 'SC')",
            "Amaciante Brisa oferta $n",
        )
        criarPin()
        abrir("Litorânea")
        perguntar("Preciso de amaciante")
        esperar("Anotei: amaciante.")
        ver("Amaciante Brisa coletivo $n em Laguna")
        ver("Amaciante Brisa oferta $n")
        // a household fact ("1") names nothing to buy: the 1 kg coffee is no match
        SupabaseStub.sql("insert into ofertas (comerciante_id, categoria, produto, preco, cidade, estado) values ('t4', 'mercearia', ?, 30, 'Laguna', 'SC')", "Café T4 1kg $n")
        perguntar("Moro sozinho")
        esperar("Ainda não tem coletiva de 1 no Sul")
    }

    @Test fun auroraEAutomataRespondemETrocamPeloCabecalho() {
        criarPin()
        abrir("Aurora")
        esperar("Eu sou Aurora")
        perguntar("Qual trilha fazer em Urubici $n?")
        esperar("Aurora aqui. Você perguntou: \"Qual trilha fazer em Urubici $n?\"")
        clicar("Autômata")
        esperar("carteira SulCoin")
        perguntar("Como envio SulCoins $n?")
        esperar("Autômata aqui. Você perguntou: \"Como envio SulCoins $n?\"")
        rule.activity.onBackPressedDispatcher.onBackPressed()
        esperar("Aurora aqui.")
    }

    @Test fun servidorForaMostraOErro() {
        criarPin()
        abrir("Aurora")
        OllamaStub.stop()
        try {
            perguntar("Vai chover amanhã $n?")
            esperar("Erro:")
        } finally {
            OllamaStub.start()
        }
    }

    // a phone's height: on Robolectric's 470dp screen the radio player covers the newest bubble
    @Config(qualifiers = "w360dp-h800dp")
    @Test fun microfoneMandaAPerguntaEAsRespostasSaoFaladas() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(RecognitionService.SERVICE_INTERFACE),
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "fala"; name = "Fala" } })
        criarPin()
        abrir("Aurora")
        val tts = shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance())
        tts.onInitListener.onInit(TextToSpeech.SUCCESS)
        rule.onNodeWithContentDescription("Falar").performClick()
        rule.waitForIdle()
        shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).triggerOnResults(Bundle().apply {
            putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, arrayListOf("onde tem cachoeira $n"))
        })
        esperar("Aurora aqui. Você perguntou: \"onde tem cachoeira $n\"")
        rule.waitUntil(5_000) { tts.lastSpokenText.orEmpty().contains("cachoeira $n") }
        // auto-speak off: the next answer stays silent; a bubble's speaker still replays its text
        rule.onNodeWithContentDescription("Voz auto").performClick()
        perguntar("E a trilha $n?")
        esperar("Você perguntou: \"E a trilha $n?\"")
        rule.waitForIdle()
        assertFalse(tts.lastSpokenText.orEmpty().contains("trilha $n"))
        rule.onNode(hasClickAction() and hasAnySibling(hasText("\"onde tem cachoeira $n\"", substring = true))).performClick()
        rule.waitUntil(5_000) { tts.spokenTextList.count { it.contains("cachoeira $n") } == 2 }
    }

    @Test fun assistenteDoAdminResponde() {
        val email = "admin.t4.$n@teste.br"
        SupabaseStub.sql("insert into user_roles (user_uuid, role) values (?::uuid, 'admin')",
            SupabaseStub.criarUsuario(email, "segredo123", "Admin T4"))
        criarPin()
        clicar("Comerciante")
        campo(0).performTextInput(email)
        campo(1).performTextInput("segredo123")
        rule.onAllNodesWithText("Entrar", useUnmergedTree = true)[1].performScrollTo().performClick()
        rule.waitUntil(10_000) { rule.onAllNodesWithContentDescription("Sair").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("BRISA NORTE").performTouchInput { longClick() }
        esperar("Painel admin")
        rule.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("Assistente IA"))
        clicar("Assistente IA")
        campo(0).performTextInput("Quantos planos ativos $n?")
        // the send button (no label) is the clickable right after the text field
        val clicaveis = rule.onAllNodes(hasClickAction())
        clicaveis[clicaveis.fetchSemanticsNodes().indexOfFirst { SemanticsProperties.EditableText in it.config } + 1].performClick()
        esperar("Você perguntou: \"Quantos planos ativos $n?\"")
    }
}
