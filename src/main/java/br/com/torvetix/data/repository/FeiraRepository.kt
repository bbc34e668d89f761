/*
 * Reads market stalls and their products from Supabase Postgrest and calls a stored procedure to
 * buy a stall, all through the shared SupabaseClientProvider client. Both read methods turn any
 * thrown failure into an empty list, so callers cannot tell an error apart from having no data.
 * The purchase instead returns a Result, so its failures reach the caller.
 */
package br.com.torvetix.data.repository

import br.com.torvetix.data.remote.SupabaseClientProvider
import io.github.jan.supabase.postgrest.postgrest
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Acessa a feira do app: barracas, produtos de cada barraca e compra de barracas.
 */
@Singleton
class FeiraRepository @Inject constructor() {

    /**
     * Decoded from rows of the active-stalls view. Fields absent from a row take the defaults
     * shown, for example ordem 100 and qtdProdutos 0.
     */
    @Serializable
    data class Barraca(
        val id: String,
        val nome: String,
        val categoria: String? = null,
        val descricao: String? = null,
        @SerialName("telhado_url") val telhadoUrl: String? = null,
        @SerialName("dono_uuid") val donoUuid: String? = null,
        val estado: String? = null,
        val cidade: String? = null,
        val ordem: Int = 100,
        @SerialName("qtd_produtos") val qtdProdutos: Int = 0,
    )

    /**
     * Both price fields are nullable, so a product row may carry a price in cents, a sulcoins
     * amount, or neither.
     */
    @Serializable
    data class Produto(
        val id: String,
        @SerialName("barraca_id") val barracaId: String,
        val nome: String,
        val descricao: String? = null,
        @SerialName("foto_url") val fotoUrl: String? = null,
        @SerialName("preco_centavos") val precoCentavos: Int? = null,
        val sulcoins: Int? = null,
        val ordem: Int = 100,
    )

    /** Barracas ativas (view `v_feira_barracas_ativas`); lista vazia em caso de erro. */
    suspend fun listarBarracas(): List<Barraca> =
        runCatching {
            /**
             * A plain select with no filter returns every row the view exposes.
             */
            SupabaseClientProvider.client.postgrest["v_feira_barracas_ativas"]
                .select()
                .decodeList<Barraca>()
        }.getOrDefault(emptyList())

    /** Produtos disponíveis da barraca; lista vazia em caso de erro. */
    suspend fun produtosDaBarraca(barracaId: String): List<Produto> =
        runCatching {
            SupabaseClientProvider.client.postgrest["feira_produtos"]
                .select {
                    filter {
                        // The two eq conditions are combined, so only rows for this stall that
                        // also have disponivel set to true come back.
                        eq("barraca_id", barracaId)
                        eq("disponivel", true)
                    }
                }
                .decodeList<Produto>()
        }.getOrDefault(emptyList())

    /** Compra uma barraca (RPC `comprar_barraca`). */
    suspend fun comprarBarraca(barracaId: String, novoNome: String?, categoria: String?): Result<Unit> =
        runCatching {
            // The response body is ignored; the Result is a success with Unit whenever the call
            // does not throw.
            SupabaseClientProvider.client.postgrest.rpc(
                "comprar_barraca",
                buildJsonObject {
                    put("p_barraca_id", JsonPrimitive(barracaId))
                    // A null name is sent as an explicit JSON null instead of leaving the key out,
                    // so the procedure always receives all three named parameters.
                    put("p_novo_nome", novoNome?.let { JsonPrimitive(it) } ?: JsonNull)
                    put("p_categoria", categoria?.let { JsonPrimitive(it) } ?: JsonNull)
                },
            )
        }
}
