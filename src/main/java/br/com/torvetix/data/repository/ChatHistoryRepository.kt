package br.com.torvetix.data.repository

import br.com.torvetix.data.local.SecurePrefs
import br.com.torvetix.data.remote.SupabaseClientProvider
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

/**
 * Histórico de conversas por usuário e IA, guardado na tabela
 * `chat_histories` (uma linha por par user_uuid/ia_name).
 */
@Singleton
class ChatHistoryRepository @Inject constructor(private val prefs: SecurePrefs) {

    private val client: SupabaseClient = SupabaseClientProvider.client
    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Id do usuário da sessão (o que o AuthRepository guarda em prefs); sem sessão, load, save e
     * clear devolvem falha.
     */
    fun userUuid(): String =
        prefs.userId ?: error("Sem sessão")

    suspend fun load(iaName: String): Result<List<ChatMsg>> = runCatching {
        val uid = userUuid()
        val rows = client.postgrest["chat_histories"].select {
            filter {
                eq("user_uuid", uid)
                eq("ia_name", iaName)
            }
            limit(1)
        }.decodeList<ChatHistoryRow>()
        // No row yet means an empty history; runCatching returns query or decode errors as a
        // failed Result.
        if (rows.isEmpty()) emptyList()
        else json.decodeFromString(ListSerializer(ChatMsg.serializer()), rows.first().messages)
    }

    suspend fun save(iaName: String, messages: List<ChatMsg>): Result<Unit> = runCatching {
        val uid = userUuid()
        val payload = mapOf(
            "user_uuid" to uid,
            "ia_name" to iaName,
            // Mensagens gravadas como string JSON.
            "messages" to json.encodeToString(
                ListSerializer(ChatMsg.serializer()), messages
            ),
        )
        // onConflict on user_uuid,ia_name makes the upsert replace the pair's single row, so each
        // save overwrites the whole stored list rather than appending.
        client.postgrest["chat_histories"].upsert(listOf(payload)) {
            onConflict = "user_uuid,ia_name"
        }
        Unit
    }

    suspend fun clear(iaName: String): Result<Unit> = runCatching {
        val uid = userUuid()
        client.postgrest["chat_histories"].delete {
            filter {
                eq("user_uuid", uid)
                eq("ia_name", iaName)
            }
        }
        Unit
    }
}
