/*
 * Reads and writes vote data for places, scoped by state and city, through the shared Supabase
 * Postgrest client. The read queries a view of ranked places and decodes each row into
 * MaisVotadoRow. The two write methods call server RPC functions, passing a JSON object whose keys
 * carry a p_ prefix. Every call is wrapped in runCatching: the read turns any failure into an
 * empty list, while the RPC methods hand it back as a failed Result.
 */
package br.com.torvetix.data.repository

import br.com.torvetix.data.remote.SupabaseClientProvider
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

@Singleton
class VotosRepository @Inject constructor() {

    /**
     * Lê a view v_mais_votados_cidade, ordenada por votos (decrescente).
     * Retorna até [limite] linhas da cidade; em caso de erro, lista vazia.
     */
    suspend fun maisVotadosDaCidade(
        estado: String,
        cidade: String,
        limite: Int = 5,
    ): List<MaisVotadoRow> {
        // A network, query or decoding error yields the same empty list as a city with no votes,
        // so callers cannot tell the two apart.
        return runCatching {
            SupabaseClientProvider.client.postgrest["v_mais_votados_cidade"]
                .select(Columns.ALL) {
                    filter {
                        // Filtering on both columns keeps two cities with the same name in
                        // different states apart.
                        eq("estado", estado)
                        eq("cidade", cidade)
                    }
                    order("votos", Order.DESCENDING)
                    limit(limite.toLong())
                }
                .decodeList<MaisVotadoRow>()
        }.getOrDefault(emptyList())
    }

    /**
     * Vota em um local via RPC "votar". Retorna o texto devolvido pelo RPC, sem aspas.
     */
    suspend fun votar(
        alvoId: String,
        alvoNome: String,
        alvoCategoria: String?,
        alvoFotoUrl: String?,
        alvoEmoji: String?,
        estado: String,
        cidade: String,
    ): Result<String> = runCatching {
        val params = buildJsonObject {
            put("p_alvo_id", alvoId)
            put("p_alvo_nome", alvoNome)
            // A null category, photo or emoji is sent as JSON null, not left out.
            put("p_alvo_categoria", alvoCategoria)
            put("p_alvo_foto_url", alvoFotoUrl)
            put("p_alvo_emoji", alvoEmoji)
            put("p_estado", estado)
            put("p_cidade", cidade)
        }
        // The RPC text is a JSON string literal, so surrounding quotes are stripped: "abc" becomes
        // abc.
        SupabaseClientProvider.client.postgrest.rpc("votar", params).data.trim('"')
    }

    /**
     * Remove o voto no local informado via RPC "tirar_voto".
     */
    suspend fun tirarVoto(alvoId: String, estado: String, cidade: String): Result<Unit> = runCatching {
        val params = buildJsonObject {
            put("p_alvo_id", alvoId)
            put("p_estado", estado)
            put("p_cidade", cidade)
        }
        SupabaseClientProvider.client.postgrest.rpc("tirar_voto", params)
        // The RPC response is discarded; success is reported as Result<Unit>.
        Unit
    }

    /**
     * Keys missing from the view's JSON fall back to null for the optional fields and 0 for votos.
     */
    @Serializable
    data class MaisVotadoRow(
        val estado: String,
        val cidade: String,
        @SerialName("alvo_id") val alvoId: String,
        @SerialName("alvo_nome") val alvoNome: String,
        @SerialName("alvo_categoria") val alvoCategoria: String? = null,
        @SerialName("alvo_foto_url") val alvoFotoUrl: String? = null,
        @SerialName("alvo_emoji") val alvoEmoji: String? = null,
        val votos: Int = 0,
    )
}
