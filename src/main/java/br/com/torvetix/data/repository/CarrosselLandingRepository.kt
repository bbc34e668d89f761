/*
 * Reads landing-carousel photo rows from Supabase PostgREST views and writes them through two
 * RPCs, all via the shared SupabaseClientProvider.client, with no state of its own. Each read
 * method picks one view, narrows it with equality filters and decodes the rows into CarrFoto. Any
 * failure in a read becomes an empty list, so callers cannot tell an error from a view with no
 * matching rows. The upsert and delete methods instead return Result, so their failures reach the
 * caller.
 */
package br.com.torvetix.data.repository

import br.com.torvetix.data.remote.SupabaseClientProvider
import io.github.jan.supabase.postgrest.postgrest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

@Singleton
class CarrosselLandingRepository @Inject constructor() {

    /**
     * Only id and fotoUrl must be present in a row; any other missing column decodes to its
     * default, so a row without ordem sorts as 100.
     */
    @Serializable
    data class CarrFoto(
        val id: String,
        @SerialName("foto_url") val fotoUrl: String,
        val titulo: String? = null,
        val subtitulo: String? = null,
        val atribuicao: String? = null,
        val ordem: Int = 100,
        val estado: String? = null,
        val cidade: String? = null,
        val escopo: String? = null,
        val ativo: Boolean? = null,
    )

    /**
     * Fotos gerais.
     * Fonte: v_carrossel_landing_geral.
     */
    suspend fun geral(): List<CarrFoto> = runCatching {
        /**
         * An empty select block asks for every row of the view, with no filter.
         */
        SupabaseClientProvider.client.postgrest["v_carrossel_landing_geral"]
            .select {}
            .decodeList<CarrFoto>()
    }.getOrDefault(emptyList())

    /**
     * Fotos de um estado específico.
     * Fonte: v_carrossel_landing_estado.
     */
    suspend fun porEstado(estado: String): List<CarrFoto> = runCatching {
        SupabaseClientProvider.client.postgrest["v_carrossel_landing_estado"]
            .select {
                // Exact equality: the estado text must match the stored value character for
                // character.
                filter { eq("estado", estado) }
            }
            .decodeList<CarrFoto>()
    }.getOrDefault(emptyList())

    /**
     * Fotos de uma cidade específica dentro de um estado.
     * Fonte: v_carrossel_landing_cidade.
     */
    suspend fun porCidade(estado: String, cidade: String): List<CarrFoto> = runCatching {
        SupabaseClientProvider.client.postgrest["v_carrossel_landing_cidade"]
            .select {
                // Conditions in one filter block are combined with AND, so a row must match both
                // estado and cidade.
                filter {
                    eq("estado", estado)
                    eq("cidade", cidade)
                }
            }
            .decodeList<CarrFoto>()
    }.getOrDefault(emptyList())

    /**
     * Lista todas as fotos.
     * Fonte: v_carrossel_landing_admin.
     */
    suspend fun listarTudo(): List<CarrFoto> = runCatching {
        SupabaseClientProvider.client.postgrest["v_carrossel_landing_admin"]
            .select {}
            .decodeList<CarrFoto>()
    }.getOrDefault(emptyList())

    /**
     * Fotos de um escopo, filtradas por estado e cidade quando informados.
     * Fonte: v_carrossel_por_escopo.
     */
    suspend fun porEscopo(
        escopo: String,
        estado: String? = null,
        cidade: String? = null,
    ): List<CarrFoto> = runCatching {
        SupabaseClientProvider.client.postgrest["v_carrossel_por_escopo"]
            .select {
                filter {
                    eq("escopo", escopo)
                    // A null estado or cidade adds no condition, so porEscopo("x") returns every
                    // row with escopo x, and passing only cidade filters by cidade across all
                    // states.
                    estado?.let { eq("estado", it) }
                    cidade?.let { eq("cidade", it) }
                }
            }
            .decodeList<CarrFoto>()
    }.getOrDefault(emptyList())

    /**
     * Cadastra/atualiza via RPC carrossel_landing_upsert. Retorna o id devolvido
     * pela RPC, sem aspas.
     */
    suspend fun upsert(
        id: String? = null,
        escopo: String,
        estado: String? = null,
        cidade: String? = null,
        fotoUrl: String,
        titulo: String? = null,
        subtitulo: String? = null,
        atribuicao: String? = null,
        ordem: Int = 100,
        ativo: Boolean = true,
    ): Result<String> = runCatching {
        val params = buildJsonObject {
            // Null optionals are sent as explicit JSON null rather than left out, so all ten p_
            // keys are always in the request body.
            put("p_id",          id?.let { JsonPrimitive(it) } ?: kotlinx.serialization.json.JsonNull)
            put("p_escopo",      JsonPrimitive(escopo))
            put("p_estado",      estado?.let { JsonPrimitive(it) } ?: kotlinx.serialization.json.JsonNull)
            put("p_cidade",      cidade?.let { JsonPrimitive(it) } ?: kotlinx.serialization.json.JsonNull)
            put("p_foto_url",    JsonPrimitive(fotoUrl))
            put("p_titulo",      titulo?.let { JsonPrimitive(it) } ?: kotlinx.serialization.json.JsonNull)
            put("p_subtitulo",   subtitulo?.let { JsonPrimitive(it) } ?: kotlinx.serialization.json.JsonNull)
            put("p_atribuicao",  atribuicao?.let { JsonPrimitive(it) } ?: kotlinx.serialization.json.JsonNull)
            put("p_ordem",       JsonPrimitive(ordem))
            put("p_ativo",       JsonPrimitive(ativo))
        }
        val resp = SupabaseClientProvider.client.postgrest
            .rpc("carrossel_landing_upsert", params)
        // resp.data is the raw response text, and a scalar string result arrives JSON-quoted, so
        // "\"abc\"" becomes abc; trim removes quote characters only at the two ends.
        resp.data.trim('"')
    }

    /** Remove a foto via RPC carrossel_landing_delete. */
    suspend fun delete(id: String): Result<Unit> = runCatching {
        // The RPC response is not read, so success only means the call did not throw.
        SupabaseClientProvider.client.postgrest.rpc(
            "carrossel_landing_delete",
            buildJsonObject { put("p_id", JsonPrimitive(id)) },
        )
        // Unit makes the lambda's value Unit instead of the rpc response, which matches
        // Result<Unit>.
        Unit
    }
}
