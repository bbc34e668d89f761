/*
 * Wraps Supabase Postgrest and Auth calls for a stall owner in a market: it reads stalls and
 * products from the feira_barracas and feira_produtos tables, edits them, requests a stall
 * purchase through an RPC, and lists the current user's purchases. Each suspending method runs
 * inside runCatching, so network, decoding or RPC errors come back as a failed Result instead of
 * being thrown. All methods share the one client from SupabaseClientProvider, and those tied to
 * the signed-in user read that user from the auth session at call time.
 */
package br.com.torvetix.data.repository

import br.com.torvetix.data.remote.SupabaseClientProvider
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

@Singleton
class MerchantRepository @Inject constructor() {

    private val client = SupabaseClientProvider.client

    /**
     * Maps a feira_barracas row; SerialName links the snake_case columns, and the defaults fill in
     * fields that are missing from the decoded JSON.
     */
    @Serializable
    data class Barraca(
        val id: String,
        @SerialName("dono_uuid") val donoUuid: String? = null,
        val nome: String,
        val categoria: String? = null,
        val descricao: String? = null,
        @SerialName("telhado_url") val telhadoUrl: String? = null,
        val estado: String? = null,
        val cidade: String? = null,
        val ordem: Int = 0,
        val ativa: Boolean = true,
    )

    @Serializable
    data class Produto(
        val id: String,
        @SerialName("barraca_id") val barracaId: String,
        val nome: String,
        val descricao: String? = null,
        @SerialName("foto_url") val fotoUrl: String? = null,
        @SerialName("preco_centavos") val precoCentavos: Long? = null,
        val sulcoins: Long? = null,
        val ordem: Int = 0,
        val disponivel: Boolean = true,
    )

    /**
     * The server returns active stalls sorted by ordem; the ownerless filter runs on the client
     * after decoding, so stalls that already have a dono_uuid are fetched but then dropped.
     */
    suspend fun listarLivres(): Result<List<Barraca>> = runCatching {
        val todas = client.postgrest["feira_barracas"]
            .select(Columns.ALL) {
                filter { eq("ativa", true) }
                order("ordem", Order.ASCENDING)
            }
            .decodeList<Barraca>()
        todas.filter { it.donoUuid == null }
    }

    suspend fun minhaBarraca(): Result<Barraca?> = runCatching {
        // With no signed-in user the block returns null, giving a successful Result that holds
        // null, the same as when the user owns no stall.
        val uid = client.auth.currentUserOrNull()?.id
            ?: return@runCatching null
        // If several rows match the owner, only the first one returned is kept, and no order is
        // applied.
        client.postgrest["feira_barracas"]
            .select(Columns.ALL) { filter { eq("dono_uuid", uid) } }
            .decodeList<Barraca>()
            .firstOrNull()
    }

    suspend fun atualizarBarraca(
        id: String,
        nome: String,
        categoria: String?,
        descricao: String?,
        telhadoUrl: String?,
    ): Result<Unit> = runCatching {
        client.postgrest["feira_barracas"].update({
            set("nome", nome)
            // Only nome is always written; a null categoria, descricao or telhadoUrl leaves the
            // stored value unchanged, so this method cannot clear those columns.
            if (categoria != null) set("categoria", categoria)
            if (descricao != null) set("descricao", descricao)
            if (telhadoUrl != null) set("telhado_url", telhadoUrl)
        }) {
            filter { eq("id", id) }
        }
        Unit
    }

    suspend fun listarProdutos(barracaId: String): Result<List<Produto>> = runCatching {
        client.postgrest["feira_produtos"]
            .select(Columns.ALL) {
                filter { eq("barraca_id", barracaId) }
                order("ordem", Order.ASCENDING)
            }
            .decodeList<Produto>()
    }

