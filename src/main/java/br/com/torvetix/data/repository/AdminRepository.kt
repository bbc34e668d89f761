/*
 * Wraps the Supabase auth session and Postgrest tables, views and server functions behind an admin
 * area: the signed-in user's role, a dashboard row, the moderation queue, the photo catalog,
 * plans, global config and analytics views. Each public method reads the shared client from
 * SupabaseClientProvider, builds a select, insert, update or rpc call, and decodes rows into the
 * nested @Serializable classes. Reads turn failures into null or an empty list, and most writes
 * into false or nothing, so a caller cannot tell an error from an empty result. reativarFoto,
 * atualizarPlano and atualizarConfig call logAcao only after their update returns, and every
 * server function goes through the private rpc helper, which turns a plain map into a JSON object.
 */
package br.com.torvetix.data.repository

import android.util.Log
import br.com.torvetix.data.remote.SupabaseClientProvider
import br.com.torvetix.util.LogSeguro
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Holds no state of its own; every call reads SupabaseClientProvider.client at the moment it runs,
 * so it follows whatever session that client holds.
 */
@Singleton
class AdminRepository @Inject constructor() {

    /** Papel do usuário logado em user_roles, ou null. */
    suspend fun minhaRole(): String? {
        val client = SupabaseClientProvider.client
        // runCatching turns an error while reading the session into null, so "no user signed in"
        // and "auth failed" both end with a null role.
        val uid = runCatching { client.auth.currentUserOrNull()?.id }.getOrNull()
        Log.d("AdminRepo", "minhaRole uid=$uid")
        if (uid == null) return null
        return try {
            // With limit(1) and firstOrNull, a user with several user_roles rows gets the role of
            // whichever row the server returns first, since no order is requested.
            client.postgrest["user_roles"]
                .select { filter { eq("user_uuid", uid) }; limit(1) }
                .decodeList<UserRole>().firstOrNull()?.role
        } catch (t: Throwable) {
            // Mensagem passa pelo LogSeguro antes de ir pro log.
            Log.e("AdminRepo", "erro minhaRole ${
                LogSeguro.limpa(t)
            }")
            // An error gives null, the same as having no role, so isAdmin and isModerator both
            // treat it as no access.
            null
        }
    }

    /** UUID do usuário autenticado no Supabase. */
    suspend fun meuUuid(): String? =
        runCatching { SupabaseClientProvider.client.auth.currentUserOrNull()?.id }.getOrNull()

    /**
     * Matching is exact and case-sensitive, and null is never in the list, so isAdmin(null) and
     * isAdmin("Admin") are false. Every role that passes isAdmin also passes isModerator.
     */
    fun isAdmin(role: String?) = role in listOf("admin", "owner")
    fun isModerator(role: String?) = role in listOf("moderator", "admin", "owner")

    /**
     * Only the first row of the view is read. Any column missing from that row decodes to the
     * default 0 in Dashboard, while an error or an empty view gives null.
     */
    suspend fun dashboard(): Dashboard? = runCatching {
        SupabaseClientProvider.client.postgrest["v_admin_dashboard"].select { limit(1) }.decodeList<Dashboard>().firstOrNull()
    }.getOrNull()

    /**
     * Without an argument it shows "pendente" items, newest first, at most 200. A failure,
     * including one row that cannot be decoded, gives an empty list.
     */
    suspend fun filaModeracao(statusFiltro: String = "pendente"): List<ModItem> = runCatching {
        SupabaseClientProvider.client.postgrest["moderacao_fila"]
            .select {
                filter { eq("status", statusFiltro) }
                order("created_at", Order.DESCENDING)
                limit(200)
            }.decodeList<ModItem>()
    }.getOrDefault(emptyList())

    /**
     * Unlike the list methods, aprovar, rejeitar and bloquearFoto do not catch anything, so an
     * error raised by the rpc call reaches the caller. No logAcao call follows them here.
     */
    suspend fun aprovar(filaId: String) = rpc("aprovar_moderacao", mapOf("p_fila_id" to filaId))

    suspend fun rejeitar(filaId: String, motivo: String) =
        rpc("rejeitar_moderacao", mapOf("p_fila_id" to filaId, "p_motivo" to motivo))

    suspend fun bloquearFoto(fotoId: String, motivo: String) =
        rpc("bloquear_foto", mapOf("p_foto_id" to fotoId, "p_motivo" to motivo))

    suspend fun listarFotos(
        estado: String? = null,
        cidade: String? = null,
        apenasInativas: Boolean = false,
    ): List<FotoAdmin> {
        // Each argument that is set adds its own equality condition, so both estado and cidade
        // narrow the result together. apenasInativas = false adds no condition on ativo, so active
        // and inactive photos both come back. The result is capped at 500, newest first.
        return try {
            SupabaseClientProvider.client.postgrest.get("fotos_locais")
                .select(Columns.ALL) {
                    if (estado != null) filter { eq("estado", estado) }
                    if (cidade != null) filter { eq("cidade", cidade) }
                    if (apenasInativas) filter { eq("ativo", false) }
                    order("created_at", Order.DESCENDING)
                    limit(500)
                }.decodeList<FotoAdmin>()
        } catch (_: Throwable) { emptyList() }
    }

