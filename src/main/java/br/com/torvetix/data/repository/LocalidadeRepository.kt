package br.com.torvetix.data.repository

import br.com.torvetix.data.model.Localidade
import br.com.torvetix.data.remote.SupabaseClientProvider
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Columns
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.Serializable

/**
 * Leitura de `localidades` (hierarquia estado → cidade → sublocal) e `descricao`
 * de um sublocal específico.
 */
@Singleton
class LocalidadeRepository @Inject constructor() {

    /**
     * Query or decoding errors come back as a failed Result, not thrown.
     */
    suspend fun getByEstado(estado: String): Result<List<Localidade>> = runCatching {
        SupabaseClientProvider.client.postgrest["localidades"]
            .select { filter { eq("estado", estado) } }
            .decodeList()
    }

    suspend fun getByCidade(estado: String, cidade: String): Result<List<Localidade>> =
        runCatching {
            SupabaseClientProvider.client.postgrest["localidades"]
                .select {
                    filter {
                        // Both filters must match, so a city with the same name in another state
                        // is excluded.
                        eq("estado", estado)
                        eq("cidade", cidade)
                    }
                }
                .decodeList()
        }

    /**
     * Retorna a `descricao` associada a (estado, cidade, sublocal). Null se não existir
     * ou sem descrição cadastrada. Silencia erros: se a consulta falhar, retorna null.
     */
    suspend fun getDescricao(estado: String, cidade: String, sublocal: String): String? =
        runCatching {
            SupabaseClientProvider.client.postgrest["localidades"]
                .select(Columns.list("descricao")) {
                    filter {
                        eq("estado", estado)
                        eq("cidade", cidade)
                        eq("sublocal", sublocal)
                    }
                    // If several rows share this triple, whichever the server returns first is
                    // used.
                    limit(1)
                }
                .decodeList<DescRow>()
                .firstOrNull()
                ?.descricao
        }.getOrNull()

    /**
     * Only `descricao` is selected, so the row holds just that field; the null default lets a null
     * or absent value decode instead of failing.
     */
    @Serializable
    private data class DescRow(val descricao: String? = null)
}
