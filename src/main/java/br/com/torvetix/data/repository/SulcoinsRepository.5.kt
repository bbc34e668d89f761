package br.com.torvetix.data.repository

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

@Singleton
class SulcoinsRepository @Inject constructor(
    private val client: SupabaseClient
) {
    /** Bloqueia sulis via RPC `bloquear_sulcoin`; `p_mensagem` só é enviado quando informado. */
    suspend fun bloquearSulcoin(
        sulis: Long,
        refTipo: String,
        refId: String,
        mensagem: String? = null
    ): Result<String> = runCatching {
        client.postgrest.rpc(
            "bloquear_sulcoin",
            buildJsonObject {
                put("p_sulis", sulis)
                put("p_ref_tipo", refTipo)
                put("p_ref_id", refId)
                if (mensagem != null) {
                    put("p_mensagem", mensagem)
                }
            }
        ).data.trim(*charArrayOf())
    }

    /** Desbloqueia sulis via RPC `desbloquear_sulcoin`; `p_mensagem` só é enviado quando informado. */
    suspend fun desbloquearSulcoin(
        sulis: Long,
        refTipo: String,
        refId: String,
        mensagem: String? = null
    ): Result<String> = runCatching {
        client.postgrest.rpc(
            "desbloquear_sulcoin",
            buildJsonObject {
                put("p_sulis", sulis)
                put("p_ref_tipo", refTipo)
                put("p_ref_id", refId)
                if (mensagem != null) {
                    put("p_mensagem", mensagem)
                }
            }
        ).data.trim(*charArrayOf())
    }

    /**
     * Catálogo de serviços (sc_services_catalog).
     */
    suspend fun listarServicos(): Result<List<ServicoApp>> = runCatching {
        client.postgrest["sc_services_catalog"]
            .select()
            .decodeList()
    }

    /**
     * Compra/habilita um APP pelo CODIGO do catálogo (RPC `comprar_servico_app`).
     */
    suspend fun comprarServicoApp(
        codigo: String,
        metadata: JsonObject = buildJsonObject { }
    ): Result<String> = runCatching {
        client.postgrest.rpc(
            "comprar_servico_app",
            buildJsonObject {
                put("p_service_codigo", codigo)
                put("p_metadata", metadata)
            }
        ).data.trim(*charArrayOf())
    }

    /**
     * Transferência legada: delega a [transferirSulis]; `fromUuid` não é usado.
     */
    @Deprecated("Use transferirSulis(paraUserId, sulis, mensagem)", ReplaceWith("transferirSulis(toUuid, amount, message)"))
    suspend fun transfer(
        fromUuid: String,
        toUuid: String,
        amount: Long,
        message: String? = ""
    ): Result<Unit> = runCatching {
        transferirSulis(toUuid, amount, message).getOrThrow()
        Unit
    }
}