    /** Inserir uma foto por URL. */
    suspend fun adicionarFoto(
        estado: String, cidade: String, sublocal: String?,
        url: String, atribuicao: String?, ordem: Int = 0,
    ): Boolean {
        return try {
            SupabaseClientProvider.client.postgrest.get("fotos_locais")
                .insert(buildJsonObject {
                    put("estado", estado)
                    put("cidade", cidade)
                    // sublocal is left out when null, but atribuicao is always written, so a null
                    // atribuicao is sent as an explicit JSON null.
                    if (sublocal != null) put("sublocal", sublocal)
                    put("url", url)
                    put("atribuicao", atribuicao)
                    put("ordem", ordem)
                })
            // true only means the insert did not throw. No audit entry is written for inserts.
            true
        } catch (_: Throwable) { false }
    }

    // Falhas são ignoradas em silêncio.
    suspend fun reativarFoto(fotoId: String) {
        try {
            SupabaseClientProvider.client.postgrest.get("fotos_locais")
                .update(mapOf("ativo" to true)) { filter { eq("id", fotoId) } }
            // The audit entry is written only if the update did not throw. Any error, in the
            // update or in the log, is swallowed, and the caller gets no signal.
            logAcao("reativar_foto", "fotos_locais", fotoId, null)
        } catch (_: Throwable) {}
    }

    /**
     * Returns at most 2000 places. Photo-less places are the ones with numFotos = 0.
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
        // Nullable arguments left null are omitted from the patch, so those columns keep their
        // stored values. ativo and destaque are always written. An empty beneficios list writes []
        // and clears the list, while null leaves it as it is.
        val patch = buildJsonObject {
            nome?.let { put("nome", it) }
            descricao?.let { put("descricao", it) }
            beneficios?.let { put("beneficios", JsonArray(it.map { b -> JsonPrimitive(b) })) }
            precoMensal?.let { put("preco_mensal", it) }
            precoAnual?.let { put("preco_anual", it) }
            put("ativo", ativo); put("destaque", destaque); put("atualizado_em", "now()")
        }
        SupabaseClientProvider.client.postgrest["planos"]
            .update(patch) { filter { eq("codigo", codigo) } }
        // logAcao swallows its own errors, so the result is true as soon as the update itself
        // completes.
        logAcao("editar_plano", "planos", codigo, null)
        true
    }.getOrDefault(false)

    suspend fun listarConfigs(): List<ConfigItem> = runCatching {
        SupabaseClientProvider.client.postgrest["config_global"]
            .select(Columns.ALL) { order("chave", Order.ASCENDING) }
            .decodeList<ConfigItem>()
    }.getOrElse { emptyList() }

    /** Atualiza o valor JSON de uma chave de config_global. */
    suspend fun atualizarConfig(chave: String, valor: String): Boolean = runCatching {
        // valor must be JSON text: "10" is stored as a number and "{\"a\":1}" as an object. Text
        // that Json.parseToJsonElement cannot parse throws before any request is sent, and the
        // result is false.
        SupabaseClientProvider.client.postgrest["config_global"]
            .update(buildJsonObject { put("valor", Json.parseToJsonElement(valor)); put("atualizado_em", "now()") }) {
                filter { eq("chave", chave) }
            }
        logAcao("editar_config", "config_global", chave, null)
        true
    }.getOrDefault(false)

    /**
     * At most 100 rows. Decoding needs every non-default field of AnalyticsCidade, so one
     * incomplete row empties the whole list.
     */
    suspend fun analyticsCidades30d(): List<AnalyticsCidade> = runCatching {
        SupabaseClientProvider.client.postgrest["v_analytics_cidades_30d"]
            .select(Columns.ALL) { limit(100) }
            .decodeList<AnalyticsCidade>()
    }.getOrElse { emptyList() }

    // ----- financeiro -----
    /** Receita por página nos últimos 30 dias (até 100 linhas). Lista vazia em caso de erro. */
    suspend fun receitaPorPagina30d(): List<ReceitaPagina> = runCatching {
        // Every row needs anuncios, receita_total, total_impressoes and total_cliques. estado,
        // cidade and sublocal may be missing.
        SupabaseClientProvider.client.postgrest["v_receita_por_pagina_30d"]
            .select(Columns.ALL) { limit(100) }
            .decodeList<ReceitaPagina>()
    }.getOrElse { emptyList() }

    // ----- audit + logging -----
    private suspend fun logAcao(
        acao: String,
        alvoTabela: String? = null,
        alvoId: String? = null,
        detalhes: JsonElement? = null
    ) {
        // runCatching keeps a failed audit call from failing the action that was already applied.
        runCatching {
            rpc("log_admin_acao", buildMap {
                put("p_acao", acao)
                // alvoTabela and alvoId are always sent, as JSON null when absent, while
                // p_detalhes is left out entirely when detalhes is null.
                put("p_alvo_tabela", alvoTabela)
                put("p_alvo_id", alvoId)
                if (detalhes != null) put("p_detalhes", detalhes)
            })
        }
    }

