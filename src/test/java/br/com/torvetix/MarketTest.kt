package br.com.torvetix

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import br.com.torvetix.data.remote.SupabaseClientProvider
import br.com.torvetix.stubs.SupabaseStub
import io.github.jan.supabase.auth.auth
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

/** Market (stalls, purchase), merchant wizard and group buys, walked from the app's start. */
class MarketTest : AppTest() {
    private val n = System.nanoTime().toString().takeLast(8)

    /** Waits until a node matching [m] is composed, scrolling the lists to it. */
    private fun rolarAte(m: SemanticsMatcher) = rule.waitUntil(10_000) {
        val listas = rule.onAllNodes(hasScrollToNodeAction())
        listas.fetchSemanticsNodes().indices.forEach { runCatching { listas[it].performScrollToNode(m) } }
        rule.onAllNodes(m).fetchSemanticsNodes().isNotEmpty()
    }

    /** Taps the [i]th node matching [m] by its click action (the first-run dialog or the bars don't catch it). */
    private fun tocar(m: SemanticsMatcher, i: Int = 0) {
        rolarAte(m)
        rule.onAllNodes(m)[i].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }
    private fun tocar(t: String, i: Int = 0) = tocar(hasText(t), i)

    /** Like a fresh install: no session left by an earlier test in this JVM. */
    private fun semSessao() = runBlocking { SupabaseClientProvider.client.auth.clearSession() }

    /** Landing → Santa Catarina, Florianópolis → city home. */
    private fun abrirCidade() {
        criarPin()
        tocar("Selecione o Estado")
        clicar("Santa Catarina")
        tocar(hasContentDescription("Abrir lista de cidades"))
        clicar("Florianópolis")
        tocar("Entrar")
    }

    @Test fun barracaListadaAbertaEComprada() {
        val barraca = SupabaseStub.valor<Any>("insert into feira_barracas (nome, categoria, ordem) values (?, 'frutas', -1) returning id", "Banca $n").toString()
        SupabaseStub.sql("insert into feira_produtos (barraca_id, nome, preco_centavos, sulcoins) values (?::uuid, ?, 1250, 7)", barraca, "Caqui $n")
        abrirCidade()
        tocar("Feira digital")
        tocar("Banca $n")
        esperar("Caqui $n")
        ver("7 SC")
        tocar("Comprar barraca")
        campo(0).performTextInput("Frutaria $n")
        campo(1).performTextInput("hortifruti")
        tocar("Confirmar compra")
        esperar("Compra pendente: recibo REC-")
        ver("recibo " + SupabaseStub.valor<String>("select codigo_recibo from feira_compras where barraca_id = ?::uuid", barraca))
        assertEquals(listOf(mapOf("novo_nome" to "Frutaria $n", "categoria" to "hortifruti")),
            SupabaseStub.sql("select novo_nome, categoria from feira_compras where barraca_id = ?::uuid and status = 'pendente'", barraca))
        rule.mainClock.advanceTimeBy(10_000)
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Compra pendente", substring = true).fetchSemanticsNodes().isEmpty() }
        // the order can't be read back: only what is known is said
        SupabaseStub.sql("alter view v_minhas_compras rename to v_minhas_compras_fora")
        try {
            tocar("Comprar barraca")
            tocar("Confirmar compra")
            esperar("Compra registrada")
        } finally { SupabaseStub.sql("alter view v_minhas_compras_fora rename to v_minhas_compras") }
    }

