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
import androidx.datastore.preferences.core.edit
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import br.com.torvetix.stubs.OllamaStub
import br.com.torvetix.data.intro.Keys
import br.com.torvetix.data.intro.introStore
import br.com.torvetix.stubs.SupabaseStub
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSpeechRecognizer
import org.robolectric.shadows.ShadowTextToSpeech

/** The assistants (Litorânea, Aurora, Autômata) answer through the Ollama stand-in, typed or spoken. */
class ChatTest : AppTest() {

    private val n = System.nanoTime()

    /** Litorânea's intro not yet seen, as on a fresh install (its DataStore outlives one test's app). */
    @Before fun introNova() { runBlocking { rule.activity.introStore.edit { it.remove(Keys.LITORANEA_INTRO_SEEN) } } }

    private fun abrir(nome: String) {
        rule.onAllNodesWithText(nome, useUnmergedTree = true)[0].performScrollTo().performClick()
        rule.waitForIdle()
    }

    private fun perguntar(texto: String) {
        campo(0).performTextInput(texto)
        rule.onNodeWithContentDescription("Enviar").performClick()
        rule.waitForIdle()
    }

    @Test fun apresentacaoDaLitoraneaSoNaPrimeiraVez() {
        criarPin()
        abrir("Litorânea")
        esperar("tu já me conhece da entrada")
        voltar()
        abrir("Litorânea")
        esperar("Oi de volta!")
    }

    @Test fun conversaBloqueiaCapturaDeTela() {
        criarPin()
        abrir("Litorânea")
        assertEquals(FLAG_SECURE, rule.activity.window.attributes.flags and FLAG_SECURE)
        voltar()
        assertEquals(0, rule.activity.window.attributes.flags and FLAG_SECURE)
    }

    @Test fun litoraneaRespondePeloServidorEGuardaNoCache() {
        criarPin()
        abrir("Litorânea")
        ver("falar com Litorânea")
        val pergunta = "Qual a praia mais calma perto de Laguna $n?"
        SupabaseStub.sql("insert into public.palavras_proibidas (palavra) values (?)", "$n")
        perguntar(pergunta)
        esperar("Litorânea aqui. Você perguntou: \"$pergunta\"")
        assertEquals(1L, SupabaseStub.valor<Long>("select count(*) from respostas_cache where pergunta_original = ?", pergunta))
        // a banned word sends the kept question to moderation
        assertEquals("respostas_cache", SupabaseStub.valor<String>("select tabela from public.moderacao_fila where conteudo = ?", pergunta))
    }

    @Test fun litoraneaFalaNoIdiomaEscolhido() {
        criarPin()
        clicar("🇧🇷")
        esperar("Discover Southern Brazil")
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
                "values ('loja-laguna', 'limpeza', ?, '{amaciante}', 12.5, 'Laguna', 'SC')",
            "Amaciante Brisa oferta $n",
        )
        criarPin()
        abrir("Litorânea")
        perguntar("Preciso de amaciante")
        esperar("Anotei: amaciante.")
        ver("Amaciante Brisa coletivo $n em Laguna")
        ver("Amaciante Brisa oferta $n")
        // a taste names what to offer too, as "Perto de mim" takes it
        SupabaseStub.sql("insert into ofertas (comerciante_id, categoria, produto, keywords, preco, cidade, estado) values ('loja', 'lanches', ?, '{pastel}', 8, 'Laguna', 'SC')", "Pastel da praia $n")
        perguntar("Adoro pastel")
        esperar("Pastel da praia $n")
        // a household fact ("1") names nothing to buy: the 1 kg coffee is no match
        SupabaseStub.sql("insert into ofertas (comerciante_id, categoria, produto, preco, cidade, estado) values ('loja', 'mercearia', ?, 30, 'Laguna', 'SC')", "Café 1kg $n")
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
        voltar()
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
}
