package br.com.torvetix

import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import br.com.torvetix.data.local.SecurePrefs
import br.com.torvetix.stubs.SupabaseStub
import java.io.File
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Wallet and SulCoins: the wallet (bottom bar "SulCoins") of the anonymous session's user. */
class WalletTest : AppTest() {

    /** The wallet's owner: the user of the anonymous session the app opened at start. */
    private fun dono(): String {
        rule.waitUntil(10_000) { SecurePrefs(rule.activity).userId != null }
        return SecurePrefs(rule.activity).userId!!
    }

    /** Sets the owner's free balance to [sulis] with one ledger row (the session may outlive a test). */
    private fun saldo(uid: String, sulis: Long, mensagem: String? = null) = SupabaseStub.sql(
        "INSERT INTO public.sc_ledger (user_id, tipo, sulis, mensagem) " +
            "SELECT ?, 'ganho', ? - coalesce(sum(sulis), 0), ? FROM public.sc_ledger WHERE user_id = ?",
        uid, sulis, mensagem, uid,
    )

    /** Scrolls the wallet to a text, waiting for the list that holds it to load. */
    private fun rolar(texto: String) = rule.waitUntil(10_000) {
        rule.waitForIdle()
        runCatching { rule.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText(texto, substring = true)) }.isSuccess
    }

    private fun tocar(texto: String) {
        rolar(texto)
        clicar(texto)
    }

    private fun recado(para: String) {
        campo(0).performTextClearance()
        campo(0).performTextInput(para)
        clicar("Enviar")
    }

    private fun y(texto: String) =
        rule.onNode(hasText(texto, substring = true), useUnmergedTree = true).fetchSemanticsNode().positionInRoot.y

    /** The radio connects while the wallet is open. */
    @Before fun servico() { ligarRadio() }

    @Test fun saldoHistoricoForjasEPool() {
        criarPin()
        val uid = dono()
        saldo(uid, 1000, "Ganho antigo")
        SupabaseStub.sql("INSERT INTO public.sc_ledger (user_id, tipo, sulis, mensagem) VALUES (?, 'ganho', 234, 'Ganho novo')", uid)
        SupabaseStub.sql("INSERT INTO public.sc_forjas (user_id, qtd_sulis, motivo) VALUES (?, 77, 'Forja da semana')", uid)
        clicar("SulCoins")
        esperar("12.34 SC")
        ver("Sulis que você tem: 1234")
        esperar("Bônus de hoje")
        assertEquals(true, SupabaseStub.valor("SELECT last_active_at > now() - interval '1 minute' FROM public.sc_wallets WHERE user_id = ?", uid))
        rolar("Depositado: ")
        rolar("Forja da semana")
        ver("+77")
        rolar("Ganho antigo")
        assertTrue(y("Ganho novo") < y("Ganho antigo"))
    }

    @Test fun bonusDiarioResgatado() {
        criarPin()
        val uid = dono()
        SupabaseStub.sql("DELETE FROM public.sc_bonus_diario WHERE user_id = ?", uid)
        saldo(uid, 0)
        clicar("SulCoins")
        esperar("Resgatar bônus")
        ver("+10 sulis")
        tocar("Resgatar bônus")
        esperar("🎉 +10 sulis · Sequência de 1 dia(s)")
        clicar("Entendi")
        esperar("Bônus de hoje já resgatado")
        esperar("0.10 SC")
        // the bonus is business, not a recado
        tocar("Negócios")
        rolar("bonus_diario")
        tocar("Mensagens")
        assertTrue(runCatching { rule.onAllNodes(hasScrollAction()).onFirst().performScrollToNode(hasText("bonus_diario")) }.isFailure)
    }

    @Test fun bonusJaResgatadoERecusado() {
        criarPin()
        val uid = dono()
        SupabaseStub.sql("DELETE FROM public.sc_bonus_diario WHERE user_id = ?", uid)
        saldo(uid, 0)
        clicar("SulCoins")
        esperar("Resgatar bônus")
        // claimed meanwhile on another device
        SupabaseStub.sql("INSERT INTO public.sc_bonus_diario (user_id, dia, sulis, streak) VALUES (?, public.sc_hoje(), 10, 1)", uid)
        tocar("Resgatar bônus")
        esperar("Você já resgatou o bônus de hoje")
        assertEquals(0L, SupabaseStub.valor<Number>("SELECT coalesce(sum(sulis), 0) FROM public.sc_ledger WHERE user_id = ?", uid)!!.toLong())
    }

    @Test fun codigoDeConvite() {
        criarPin()
        val uid = dono()
        clicar("SulCoins")
        tocar("Convidar amigos")
        esperar("https://vento-sul.tech/convite/")
        val codigo = SupabaseStub.valor<String>("SELECT codigo FROM public.sc_codigos_indicacao WHERE user_id = ?", uid)!!
        ver("https://vento-sul.tech/convite/$codigo")
        ver(codigo, substring = false)
    }

    @Test fun recadoDeUmSulis() {
        criarPin()
        val uid = dono()
        val para = SupabaseStub.criarUsuario("para-${System.nanoTime()}@teste.br", "segredo1")
        saldo(uid, 5)
        clicar("SulCoins")
        esperar("0.05 SC")
        tocar("Enviar recado")
        campo(1).performTextInput("Oi da carteira")
        recado(para)
        esperar("✔ Recado enviado!")
        clicar("Enviar")
        esperar("Erro: Transação duplicada detectada", substring = false)
        assertEquals(1L, SupabaseStub.valor<Number>("SELECT sum(sulis) FROM public.sc_ledger WHERE user_id = ? AND mensagem = 'Oi da carteira'", para)!!.toLong())
        esperar("0.04 SC")
        assertTrue(File(rule.activity.filesDir, "sulcoins_tx.log.enc").length() > 0)
    }

    @Test fun recadoRecusadoSemDestinatarioOuSemSaldo() {
        criarPin()
        val uid = dono()
        val para = SupabaseStub.criarUsuario("para-${System.nanoTime()}@teste.br", "segredo1")
        saldo(uid, 0)
        clicar("SulCoins")
        esperar("0.00 SC")
        tocar("Enviar recado")
        val ninguem = UUID.randomUUID().toString()
        recado(ninguem)
        esperar("Erro: Destinatário não encontrado: $ninguem", substring = false)
        recado(para)
        esperar("Erro: Saldo insuficiente: você tem 0 sulis livres e tentou enviar 1", substring = false)
        assertNull(SupabaseStub.valor("SELECT sum(sulis) FROM public.sc_ledger WHERE user_id = ?", para))
    }

    @Test fun entrarPelaCarteiraESair() {
        val email = "dono-${System.nanoTime()}@teste.br"
        val id = SupabaseStub.criarUsuario(email, "segredo1")
        saldo(id, 234)
        criarPin()
        clicar("SulCoins")
        tocar("Vincular e-mail")
        tocarUltimo("Vincular e-mail")
        tocarUltimo("Entrar com e-mail")
        campo(0).performTextInput(email)
        campo(1).performTextInput("segredo1")
        tocarUltimo("Entrar")
        esperar("Entrar com e-mail")
        voltar()
        // the wallet shown again is the new user's
        rolar("2.34 SC")
        tocar("Sair")
        tocarUltimo("Sair")
        rolar("Carteira anônima")
        assertNull(SecurePrefs(rule.activity).userId)
        assertEquals(true, SupabaseStub.valor("SELECT bool_and(revoked) FROM auth.refresh_tokens WHERE user_id = ?", id))
    }
}
