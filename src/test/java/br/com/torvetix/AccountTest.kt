package br.com.torvetix

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.Lifecycle
import androidx.test.platform.app.InstrumentationRegistry
import br.com.torvetix.data.remote.SupabaseClientProvider
import br.com.torvetix.stubs.SupabaseStub
import io.github.jan.supabase.auth.auth
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The account jobs: anonymous session, saved data with e-mail code, e-mail and password, Google. */
class AccountTest : AppTest() {

    private val email = "conta${System.nanoTime()}@exemplo.com"
    private fun uid() = SupabaseClientProvider.client.auth.currentUserOrNull()?.id
    private fun senhaConfere(senha: String) = SupabaseStub.valor<Boolean>(
        "SELECT encrypted_password = crypt(?, encrypted_password) FROM auth.users WHERE email = ?", senha, email)

    /** Landing → "Salvar meus dados" → term accepted → form sent; stops at the e-mail code. */
    private fun ateOCodigo() {
        criarPin()
        tocarUltimo("Salvar meus dados")
        rule.onNode(isToggleable()).performScrollTo().performClick()
        tocarUltimo("Continuar")
        listOf("Maria Teste", email, "52998224725", "1234567").forEachIndexed { i, t -> campo(i).performTextInput(t) }
        tocarUltimo("Enviar")
        esperar("Digite o código")
    }

    private fun codigoDoEmail(): String = SupabaseStub.valor(
        "SELECT c.codigo FROM public.email_codigos c JOIN public.perfis_usuario p USING (user_id) WHERE p.email = ?", email)!!

    @Test fun sessaoAnonimaAbertaNaPartida() {
        criarPin()
        rule.waitUntil(10_000) { rule.waitForIdle(); uid() != null }
        assertEquals(true, SupabaseStub.valor("SELECT is_anonymous FROM auth.users WHERE id = ?::uuid", uid()))
    }

    @Test fun dadosSalvosEEmailConfirmadoPorCodigo() {
        ateOCodigo()
        campo(0).performTextInput(codigoDoEmail())
        tocarUltimo("Confirmar")
        esperar("Dados salvos e e-mail confirmado!")
        assertEquals(true, SupabaseStub.valor("SELECT email_confirmado FROM public.perfis_usuario WHERE email = ?", email))
        tocarUltimo("Vincular e-mail")
        esperar("Recuperar conta")
    }

    @Test fun codigoErradoRecusado() {
        ateOCodigo()
        campo(0).performTextInput(if (codigoDoEmail() == "000000") "111111" else "000000")
        tocarUltimo("Confirmar")
        esperar("Código errado")
        assertEquals(false, SupabaseStub.valor("SELECT email_confirmado FROM public.perfis_usuario WHERE email = ?", email))
    }

    @Test fun emailVinculadoAContaAnonimaESenhaTrocada() {
        criarPin()
        tocarUltimo("Salvar meus dados")
        rule.waitUntil(10_000) { rule.waitForIdle(); uid() != null }
        val anonimo = uid()
        tocarUltimo("Entrar com e-mail")
        clicar("Cadastrar")
        listOf(email, "senha-um", "senha-um").forEachIndexed { i, t -> campo(i).performTextInput(t) }
        tocarUltimo("Cadastrar e-mail")
        esperar("Entrar com e-mail")
        assertEquals(email, SupabaseStub.valor("SELECT email FROM auth.users WHERE id = ?::uuid AND NOT is_anonymous", anonimo))
        tocarUltimo("Entrar com e-mail")
        esperar(email)
        listOf("senha-um", "senha-dois", "senha-dois").forEachIndexed { i, t -> campo(i).performTextInput(t) }
        tocarUltimo("Trocar senha")
        esperar("Entrar com e-mail")
        assertEquals(true, senhaConfere("senha-dois"))
    }

    @Test fun entrarComEmailESenha() {
        val id = SupabaseStub.criarUsuario(email, "senha-certa")
        entrarComEmail(email, "senha-certa")
        esperar("Entrar com e-mail")
        assertEquals(id, uid())
    }

    @Test fun senhaErradaRecusada() {
        val id = SupabaseStub.criarUsuario(email, "senha-certa")
        entrarComEmail(email, "senha-errada")
        esperar("Email ou senha errados.")
        assertNotEquals(id, uid())
    }

    @Test fun senhaRedefinidaPorCodigoDoEmail() {
        val id = SupabaseStub.criarUsuario(email, "senha-velha")
        criarPin()
        tocarUltimo("Salvar meus dados")
        tocarUltimo("Entrar com e-mail")
        clicar("Esqueci a senha")
        campo(0).performTextInput(email)
        tocarUltimo("Mandar código")
        esperar("Código (6 dígitos)")
        rule.mainClock.advanceTimeBy(5_000) // the snackbar over the button goes away
        listOf(SupabaseStub.codigoEnviado(email)!!, "senha-nova", "senha-nova").forEachIndexed { i, t -> campo(i + 1).performTextInput(t) }
        tocarUltimo("Redefinir senha")
        esperar("Entrar com e-mail")
        assertEquals(id, uid())
        assertEquals(true, senhaConfere("senha-nova"))
    }

    @Test fun entrarComGooglePeloRetornoDoNavegador() {
        criarPin()
        tocarUltimo("Salvar meus dados")
        tocarUltimo("Entrar com Google")
        val url = shadowOf(rule.activity).nextStartedActivity.data.toString()
        val volta = (URL(url).openConnection() as HttpURLConnection).run { instanceFollowRedirects = false; getHeaderField("Location") }
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(rule.activity, Intent(Intent.ACTION_VIEW, Uri.parse(volta)))
        // nothing on the screen moves meanwhile, so the main looper is run by hand
        rule.waitUntil(10_000) { rule.waitForIdle(); SupabaseClientProvider.client.auth.currentUserOrNull()?.email == "usuario.google@gmail.com" }
        // back from the browser: the app resumes and no longer offers the Google sign-in
        rule.activityRule.scenario.moveToState(Lifecycle.State.STARTED).moveToState(Lifecycle.State.RESUMED)
        rule.onAllNodesWithText("Entrar com Google").assertCountEquals(0)
        tocarUltimo("Entrar com e-mail")
        esperar("usuario.google@gmail.com")
    }
}
