package br.com.torvetix.data.repository

import br.com.torvetix.data.geo.CidadeInfo
import br.com.torvetix.data.remote.SupabaseClientProvider
import io.github.jan.supabase.postgrest.postgrest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Lê as informações das cidades (descrição, gastronomia, aniversário, festas, DDD)
 * da tabela `cidades_info` no Supabase.
 *
 * Quando a cidade não tem registro no banco ou em QUALQUER erro, cai no fallback
 * local ([CidadeInfo.de]). Nada é memorizado: cada chamada consulta de novo.
 */
@Singleton
class CidadeInfoRepository @Inject constructor() {

    suspend fun de(cidade: String, estado: String): CidadeInfo.Info {
        // Sempre consulta ao vivo, sem cache.
        val remoto = runCatching {
            SupabaseClientProvider.client.postgrest["cidades_info"]
                .select {
                    filter {
                        eq("estado", estado)
                        eq("cidade", cidade)
                    }
                    // Only one row is used, and no order is given, so duplicate city and state
                    // entries return whichever row the server sends first.
                    limit(1)
                }
                .decodeList<Row>()
                .firstOrNull()
        }.getOrNull()

        // A missing row and a failed query are treated alike: both use the local fallback.
        return if (remoto != null) remoto.toInfo() else CidadeInfo.de(cidade, estado)
    }

    /**
     * Null text columns become empty strings, but both phone fields stay nullable.
     */
    private fun Row.toInfo() = CidadeInfo.Info(
        descricao = descricao.orEmpty(),
        gastronomia = gastronomia,
        comidaNativa = comidaNativa.orEmpty(),
        aniversario = aniversario.orEmpty(),
        festas = festas,
        ddd = ddd.orEmpty(),
        telPrefeitura = telPrefeitura,
        telTurismo = telTurismo,
    )

    /**
     * Columns left out of a row take these defaults, but estado and cidade have none, so a row
     * without them fails to decode.
     */
    @Serializable
    data class Row(
        val estado: String,
        val cidade: String,
        val descricao: String? = null,
        val gastronomia: List<String> = emptyList(),
        @SerialName("comida_nativa") val comidaNativa: String? = null,
        val aniversario: String? = null,
        val festas: List<String> = emptyList(),
        val ddd: String? = null,
        @SerialName("tel_prefeitura") val telPrefeitura: String? = null,
        @SerialName("tel_turismo") val telTurismo: String? = null,
    )
}