    /**
     * New products default to ordem 100, so the ascending sort in listarProdutos places them after
     * products with lower ordem values.
     */
    suspend fun adicionarProduto(
        barracaId: String,
        nome: String,
        descricao: String?,
        fotoUrl: String?,
        precoCentavos: Long?,
        sulcoins: Long?,
        ordem: Int = 100,
    ): Result<Unit> = runCatching {
        // Null optional fields are left out of the JSON instead of being sent as null; disponivel
        // is always sent as true.
        val payload = buildJsonObject {
            put("barraca_id", JsonPrimitive(barracaId))
            put("nome", JsonPrimitive(nome))
            if (descricao != null) put("descricao", JsonPrimitive(descricao))
            if (fotoUrl != null) put("foto_url", JsonPrimitive(fotoUrl))
            if (precoCentavos != null) put("preco_centavos", JsonPrimitive(precoCentavos))
            if (sulcoins != null) put("sulcoins", JsonPrimitive(sulcoins))
            put("ordem", JsonPrimitive(ordem))
            put("disponivel", JsonPrimitive(true))
        }
        client.postgrest["feira_produtos"].insert(listOf(payload))
        Unit
    }

    suspend fun atualizarProduto(
        id: String,
        nome: String,
        descricao: String?,
        fotoUrl: String?,
        precoCentavos: Long?,
        sulcoins: Long?,
        disponivel: Boolean,
    ): Result<Unit> = runCatching {
        // Unlike atualizarBarraca, every field is set here, so passing null for descricao,
        // fotoUrl, precoCentavos or sulcoins writes null to that column.
        client.postgrest["feira_produtos"].update({
            set("nome", nome)
            set("descricao", descricao)
            set("foto_url", fotoUrl)
            set("preco_centavos", precoCentavos)
            set("sulcoins", sulcoins)
            set("disponivel", disponivel)
        }) {
            filter { eq("id", id) }
        }
        Unit
    }

    suspend fun removerProduto(id: String): Result<Unit> = runCatching {
        client.postgrest["feira_produtos"].delete {
            filter { eq("id", id) }
        }
        Unit
    }

    @Serializable
    data class CompraResult(
        @SerialName("compra_id") val compraId: String,
        @SerialName("codigo_recibo") val codigoRecibo: String,
    )

    /** Solicita a compra da barraca via RPC e devolve o recibo gerado. */
    suspend fun solicitarCompra(barracaId: String): Result<CompraResult> = runCatching {
        val payload = buildJsonObject { put("p_barraca_id", JsonPrimitive(barracaId)) }
        /**
         * The RPC result is decoded as a list and its first row is taken; an empty result raises
         * an error inside runCatching, so the caller gets a failed Result with that message.
         */
        val result = client.postgrest.rpc("comerciante_solicitar_barraca", payload)
            .decodeList<CompraResult>()
            .firstOrNull() ?: error("RPC não retornou código recibo")
        result
    }

    /**
     * Timestamps are kept as the raw strings returned by the view and are not parsed.
     */
    @Serializable
    data class MinhaCompra(
        val id: String,
        @SerialName("barraca_id") val barracaId: String,
        @SerialName("barraca_nome") val barracaNome: String,
        @SerialName("barraca_ordem") val barracaOrdem: Int,
        @SerialName("codigo_recibo") val codigoRecibo: String,
        val status: String,
        @SerialName("valor_centavos") val valorCentavos: Int,
        @SerialName("criada_em") val criadaEm: String,
        @SerialName("confirmada_em") val confirmadaEm: String? = null,
        @SerialName("cancelada_em") val canceladaEm: String? = null,
        @SerialName("cancelada_motivo") val canceladaMotivo: String? = null,
    )

    suspend fun minhasCompras(): Result<List<MinhaCompra>> = runCatching {
        /**
         * No filter is applied here, so which purchases appear depends on how the v_minhas_compras
         * view restricts rows on the server.
         */
        client.postgrest["v_minhas_compras"]
            .select(Columns.ALL)
            .decodeList<MinhaCompra>()
    }

    /**
     * Returns null when no user is signed in or the user has no email.
     */
    fun emailAtual(): String? = client.auth.currentUserOrNull()?.email

    fun uuidAtual(): String? = client.auth.currentUserOrNull()?.id
}
