package br.com.torvetix.data.repository

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

@Singleton
class SulcoinsRepository(
    private val client: SupabaseClient,
) {

    /** Lê o status do pool via RPC pool_status; null se a resposta vier vazia ou "null". */
    suspend fun poolStatus(): Result<PoolStatus?> = runCatching {
        val raw = client.postgrest.rpc("pool_status").data.trim()
        if (raw.isBlank() || raw == "null") return@runCatching null
        val obj = Json.parseToJsonElement(raw)
            .jsonObject
        // Campos ausentes ou inválidos caem em 0 / 0.0 / false.
        PoolStatus(
            obj["total_centavos"]?.jsonPrimitive?.longOrNull ?: 0L,
            obj["total_sulis"]?.jsonPrimitive?.longOrNull ?: 0L,
            obj["emitido_sulis"]?.jsonPrimitive?.longOrNull ?: 0L,
            obj["reservado_sulis"]?.jsonPrimitive?.longOrNull ?: 0L,
            obj["livre_sulis"]?.jsonPrimitive?.longOrNull ?: 0L,
            obj["percentual_uso"]?.jsonPrimitive?.contentOrNull?.toDoubleOrNull() ?: 0.0,
            obj["pode_emitir"]?.jsonPrimitive?.booleanOrNull ?: false,
        )
    }

    /** Lista as forjas do usuário (view v_minhas_forjas), mais recentes primeiro. */
    suspend fun minhasForjas(limit: Long = 50): Result<List<MinhaForja>> = runCatching {
        client.postgrest.from("v_minhas_forjas")
            .select(Columns.ALL) {
                limit(limit)
                order("criado_em", Order.DESCENDING)
            }
            .decodeList<MinhaForja>()
    }

    /** Registra o pagamento da entrada anual via RPC pagar_entrada_anual; devolve a resposta em texto. */
    suspend fun pagarEntradaAnual(
        centavos: Long = 1000,
        provider: String = "manual",
        ref: String? = null,
    ): Result<String> = runCatching {
        val res = client.postgrest.rpc(
            "pagar_entrada_anual",
            buildJsonObject {
                put("p_centavos", centavos)
                put("p_payment_provider", provider)
                if (ref != null) put("p_payment_ref", ref)
            },
        )
        res.data.trim(*charArrayOf())
    }

    /** Registra o pagamento de reativação após hibernação via RPC reativar_pos_hibernacao. */
    suspend fun reativarPosHibernacao(
        centavos: Long = 100,
        provider: String = "manual",
        ref: String? = null,
    ): Result<String> = runCatching {
        val res = client.postgrest.rpc(
            "reativar_pos_hibernacao",
            buildJsonObject {
                put("p_centavos", centavos)
                put("p_payment_provider", provider)
                if (ref != null) put("p_payment_ref", ref)
            },
        )
        res.data.trim(*charArrayOf())
    }

}
