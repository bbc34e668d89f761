package br.com.torvetix.data.repository

import android.util.Log

import br.com.torvetix.data.remote.SupabaseClientProvider
import br.com.torvetix.util.LogSeguro

import io.github.jan.supabase.postgrest.postgrest

import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

import javax.inject.Inject
import javax.inject.Singleton

/**
 * Acesso à tabela `respostas_cache` do Supabase.
 *
 * Todos os métodos suspend engolem exceções retornando null/void, apenas
 * registrando a falha no log.
 */
@Singleton
class RespostasCacheRepository @Inject constructor() {

    /**
     * Normaliza a pergunta para virar chave estável (lowercase + sem pontuação +
     * espaços colapsados).
     */
    fun normaliza(texto: String): String =
        texto
            .lowercase()
            .trim()
            .replace(Regex("[.,!?¿¡;:\"'()\\[\\]{}]"), "")
            .replace(Regex("\\s+"), " ")
            .trim()

    /**
     * Procura hit por (hash, cidade); cidade nula é tratada como vazia.
     * Retorna a resposta ou null.
     */
    suspend fun buscar(perguntaHash: String, cidade: String?): RespostaCache? = runCatching {
        SupabaseClientProvider.client.postgrest["respostas_cache"]
            .select {
                filter {
                    eq("pergunta_hash", perguntaHash)
                    // Null city is sent as the empty string, matching what salvar stores, so an
                    // answer saved without a city can still be found.
                    eq("cidade", cidade.orEmpty())
                }
                // Reads one row only; salvar does a plain insert, so the same hash and city can
                // repeat, and no order decides which row comes back.
                limit(1)
            }
            .decodeList<RespostaCache>()
            .firstOrNull()
    }.onFailure { Log.e("CacheRepo", "buscar falhou: ${LogSeguro.limpa(it)}") }.getOrNull()

    /**
     * Grava uma resposta no cache.
     */
    suspend fun salvar(
        perguntaHash: String,
        perguntaOriginal: String,
        resposta: String,
        categoria: String? = null,
        cidade: String? = null,
        estado: String? = null
    ) {
        // Best effort: a failed insert is only logged, so the caller cannot tell whether the
        // answer was cached.
        runCatching {
            SupabaseClientProvider.client.postgrest["respostas_cache"].insert(
                listOf(
                    RespostaCacheInsert(
                        perguntaHash,
                        perguntaOriginal,
                        resposta,
                        categoria,
                        cidade.orEmpty(),
                        estado
                    )
                )
            )
        }.onFailure { Log.w("CacheRepo", "salvar falhou: ${LogSeguro.limpa(it)}") }
    }

    /**
     * Incrementa o contador de hits do cache.
     */
    suspend fun bumpHits(id: String) {
        runCatching {
            // The count is raised inside the database function, so nothing is read here first.
            SupabaseClientProvider.client.postgrest.rpc(
                function = "bump_resposta_cache",
                parameters = buildJsonObject { put("p_id", id) }
            )
        }.onFailure { Log.w("CacheRepo", "bumpHits falhou: ${LogSeguro.limpa(it)}") }
    }
}
