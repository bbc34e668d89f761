package br.com.torvetix.data.repository

import br.com.torvetix.data.remote.SupabaseClientProvider
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order
import javax.inject.Singleton
import kotlinx.serialization.json.Json

@Singleton
class AdminRepository {

    /**
     * Errors return an empty list, which looks the same as having no rows.
     */
    suspend fun listarConfigs(): List<ConfigItem> = runCatching {
        SupabaseClientProvider.client.postgrest["config_global"]
            .select(Columns.ALL) { order("chave", Order.ASCENDING) }
            .decodeList<ConfigItem>()
    }.getOrElse { emptyList() }

    /** Atualiza o valor JSON de uma chave de config_global. */
    suspend fun atualizarConfig(chave: String, valor: String): Boolean = runCatching {
        SupabaseClientProvider.client.postgrest["config_global"]
            .update(mapOf("valor" to Json.parseToJsonElement(valor), "atualizado_em" to "now()")) {
                filter { eq("chave", chave) }
            }
        // If logging throws, false is returned even though the update already ran.
        logAcao("editar_config", "config_global", chave, null)
        true
    }.getOrDefault(false)

    suspend fun analyticsCidades30d(): List<AnalyticsCidade> = runCatching {
        // Capped at 100 rows.
        SupabaseClientProvider.client.postgrest["v_analytics_cidades_30d"]
            .select(Columns.ALL) { limit(100) }
            .decodeList<AnalyticsCidade>()
    }.getOrElse { emptyList() }
}