    /** Registra um pageview. Best-effort. */
    suspend fun logPageview(
        tela: String,
        estado: String? = null,
        cidade: String? = null,
        sublocal: String? = null,
        duracaoMs: Int? = null
    ) {
        // Any error is swallowed. Null arguments are left out of the call rather than sent as
        // null.
        runCatching {
            rpc("log_pageview", buildMap {
                put("p_tela", tela)
                estado?.let { put("p_estado", it) }
                cidade?.let { put("p_cidade", it) }
                sublocal?.let { put("p_sublocal", it) }
                duracaoMs?.let { put("p_duracao_ms", it) }
            })
        }
    }

    /**
     * Builds the argument object from the map and lets any exception from the call reach the
     * caller. logAcao and logPageview wrap it in runCatching, while the moderation methods do not.
     */
    private suspend fun rpc(nome: String, params: Map<String, Any?>) {
        val json = buildJsonObject {
            params.forEach { (k, v) ->
                when (v) {
                    // Values of any other type fall into the last branch and are sent as their
                    // toString() text.
                    null -> put(k, JsonNull)
                    is String -> put(k, JsonPrimitive(v))
                    is Number -> put(k, JsonPrimitive(v))
                    is Boolean -> put(k, JsonPrimitive(v))
                    is JsonElement -> put(k, v)
                    else -> put(k, JsonPrimitive(v.toString()))
                }
            }
        }
        // The function's return value is not decoded or returned. Only an exception shows a
        // failure.
        SupabaseClientProvider.client.postgrest.rpc(nome, json)
    }

    // ── Models ──

    @Serializable
    data class ConfigItem(
        val chave: String,
        val valor: JsonElement,
        val descricao: String? = null
    )

    /**
     * views, usersUnicos and diasAtivos have no defaults, so a row where any of them is missing
     * fails decoding.
     */
    @Serializable
    data class AnalyticsCidade(
        val estado: String,
        val cidade: String,
        val views: Int,
        @SerialName("users_unicos") val usersUnicos: Int,
        @SerialName("dias_ativos") val diasAtivos: Int
    )

    // ==================== DASHBOARD ====================

    // Admin statistics; each field is serialized under its snake_case name.
    @Serializable
    data class Dashboard(
        @SerialName("moderacao_pendente") val moderacaoPendente: Int = 0,
        @SerialName("fotos_bloqueadas") val fotosBloqueadas: Int = 0,
        @SerialName("total_comerciantes") val totalComerciantes: Int = 0,
        @SerialName("views_24h") val views24h: Int = 0,
        @SerialName("views_30d") val views30d: Int = 0,
        @SerialName("users_ativos_30d") val usersAtivos30d: Int = 0,
        @SerialName("receita_ads_30d") val receitaAds30d: Double = 0.0,
        @SerialName("anuncios_ativos") val anunciosAtivos: Int = 0,
    )

    /** Foto de um local, com atribuição, estado ativo e ordem de exibição. */
    @Serializable
    data class FotoAdmin(
        val id: String,
        val estado: String,
        val cidade: String,
        val sublocal: String? = null,
        val url: String,
        val atribuicao: String? = null,
        val ativo: Boolean = true,
        val ordem: Int = 0
    )
    /** Catálogo de locais. `numFotos` = quantas fotos tem (0 = sem foto). */
    @Serializable
    data class LocalCatalogo(
        val estado: String,
        val cidade: String,
        val sublocal: String? = null,
        @SerialName("num_fotos") val numFotos: Int = 0
    )

    /**
     * id, tabela and status are required. Every other column may be missing and becomes null.
     */
    @Serializable
    data class ModItem(
        val id: String,
        val tabela: String,
        @SerialName("registro_id") val registroId: String? = null,
        val campo: String? = null,
        val conteudo: String? = null,
        val motivo: String? = null,
        @SerialName("score_ia") val scoreIa: Double? = null,
        val status: String,
        @SerialName("created_at") val createdAt: String? = null
    )

    /**
     * codigo is the key that atualizarPlano filters on. id, nome and publico have no defaults and
     * must be present in every row.
     */
    @Serializable
    data class Plano(
        val id: String,
        val codigo: String,
        val nome: String,
        val descricao: String? = null,
        val publico: String,
        @SerialName("preco_mensal") val precoMensal: Double? = null,
        @SerialName("preco_anual") val precoAnual: Double? = null,
        val beneficios: List<String> = emptyList(),
        val ativo: Boolean = true,
        val destaque: Boolean = false,
        val ordem: Int = 0,
    )

    // =============================================
    // 4. Relatórios
    // =============================================

    @Serializable
    data class ReceitaPagina(
        val estado: String? = null,
        val cidade: String? = null,
        val sublocal: String? = null,
        val anuncios: Int,
        @SerialName("receita_total") val receitaTotal: Double,
        @SerialName("total_impressoes") val totalImpressoes: Int,
        @SerialName("total_cliques") val totalCliques: Int
    )

    /**
     * minhaRole reads only role from this row. userUuid is the column it filters on.
     */
    @Serializable
    data class UserRole(
        @SerialName("user_uuid") val userUuid: String,
        val role: String
    )
}
