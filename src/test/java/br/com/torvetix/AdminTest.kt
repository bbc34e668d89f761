package br.com.torvetix

import org.junit.Before
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasAnyDescendant
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import br.com.torvetix.stubs.SupabaseStub
import org.junit.Assert.assertEquals
import org.junit.Test

/** The admin area: reached by a long-press on the header title, open only to the admin role. */
class AdminTest : AppTest() {

    private val n = System.nanoTime()

    /** The radio connects while the admin works. */
    @Before fun servico() { ligarRadio() }

    /** Signs in through the app as a new user with [papel] and opens the admin hub. */
    private fun entrarComo(papel: String?) {
        val email = "admin$n@exemplo.com"
        val id = SupabaseStub.criarUsuario(email, "senha-certa")
        if (papel != null) SupabaseStub.sql("insert into public.user_roles (user_uuid, role) values (?::uuid, ?)", id, papel)
        entrarComEmail(email, "senha-certa")
        esperar("Entrar com e-mail")
        abrirHub()
    }

    /** The long press on the header's title that opens the admin hub. */
    private fun abrirHub() {
        rule.onAllNodesWithText("BRISA NORTE")[0].performTouchInput { longClick() }
        rule.waitForIdle()
    }

    /** Scrolls the admin list to [texto] and taps it. */
    private fun abrir(texto: String) {
        esperar("Painel admin")
        rule.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(texto))
        rule.onAllNodes(hasText(texto) and hasClickAction())[0].performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
    }

    @Test fun usuarioComumVeAcessoRestrito() {
        entrarComo(null)
        esperar("Acesso restrito")
        rule.onAllNodesWithText("Painel admin").assertCountEquals(0)
    }

    @Test fun painelEVisitas() {
        val cidade = "Cidade$n"
        SupabaseStub.sql("insert into public.page_views (tela, estado, cidade) values ('cidade', 'SC', ?)", cidade)
        entrarComo("admin")
        esperar("Painel admin")
        esperar("Visitas hoje")
        abrir("Visitas")
        esperar("$cidade / SC")
    }

    @Test fun moderacaoLiberaEBloqueia() {
        val (a, b) = "texto-a-$n" to "texto-b-$n"
        SupabaseStub.sql("insert into public.moderacao_fila (tabela, conteudo, motivo) values ('avaliacoes', ?, 'palavrão')", a)
        SupabaseStub.sql("insert into public.moderacao_fila (tabela, conteudo, motivo) values ('avaliacoes', ?, 'ofensa')", b)
        entrarComo("admin")
        abrir("Moderação")
        esperar(b)
        clicar("Bloquear")
        rule.waitUntil(10_000) { rule.waitForIdle(); rule.onAllNodesWithText(b).fetchSemanticsNodes().isEmpty() }
        esperar(a)
        clicar("Liberar")
        rule.waitUntil(10_000) { rule.waitForIdle(); rule.onAllNodesWithText(a).fetchSemanticsNodes().isEmpty() }
        val status = "select status || ' ' || motivo from public.moderacao_fila where conteudo = ?"
        assertEquals("rejeitado ofensa", SupabaseStub.valor<String>(status, b))
        assertEquals("aprovado palavrão", SupabaseStub.valor<String>(status, a))
        assertEquals(2L, SupabaseStub.valor<Long>("select count(*) from public.admin_log where alvo_id in " +
            "(select id::text from public.moderacao_fila where conteudo in (?, ?))", a, b))
    }

    /** A node with a sibling (in the same card) that [m] matches. */
    private fun junto(m: SemanticsMatcher) = SemanticsMatcher("junto de $m") { it.parent?.children?.any { c -> m.matches(c) } == true }
    /** Taps the control [d] places after the only text field (for buttons with no text). */
    private fun aoLadoDoCampo(d: Int) {
        val nos = rule.onAllNodes(hasClickAction() and junto(hasSetTextAction()))
        nos[nos.fetchSemanticsNodes().indexOfFirst { hasSetTextAction().matches(it) } + d].performClick()
        rule.waitForIdle()
    }
    private fun naFoto(t: String) = junto(hasText(t))

    private fun escrever(rotulo: String, texto: String) {
        rule.onNode(hasSetTextAction() and hasText(rotulo)).performTextInput(texto)
    }

    @Test fun fotoAdicionadaBloqueadaELiberada() {
        val fonte = "Fonte $n"
        val ativa = "select ativo from public.fotos_locais where atribuicao = ?"
        entrarComo("admin")
        abrir("Fotos")
        escrever("Estado (UF)", "SC")
        escrever("Cidade", "Cid$n")
        clicar("Adicionar foto")
        escrever("Link da foto (URL)", "https://exemplo.com/$n.jpg")
        escrever("Fonte / créditos", fonte)
        rule.onNode(hasText("Salvar")).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(10_000) { rule.waitForIdle(); SupabaseStub.valor<Boolean>(ativa, fonte) == true }
        // An older photo without attribution, in the same city, is listed after it.
        SupabaseStub.sql("insert into public.fotos_locais (estado, cidade, url, created_at) values ('SC', ?, 'https://exemplo.com/sem-fonte.jpg', now() - interval '1 day')", "Cid$n")
        clicar("Buscar")
        esperar(fonte)
        rule.onNode(hasClickAction() and hasText("Bloquear esta foto") and naFoto(fonte)).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(10_000) { rule.waitForIdle(); SupabaseStub.valor<Boolean>(ativa, fonte) == false }
        clicar("Buscar")
        esperar("Bloqueada", substring = false)
        rule.onNode(hasClickAction() and hasText("Liberar de novo") and naFoto(fonte)).performSemanticsAction(SemanticsActions.OnClick)
        val log = "select string_agg(acao, ',' order by created_at) from public.admin_log where alvo_id = " +
            "(select id::text from public.fotos_locais where atribuicao = ? and ativo)"
        rule.waitUntil(10_000) { rule.waitForIdle(); SupabaseStub.valor<String>(log, fonte) == "bloquear_foto,reativar_foto" }
    }

    @Test fun carrosselAdicionaDesligaERemove() {
        val titulo = "Foto $n"
        val linha = "select count(*) from public.carrossel_landing where titulo = ? and escopo = 'geral' and ativo = ?"
        entrarComo("admin")
        abrir("Carrosséis")
        rule.onNode(hasSetTextAction() and hasText("Link da foto (URL)")).performTextInput("https://exemplo.com/$n.jpg")
        rule.onNode(hasSetTextAction() and hasText("Título")).performTextInput(titulo)
        rule.onNode(hasClickAction() and hasText("Adicionar foto")).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(10_000) { rule.waitForIdle(); SupabaseStub.valor<Long>(linha, titulo, true) == 1L }
        rule.waitUntil(10_000) { rule.waitForIdle(); runCatching { rule.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(titulo)) }.isSuccess }
        rule.onNode(isToggleable() and naFoto(titulo), useUnmergedTree = true).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(10_000) { rule.waitForIdle(); SupabaseStub.valor<Long>(linha, titulo, false) == 1L }
        rule.onNode(hasClickAction() and hasAnyDescendant(hasContentDescription("Remover")) and naFoto(titulo), useUnmergedTree = true).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(10_000) { rule.waitForIdle(); rule.onAllNodesWithText(titulo).fetchSemanticsNodes().isEmpty() }
        assertEquals(0L, SupabaseStub.valor<Long>("select count(*) from public.carrossel_landing where titulo = ?", titulo))
    }

    @Test fun papelTrocadoEPalavraProibida() {
        val outro = "outro$n@exemplo.com"
        val id = SupabaseStub.criarUsuario(outro, "senha-outra")
        val palavra = "feio$n"
        entrarComo("admin")
        abrir("Usuários")
        esperar(outro)
        rule.onNode(hasClickAction() and hasText("Mudar papel") and naFoto(outro)).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitForIdle()
        rule.onAllNodesWithText("moderator").onLast().performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(10_000) { rule.waitForIdle(); SupabaseStub.valor<String>("select role from public.user_roles where user_uuid = ?::uuid", id) == "moderator" }
        voltar()
        abrir("Palavras proibidas")
        rule.onNode(hasSetTextAction()).performTextInput(palavra.uppercase())
        aoLadoDoCampo(1)
        esperar(palavra)
        // a recado with the word goes to the moderation queue
        SupabaseStub.sql("insert into public.sc_ledger (user_id, tipo, sulis) select id, 'ganho', 1 from auth.users where email = ?", "admin$n@exemplo.com")
        tocarUltimo("SulCoins")
        rule.waitUntil(10_000) { rule.waitForIdle(); runCatching { rule.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("Enviar recado")) }.isSuccess }
        clicar("Enviar recado")
        val recado = "Que ${palavra.uppercase()}, hein"
        campo(0).performTextInput(id)
        campo(1).performTextInput(recado)
        clicar("Enviar")
        esperar("✔ Recado enviado!")
        voltar()
        abrirHub()
        abrir("Moderação")
        esperar(recado)
        ver("Palavra proibida: $palavra")
        voltar()
        abrir("Palavras proibidas")
        esperar(palavra)
        val linha = rule.onNode(hasText(palavra)).fetchSemanticsNode().boundsInRoot.center.y
        rule.onAllNodesWithText("Remover").fetchSemanticsNodes().indexOfFirst { linha in it.boundsInRoot.top..it.boundsInRoot.bottom }
            .let { rule.onAllNodesWithText("Remover")[it].performSemanticsAction(SemanticsActions.OnClick) }
        rule.waitUntil(10_000) { rule.waitForIdle(); rule.onAllNodesWithText(palavra).fetchSemanticsNodes().isEmpty() }
        assertEquals(1L, SupabaseStub.valor<Long>("select count(*) from public.admin_log where acao = 'admin_set_role' and alvo_id = ?", id))
        assertEquals(0L, SupabaseStub.valor<Long>("select count(*) from public.palavras_proibidas where palavra = ?", palavra))
    }

    @Test fun planoEConfiguracaoEditados() {
        val (codigo, chave) = "p$n" to "teste_$n"
        SupabaseStub.sql("insert into public.planos (codigo, nome, descricao, ordem) values (?, 'Plano teste', 'velha', -1)", codigo)
        SupabaseStub.sql("insert into public.config_global (chave, valor) values (?, '\"velho\"')", chave)
        entrarComo("admin")
        abrir("Planos")
        val noPlano = junto(hasText("($codigo)", substring = true))
        esperar("($codigo)")
        rule.onNode(hasSetTextAction() and hasText("Descrição") and noPlano).performTextReplacement("nova descrição")
        rule.onNode(hasClickAction() and hasText("Salvar") and noPlano).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(10_000) { rule.waitForIdle(); SupabaseStub.valor<String>("select descricao from public.planos where codigo = ?", codigo) == "nova descrição" }
        voltar()
        abrir("Configurações")
        rule.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(chave))
        rule.onNode(hasSetTextAction() and junto(hasText(chave))).performTextReplacement("novo")
        rule.onNode(hasClickAction() and hasText("Salvar") and junto(hasText(chave))).performSemanticsAction(SemanticsActions.OnClick)
        rule.waitUntil(10_000) { rule.waitForIdle(); SupabaseStub.valor<String>("select valor #>> '{}' from public.config_global where chave = ?", chave) == "novo" }
    }

    @Test fun assistenteResponde() {
        val pergunta = "Quantas visitas hoje $n?"
        entrarComo("admin")
        abrir("Assistente IA")
        rule.onNode(hasSetTextAction()).performTextInput(pergunta)
        aoLadoDoCampo(1)
        esperar("assistente aqui. Você perguntou: \"$pergunta\". (resposta do servidor de teste, mensagem 1 da conversa)")
    }
}
