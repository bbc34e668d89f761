package br.com.torvetix

import android.content.ComponentName
import android.content.Intent
import androidx.media3.session.MediaSessionService
import androidx.test.core.app.ApplicationProvider
import br.com.torvetix.radio.RadioPlayerService
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController

import android.content.ClipboardManager
import android.content.Context
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import br.com.torvetix.data.local.SecurePrefs
import br.com.torvetix.stubs.SupabaseStub
import java.io.File
import java.security.MessageDigest
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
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

    /** Scrolls the screen to [texto] (and taps it). */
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

    private lateinit var radio: ServiceController<RadioPlayerService>

    /** The player service bound as the system would bind it, since the radio connects while the wallet is open. */
    @Before fun servico() {
        val app = ApplicationProvider.getApplicationContext<TorveTixApp>()
        radio = Robolectric.buildService(RadioPlayerService::class.java).create()
        val i = Intent(MediaSessionService.SERVICE_INTERFACE).setClassName(app, RadioPlayerService::class.java.name)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(i, ComponentName(app, RadioPlayerService::class.java), radio.get().onBind(i))
    }

    @After fun pararServico() { radio.destroy() }

    @Test fun saldoHistoricoForjasEPool() {
        criarPin()
        val uid = dono()
        saldo(uid, 1000, "T5 antigo")
        SupabaseStub.sql("INSERT INTO public.sc_ledger (user_id, tipo, sulis, mensagem) VALUES (?, 'ganho', 234, 'T5 novo')", uid)
        SupabaseStub.sql("INSERT INTO public.sc_forjas (user_id, qtd_sulis, motivo) VALUES (?, 77, 'Forja T5')", uid)
        clicar("SulCoins")
        esperar("12.34 SC")
        ver("Sulis que você tem: 1234")
        esperar("Bônus de hoje")
        assertEquals(true, SupabaseStub.valor("SELECT last_active_at > now() - interval '1 minute' FROM public.sc_wallets WHERE user_id = ?", uid))
        rolar("Depositado: ")
        rolar("Forja T5")
        ver("+77")
        rolar("T5 antigo")
        assertTrue(y("T5 novo") < y("T5 antigo"))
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
        val codigo = MessageDigest.getInstance("MD5").digest(uid.toByteArray())
            .joinToString("") { "%02x".format(it) }.take(8).uppercase()
        clicar("SulCoins")
        tocar("Convidar amigos")
        esperar("https://vento-sul.tech/convite/$codigo")
        ver(codigo, substring = false)
    }

    @Test fun recadoDeUmSulis() {
        criarPin()
        val uid = dono()
        val para = SupabaseStub.criarUsuario("t5-${System.nanoTime()}@teste.br", "segredo1")
        saldo(uid, 5)
        clicar("SulCoins")
        esperar("0.05 SC")
        tocar("Enviar recado")
        campo(1).performTextInput("Oi do T5")
        recado(para)
        esperar("✔ Recado enviado!")
        assertEquals(1L, SupabaseStub.valor<Number>("SELECT sum(sulis) FROM public.sc_ledger WHERE user_id = ? AND mensagem = 'Oi do T5'", para)!!.toLong())
        esperar("0.04 SC")
        assertTrue(File(rule.activity.filesDir, "sulcoins_tx.log.enc").length() > 0)
    }

    @Test fun recadoRecusadoSemDestinatarioOuSemSaldo() {
        criarPin()
        val uid = dono()
        val para = SupabaseStub.criarUsuario("t5-${System.nanoTime()}@teste.br", "segredo1")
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

    @Test fun vincularEmailESair() {
        criarPin()
        val uid = dono()
        val email = "t5-${System.nanoTime()}@teste.br"
        clicar("SulCoins")
        tocar("Vincular e-mail")
        rule.onAllNodesWithText("Vincular e-mail", useUnmergedTree = true).onLast().performClick()
        tocar("Entrar com e-mail")
        clicar("Cadastrar")
        campo(0).performTextInput(email)
        campo(1).performTextInput("segredo1")
        campo(2).performTextInput("segredo1")
        tocar("Cadastrar e-mail")
        rule.waitUntil(10_000) { SupabaseStub.valor<String>("SELECT email FROM auth.users WHERE id = ?", uid) == email }
        esperar("Salvar meus dados")
        rule.runOnUiThread { rule.activity.onBackPressedDispatcher.onBackPressed() }
        tocar("Sair")
        rule.onAllNodesWithText("Sair", useUnmergedTree = true).onLast().performClick()
        esperar("Vincular e-mail")
        assertNull(SecurePrefs(rule.activity).userId)
        assertEquals(true, SupabaseStub.valor("SELECT bool_and(revoked) FROM auth.refresh_tokens WHERE user_id = ?", uid))
    }
}
