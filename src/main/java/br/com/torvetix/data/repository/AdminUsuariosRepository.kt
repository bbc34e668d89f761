/*
 * Wraps Supabase PostgREST calls for admin screens: reading a user/role view and a forbidden-words
 * table, and changing both through database RPC functions. Every method uses the shared client
 * from SupabaseClientProvider and wraps the call in runCatching. Reads turn any failure into an
 * empty list, so callers cannot tell an error from zero rows. Writes return Result so the failure
 * stays visible. No state is kept between calls.
 */
package br.com.torvetix.data.repository

import br.com.torvetix.data.remote.SupabaseClientProvider
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Columns
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

@Singleton
class AdminUsuariosRepository @Inject constructor() {

    /**
     * Nullable fields default to null, and role defaults to "user", when that key is missing from
     * a row.
     */
    @Serializable data class UsuarioRole(
        @SerialName("user_uuid")      val userUuid: String,
        val email: String? = null,
        @SerialName("created_at")     val createdAt: String? = null,
        val role: String = "user",
        @SerialName("last_sign_in_at") val lastSignIn: String? = null
    )

    @Serializable data class PalavraProibida(val palavra: String)

    /** Lê v_users_roles_admin; em caso de erro devolve lista vazia. */
    suspend fun listarUsuarios(): List<UsuarioRole> = runCatching {
        SupabaseClientProvider.client.postgrest["v_users_roles_admin"]
            .select(Columns.ALL).decodeList<UsuarioRole>()
    }.getOrDefault(emptyList())

    /**
     * Both arguments are sent as JSON strings; the RPC response is discarded, so success only
     * means no exception was thrown.
     */
    suspend fun setRole(userUuid: String, role: String): Result<Unit> = runCatching {
        SupabaseClientProvider.client.postgrest.rpc(
            "admin_set_role",
            buildJsonObject { put("p_user_uuid", JsonPrimitive(userUuid)); put("p_role", JsonPrimitive(role)) }
        )
    }

    /**
     * Like listarUsuarios, a failed read yields an empty list.
     */
    suspend fun listarPalavras(): List<PalavraProibida> = runCatching {
        SupabaseClientProvider.client.postgrest["palavras_proibidas"]
            .select(Columns.ALL).decodeList<PalavraProibida>()
    }.getOrDefault(emptyList())

    suspend fun adicionarPalavra(palavra: String): Result<Unit> = runCatching {
        SupabaseClientProvider.client.postgrest.rpc(
            "admin_palavra_add", buildJsonObject { put("p_palavra", JsonPrimitive(palavra)) }
        )
    }

    /**
     * Sends the same single p_palavra argument as adicionarPalavra, only to the delete function.
     */
    suspend fun removerPalavra(palavra: String): Result<Unit> = runCatching {
        SupabaseClientProvider.client.postgrest.rpc(
            "admin_palavra_del", buildJsonObject { put("p_palavra", JsonPrimitive(palavra)) }
        )
    }
}
