package br.com.torvetix.data.repository

import br.com.torvetix.data.remote.SupabaseClientProvider
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AdminRepository @Inject constructor() {
    /**
     * Any failure becomes an empty list, so an error looks the same as no rows; at most 2000 rows
     * are read.
     */
    suspend fun catalogoLocais(): List<LocalCatalogo> = runCatching {
        SupabaseClientProvider.client.postgrest["v_fotos_por_local"]
            .select(Columns.ALL) { limit(2000) }
            .decodeList<LocalCatalogo>()
    }.getOrDefault(emptyList())

    // ── Planos ────────────────────────────────────────────────────────────
    suspend fun listarPlanos(): List<Plano> = runCatching {
        SupabaseClientProvider.client.postgrest["planos"]
            .select(Columns.ALL) { order("ordem", Order.ASCENDING) }
            .decodeList<Plano>()
    }.getOrDefault(emptyList())

    suspend fun atualizarPlano(
        codigo: String, nome: String?, descricao: String?, beneficios: List<String>?,
        precoMensal: Double?, precoAnual: Double?, ativo: Boolean, destaque: Boolean,
    ): Boolean = runCatching {
        // A null argument leaves that column unchanged; ativo and destaque are always written.
        val patch = buildMap<String, Any?> {
            nome?.let { put("nome", it) }
            descricao?.let { put("descricao", it) }
            beneficios?.let { put("beneficios", it) }
            precoMensal?.let { put("preco_mensal", it) }
            precoAnual?.let { put("preco_anual", it) }
            put("ativo", ativo); put("destaque", destaque); put("atualizado_em", "now()")
        }
        SupabaseClientProvider.client.postgrest["planos"]
            .update(patch) { filter { eq("codigo", codigo) } }
        // Runs after the update; if it throws, the result is false although the plan was already
        // changed.
        logAcao("editar_plano", "planos", codigo, null)
        true
    }.getOrDefault(false)
}
