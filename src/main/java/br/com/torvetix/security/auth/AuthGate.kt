package br.com.torvetix.security.auth

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import br.com.torvetix.data.local.SecurePrefs
import br.com.torvetix.data.repository.AdminRepository
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.json.JSONObject

/**
 * AuthGate — cache de role + helpers de confirmação de ações admin.
 *
 * Ações que exigem confirmação abrem um diálogo nativo com os botões
 * "Permitir" e "Negar".
 */
class AuthGate(context: Context) {

    private val app = context.applicationContext
    private val prefs = SecurePrefs(app)
    private val adminRepo = AdminRepository()

    @Volatile private var roleCached: String? = null
    @Volatile private var roleAt: Long = 0L

    /** Há sessão quando existe um access token salvo. */
    fun isLoggedIn(): Boolean = !prefs.accessToken.isNullOrBlank()

    /** Cache síncrono — pode estar defasado, nunca bloqueia. */
    fun isAdminCached(): Boolean = roleCached in listOf("admin", "owner")

    /** Resolve a role do usuário logado na hora. */
    suspend fun refreshRole(): String? {
        val r = adminRepo.minhaRole() ?: if (isLoggedIn()) "user" else null
        roleCached = r
        roleAt = System.currentTimeMillis()
        return r
    }

    /* ═════════ versões bloqueantes ═════════ */

    /**
     * Usa o cache se recente (< 5 min); senão consulta a role com timeout curto.
     * Em caso de falha ou timeout, devolve o cache desatualizado.
     */
    fun ensureRoleBlocking(timeoutMs: Long = 2500): String? {
        val agora = System.currentTimeMillis()
        if (roleCached != null && (agora - roleAt) < 5L * 60_000L) return roleCached
        val fresh = runBlocking {
            withTimeoutOrNull(timeoutMs) { refreshRole() }
        }
        return fresh ?: roleCached
    }

    /** Confirmação é exigida quando a role em cache não é admin/owner. */
    fun precisaConfirmacao(): Boolean = roleCached !in listOf("admin", "owner")

    /**
     * Exibe diálogo nativo de confirmação quando precisaConfirmacao()==true.
     * Bloqueia até o operador responder. Retorna true se autorizou.
     *
     * @param uiContext  Activity contexto UI (obrigatório).
     * @param acao       Texto curto exibido no título (ex: "Privilégios").
     * @param mensagem   Texto longo explicando o que vai fazer.
     * @param timeoutSec Limite de espera (segundos) para o usuário responder.
     */
    fun confirmarAcaoUi(
        uiContext: Context,
        acao: String,
        mensagem: String,
        timeoutSec: Long = 45L,
    ): Boolean {
        // Pré-aquece o cache com o timeout padrão (no pior caso ~2,5s).
        ensureRoleBlocking()
        if (!precisaConfirmacao()) return true

        val act = uiContext as? Activity ?: return false
        if (act.isFinishing) return false

        val latch = CountDownLatch(1)
        val resultado = AtomicReference(false)
        Handler(Looper.getMainLooper()).post {
            try {
                AlertDialog.Builder(act)
                    .setTitle("Confirmar · $acao")
                    .setMessage(mensagem)
                    .setCancelable(true)
                    .setPositiveButton("Permitir") { _, _ ->
                        resultado.set(true); latch.countDown()
                    }
                    .setNegativeButton("Negar") { _, _ ->
                        resultado.set(false); latch.countDown()
                    }
                    .setOnCancelListener {
                        resultado.set(false); latch.countDown()
                    }
                    .show()
            } catch (_: Exception) {
                resultado.set(false); latch.countDown()
            }
        }
        latch.await(timeoutSec, TimeUnit.SECONDS)
        return resultado.get()
    }

    /** JSON de status da sessão e da role. */
    fun statusJson(): String = JSONObject().apply {
        put("ok", true)
        put("loggedIn", isLoggedIn())
        put("role", roleCached ?: JSONObject.NULL)
        put("admin", isAdminCached())
        put("precisaConfirmacao", precisaConfirmacao())
    }.toString()
}
