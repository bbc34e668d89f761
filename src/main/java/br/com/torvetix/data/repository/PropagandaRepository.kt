/*
 * Reads the ads for a state and city from a Supabase view and records impressions and clicks for
 * an ad through two database functions keyed by its id. All calls use the shared
 * SupabaseClientProvider client, and the three methods are independent, so no call order is
 * needed.
 */
package br.com.torvetix.data.repository

import br.com.torvetix.data.remote.SupabaseClientProvider
import io.github.jan.supabase.postgrest.postgrest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * The class holds no state of its own, so the single injected instance only forwards calls to the
 * global client.
 */
@Singleton
class PropagandaRepository @Inject constructor() {

    /**
     * Retorna as propagandas ativas pra um estado+cidade, baseado na view SQL.
     *
     * Devolve lista vazia em qualquer erro.
     */
    suspend fun ativasNaCidade(estado: String, cidade: String): List<PropagandaCidade> = runCatching {
        SupabaseClientProvider.client.postgrest["v_propagandas_cidade_hoje"]
            .select {
                // Both eq filters apply together, so a row must equal both the state and the city;
                // a same-named city in another state is not returned.
                filter {
                    eq("estado", estado)
                    eq("cidade", cidade)
                }
            }
            .decodeList<PropagandaCidade>()
    }.getOrElse { emptyList() }

    /**
     * Incrementa o contador de impressões via RPC; erros são ignorados.
     */
    suspend fun registrarImpressao(propagandaId: String): Unit {
        // The rpc result is discarded and any exception is absorbed, so callers never learn
        // whether the counter changed.
        runCatching {
            SupabaseClientProvider.client.postgrest.rpc(
                function = "incrementar_impressao",
                parameters = buildJsonObject { put("p_propaganda_id", propagandaId) }
            )
        }
    }

    /**
     * Incrementa o contador de cliques via RPC; erros são ignorados.
     */
    suspend fun registrarClique(propagandaId: String): Unit {
        runCatching {
            // Same shape as registrarImpressao except for the function name; both send the id
            // under the parameter p_propaganda_id.
            SupabaseClientProvider.client.postgrest.rpc(
                function = "incrementar_clique",
                parameters = buildJsonObject { put("p_propaganda_id", propagandaId) }
            )
        }
    }

    /**
     * SerialName maps the snake_case columns to camelCase properties; fields with null defaults
     * may be absent, but a row missing id, estado, cidade or foto_url fails decoding, which
     * ativasNaCidade turns into an empty list.
     */
    @Serializable
    data class PropagandaCidade(
        val id: String,
        val estado: String,
        val cidade: String,
        val sublocal: String? = null,
        @SerialName("foto_url") val fotoUrl: String,
        val titulo: String? = null,
        val subtitulo: String? = null,
        val deeplink: String? = null,
        @SerialName("plano_codigo") val planoCodigo: String? = null
    )
}
