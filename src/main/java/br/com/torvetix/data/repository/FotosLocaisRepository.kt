package br.com.torvetix.data.repository

import br.com.torvetix.data.remote.SupabaseClientProvider
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.Serializable

/**
 * Fotos de locais vindas do Supabase (tabela `fotos_locais`), da
 * cidade-sede e de seus sublocais, sempre com atribuição.
 * Em caso de erro na consulta, as listas vêm vazias.
 */
@Singleton
class FotosLocaisRepository @Inject constructor() {

    /**
     * Every row must have estado, cidade and url to decode. If one row lacks them,
     * decodeList fails and the whole query falls back to an empty list.
     */
    @Serializable
    data class Foto(
        val estado: String,
        val cidade: String,
        val sublocal: String? = null,
        val url: String,
        val atribuicao: String? = null,
        val licenca: String? = null,
        val ordem: Int = 0,
    )

    /** Fotos ativas da cidade-sede (sublocal nulo), em ordem de prioridade. */
    suspend fun daCidade(estado: String, cidade: String): List<Foto> = runCatching {
        /**
         * The null-sublocal test runs here rather than in the query, so sublocal rows are fetched
         * too. Filtering after the ordered query keeps ascending ordem.
         */
        SupabaseClientProvider.client.postgrest["fotos_locais"]
            .select(Columns.ALL) {
                filter {
                    eq("estado", estado)
                    eq("cidade", cidade)
                    eq("ativo", true)
                }
                // Lowest ordem comes first, so principalCidade takes the smallest value. Ties keep
                // the order the server returns.
                order("ordem", Order.ASCENDING)
            }
            .decodeList<Foto>()
            .filter { it.sublocal == null }
    }.getOrDefault(emptyList())

    /** Fotos ativas do sublocal informado, em ordem de prioridade — vazio se não houver. */
    suspend fun doSublocal(estado: String, cidade: String, sublocal: String): List<Foto> =
        runCatching {
            SupabaseClientProvider.client.postgrest["fotos_locais"]
                .select(Columns.ALL) {
                    filter {
                        eq("estado", estado)
                        eq("cidade", cidade)
                        eq("sublocal", sublocal)
                        eq("ativo", true)
                    }
                    order("ordem", Order.ASCENDING)
                }
                .decodeList<Foto>()
        }.getOrDefault(emptyList())

    /** Melhor foto da cidade-sede (ou null). */
    suspend fun principalCidade(estado: String, cidade: String): Foto? =
        daCidade(estado, cidade).firstOrNull()

    /** Melhor foto do sublocal (ou null). */
    suspend fun principalSublocal(estado: String, cidade: String, sublocal: String): Foto? =
        doSublocal(estado, cidade, sublocal).firstOrNull()
}
