package br.com.torvetix.notifications

import android.content.Context
import android.util.Log

import br.com.torvetix.data.remote.SupabaseClientProvider
import br.com.torvetix.util.LogSeguro

import io.github.jan.supabase.postgrest.postgrest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Registra o token FCM deste celular no Supabase pela RPC `upsert_device_token`.
 *
 * O token fica salvo nas SharedPreferences: [guardarEEnviar] salva e envia,
 * [reenviarSeHouver] envia de novo o token já salvo.
 */
object FcmTokenRegistrar {
    private const val TAG = "FcmTokenRegistrar"
    private const val PREFS = "vs_fcm"
    private const val KEY = "token"

    /** Último token registrado no servidor (evita upsert repetido do mesmo). */
    @Volatile private var registrado: String? = null

    /**
     * With SupervisorJob, one failed send does not cancel the scope for later launches.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val trava = Mutex()

    /** Salva o token e tenta enviá-lo ao servidor. */
    fun guardarEEnviar(context: Context, token: String) {
        // A blank token is neither saved nor sent, and any token saved earlier stays.
        if (token.isBlank()) return
        val app = context.applicationContext
        app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit().putString(KEY, token).apply()
        scope.launch { enviar(token) }
    }

    /** Reenvia o token salvo, se houver. */
    fun reenviarSeHouver(context: Context) {
        val app = context.applicationContext
        val salvo = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY, null) ?: return
        scope.launch { enviar(salvo) }
    }

    /**
     * The lock makes the check of registrado and its update one step, so two launches with the
     * same token cannot both call the RPC.
     */
    private suspend fun enviar(token: String): Unit = trava.withLock {
        // registrado lives only in memory, so the first send after a process restart always calls
        // the RPC again.
        if (registrado == token) return@withLock // já no servidor
        try {
            val params = buildJsonObject {
                put("p_token", token)
                put("p_platform", "android")
                put("p_cidade", "")
                put("p_estado", "")
            }
            SupabaseClientProvider.client.postgrest.rpc("upsert_device_token", params)
            // This is set only when the RPC returns without throwing, so a failed send leaves it
            // unchanged and a later reenviarSeHouver retries.
            registrado = token
            Log.i(TAG, "token android registrado no Supabase")
        } catch (e: Exception) {
            // O token continua salvo para reenvio. Não vazar detalhes.
            Log.w(TAG, "upsert_device_token: ${LogSeguro.limpa(e)}")
        }
    }
}