    @Test fun comercianteCadastraPedeReciboEGereBarraca() {
        val barraca = SupabaseStub.valor<Any>("insert into feira_barracas (nome, categoria, ordem) values ('Livre', ?, -2) returning id", "setor$n").toString()
        val email = "loja$n@exemplo.com"
        criarPin()
        semSessao()
        tocar("Comerciante")
        tocar("Cadastrar")
        listOf("Loja $n", "12345678909", email, "segredo1", "segredo1").forEachIndexed { i, v -> campo(i).performTextInput(v) }
        tocar("Cadastrar", 1)
        tocar("Setor setor$n")
        ver("pagamentos@loja.example", substring = false)
        tocar("Já paguei")
        esperar("REC-")
        val codigo = SupabaseStub.valor<String>("select codigo_recibo from feira_compras where barraca_id = ?::uuid and status = 'pendente'", barraca)!!
        ver(codigo, substring = false)
        ver("pagamentos@loja.example", substring = false)
        tocar("Ok, vou aguardar o admin")
        esperar("Aguardando pagamento PIX")
        ver(codigo, substring = false)

        // the admin confirms the payment (outside the app)
        SupabaseStub.sql("with c as (update feira_compras set status = 'confirmada', confirmada_em = now() where codigo_recibo = ? returning barraca_id, user_id) " +
            "update feira_barracas b set dono_uuid = c.user_id from c where b.id = c.barraca_id", codigo)
        tocar(hasContentDescription("Sair"))
        esperar("Mercadores")
        campo(0).performTextInput(email)
        campo(1).performTextInput("segredo1")
        tocar("Entrar", 1)
        esperar("Barraca #-2 — Livre")

        campo(1).performTextClearance()
        campo(1).performTextInput("Empório $n")
        tocar("Salvar dados da barraca")
        esperar("✓ Barraca atualizada")
        assertEquals("Empório $n", SupabaseStub.valor<String>("select nome from feira_barracas where id = ?::uuid", barraca))

        campo(4).performTextInput("Pinhão $n")
        campo(7).performTextInput("1250")
        campo(8).performTextInput("7")
        tocar("Adicionar")
        esperar("✓ Produto adicionado")
        // sold out outside the form (the reload shows the new name): the edit keeps it unavailable
        SupabaseStub.sql("update feira_produtos set disponivel = false, nome = 'Pinhão seco $n' where barraca_id = ?::uuid", barraca)
        tocar("Salvar dados da barraca")
        rolarAte(hasText("Pinhão seco $n"))
        tocar("✏️")
        campo(4).performTextClearance()
        campo(4).performTextInput("Pinhão graúdo $n")
        tocar("Salvar")
        esperar("✓ Produto atualizado")
        assertEquals(listOf(mapOf("nome" to "Pinhão graúdo $n", "preco_centavos" to 1250L, "sulcoins" to 7L, "ordem" to 100, "disponivel" to false)),
            SupabaseStub.sql("select nome, preco_centavos, sulcoins, ordem, disponivel from feira_produtos where barraca_id = ?::uuid", barraca))
        tocar(hasContentDescription("Excluir"))
        esperar("Removido")
        assertEquals(0L, SupabaseStub.valor<Long>("select count(*) from feira_produtos where barraca_id = ?::uuid", barraca))

        tocar(hasContentDescription("Sair"))
        esperar("Mercadores")
    }

    @Test fun senhaErradaRecusadaEProdutoSemNomeNaoEntra() {
        val email = "dono$n@exemplo.com"
        val uid = SupabaseStub.criarUsuario(email, "segredo1")
        SupabaseStub.sql("insert into feira_barracas (nome, dono_uuid, ordem) values (?, ?::uuid, 5)", "Tenda $n", uid)
        criarPin()
        semSessao()
        tocar("Comerciante")
        campo(0).performTextInput(email)
        campo(1).performTextInput("errada99")
        tocar("Entrar", 1)
        esperar("Login falhou")
        ver("Mercadores")
        campo(1).performTextClearance()
        campo(1).performTextInput("segredo1")
        tocar("Entrar", 1)
        esperar("Tenda $n")
        campo(7).performTextInput("990")
        rule.onAllNodesWithText("Adicionar")[0].assertIsNotEnabled()
    }

    @Test fun compraColetivaAbertaListadaPelaLitoranea() {
        SupabaseStub.sql("insert into compras_coletivas (horizonte, categoria, produto, keywords, cidade, estado, qtd_min, preco_meta, sulcoins_compromisso) " +
            "values ('mensal', 'doces', ?, '{chocolate}', 'Florianópolis', 'Santa Catarina', 3, 19.9, 5)", "Chocolate $n")
        criarPin()
        tocar("Litorânea")
        campo(0).performTextInput("preciso de chocolate")
        tocar(hasContentDescription("Enviar"))
        esperar("Chocolate $n em Florianópolis")
        ver("falta 3 pro quórum (5 SulCoins)")
    }
}
