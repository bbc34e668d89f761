package br.com.torvetix.data.repository

import android.util.Log
import br.com.torvetix.data.remote.SupabaseClientProvider
import br.com.torvetix.util.LogSeguro
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Order
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdminRepository @Inject constructor() {

    /** Papel do usuário logado em user_roles, ou null. */
    suspend fun minhaRole(): String? {
        val client = SupabaseClientProvider.client
        // An auth error counts as logged out.
        val uid = runCatching { client.auth.currentUserOrNull()?.id }.getOrNull()
        Log.d("AdminRepo", "minhaRole uid=$uid")
        if (uid == null) return null
        return try {
            client.postgrest["user_roles"]
                .select { filter { eq("user_uuid", uid) }; limit(1) }
                .decodeList<UserRole>().firstOrNull()?.role
        } catch (t: Throwable) {
            // Mensagem passa pelo LogSeguro antes de ir pro log.
            Log.e("AdminRepo", "erro minhaRole ${
                LogSeguro.limpa(t)
            }")
            // A failed query returns null, the same result as a user with no role, so callers
            // treat both as no access.
            null
        }
    }

    /** UUID do usuário autenticado no Supabase. */
    suspend fun meuUuid(): String? =
        runCatching { SupabaseClientProvider.client.auth.currentUserOrNull()?.id }.getOrNull()

    /**
     * A null role matches neither list, so both checks return false when nobody is logged in or
     * the lookup failed.
     */
    fun isAdmin(role: String?) = role in listOf("admin", "owner")
    fun isModerator(role: String?) = role in listOf("moderator", "admin", "owner")

    suspend fun dashboard(): Dashboard? = runCatching {
        SupabaseClientProvider.client.postgrest["v_admin_dashboard"].select { limit(1) }.decodeList<Dashboard>().firstOrNull()
    }.getOrNull()

    /**
     * Any error yields an empty list, which looks the same as an empty queue. At most the 200
     * newest items are returned.
     */
    suspend fun filaModeracao(statusFiltro: String = "pendente"): List<ModItem> = runCatching {
        SupabaseClientProvider.client.postgrest["moderacao_fila"]
            .select {
                filter { eq("status", statusFiltro) }
                order("created_at", Order.DESCENDING)
                limit(200)
            }.decodeList<ModItem>()
    }.getOrDefault(emptyList())

    suspend fun aprovar(filaId: String) = rpc("aprovar_moderacao", mapOf("p_fila_id" to filaId))

    suspend fun rejeitar(filaId: String, motivo: String) =
        rpc("rejeitar_moderacao", mapOf("p_fila_id" to filaId, "p_motivo" to motivo))

    suspend fun bloquearFoto(fotoId: String, motivo: String) =
        rpc("bloquear_foto", mapOf("p_foto_id" to fotoId, "p_motivo" to motivo))

}
