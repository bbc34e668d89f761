package br.com.torvetix.data.repository

import br.com.torvetix.data.remote.SupabaseClientProvider
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.result.decodeList
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

@Singleton
class AdminRepository @Inject constructor() {

    // ----- financeiro -----
    /** Receita por página nos últimos 30 dias (até 100 linhas). Lista vazia em caso de erro. */
    suspend fun receitaPorPagina30d(): List<ReceitaPagina> = runCatching {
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
        // Any failure, including serialization, is swallowed, so auditing never interrupts the
        // calling admin action.
        runCatching {
            // Table and id are always sent, as JSON null when absent, but details are left out
            // entirely when null, so only that parameter can fall back to a server-side default.
            rpc("log_admin_acao", buildMap {
                put("p_acao", acao)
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
        runCatching {
            rpc("log_pageview", buildMap {
                put("p_tela", tela)
                // Absent values are omitted rather than sent as null.
                estado?.let { put("p_estado", it) }
                cidade?.let { put("p_cidade", it) }
                sublocal?.let { put("p_sublocal", it) }
                duracaoMs?.let { put("p_duracao_ms", it) }
            })
        }
    }

    private suspend fun rpc(nome: String, params: Map<String, Any?>) {
        val json = buildJsonObject {
            params.forEach { (k, v) ->
                when (v) {
                    // A null value is still sent as an explicit JSON null, not dropped.
                    null -> put(k, JsonNull)
                    is String -> put(k, JsonPrimitive(v))
                    is Number -> put(k, JsonPrimitive(v))
                    is Boolean -> put(k, JsonPrimitive(v))
                    is JsonElement -> put(k, v)
                    else -> put(k, JsonPrimitive(v.toString()))
                }
            }
        }
        SupabaseClientProvider.client.postgrest.rpc(nome, json)
    }

}
