/*
 * Finds open collective purchases and active direct offers for a set of search keywords by reading
 * rows from Supabase and filtering them in memory. A row matches when one of its keywords equals a
 * query keyword, or when its product name contains one, ignoring case. Both methods log any
 * failure and return an empty list instead.
 */
package br.com.torvetix.data.repository

import android.util.Log
import br.com.torvetix.data.remote.SupabaseClientProvider
import br.com.torvetix.util.LogSeguro
import io.github.jan.supabase.postgrest.postgrest
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Casa as keywords com as compras coletivas abertas e com as ofertas
 * diretas ativas.
 */
@Singleton
class ComprasColetivasRepository @Inject constructor() {

    /**
     * Top [limite] coletivas casando ≥1 keyword (preferência de cidade, depois
     * maior match, depois menor faltam). Nunca lança — devolve vazio em erro.
     */
    suspend fun matchColetivas(
        keywords: List<String>,
        cidade: String?,
        estado: String?,
        limite: Int = 8,
    ): List<ColetivaAberta> {
        if (keywords.isEmpty()) return emptyList()
        // Lowercasing once into a set makes matching case-insensitive and collapses duplicate
        // keywords.
        val kw = keywords.map { it.lowercase() }.toSet()
        return runCatching {
            val todos = SupabaseClientProvider.client.postgrest["v_coletivas_abertas"]
                .select {
                    filter {
                        // The state is filtered on the server only when given; city is left out
                        // here so it can rank results instead of excluding them.
                        if (!estado.isNullOrBlank()) eq("estado", estado)
                    }
                    // Only the first 200 rows are matched, so matching rows past that cap are
                    // never seen.
                    limit(200)
                }
                .decodeList<ColetivaAberta>()

            // Rows in the caller's city sort first. Example: a same-city row with score 1 beats an
            // other-city row with score 3; ties fall back to the smaller faltam.
            val cidadeNorm = cidade?.lowercase() ?: ""
            todos
                .filter { it.keywords.any { k -> k.lowercase() in kw } ||
                          kw.any { k -> it.produto.lowercase().contains(k) } }
                .sortedWith(
                    compareByDescending<ColetivaAberta> { it.cidade.lowercase() == cidadeNorm }
                        .thenByDescending { score(it.keywords, kw) }
                        .thenBy { it.faltam }
                )
                .take(limite)
        }.onFailure {
            Log.w("ColetivasRepo", "matchColetivas falhou: ${LogSeguro.limpa(it)}")
        }.getOrDefault(emptyList())
    }

    /**
     * Top [limite] ofertas diretas ativas casando ≥1 keyword, na ordem em que
     * chegam do servidor.
     *
     * Nunca lança: devolve vazio em caso de erro.
     */
    suspend fun matchOfertas(
        keywords: List<String>,
        cidade: String?,
        limite: Int = 5,
    ): List<OfertaDireta> {
        if (keywords.isEmpty()) return emptyList()
        val kw = keywords.map { it.lowercase() }.toSet()
        return runCatching {
            val todas = SupabaseClientProvider.client.postgrest["ofertas"]
                .select {
                    filter {
                        eq("ativo", true)
                        // Here city is an exact server-side filter, so offers from other cities
                        // are excluded, not ranked lower.
                        if (!cidade.isNullOrBlank()) eq("cidade", cidade)
                    }
                    limit(100)
                }
                .decodeList<OfertaDireta>()

            todas
                .filter { it.keywords.any { k -> k.lowercase() in kw } ||
                          kw.any { k -> it.produto.lowercase().contains(k) } }
                .take(limite)
        }.onFailure {
            Log.w("ColetivasRepo", "matchOfertas falhou: ${LogSeguro.limpa(it)}")
        }.getOrDefault(emptyList())
    }

    /**
     * Counts each alvo entry found in consulta, so ["Leite","leite"] against {"leite"} scores 2.
     */
    fun score(alvo: List<String>, consulta: Set<String>): Int =
        alvo.count { it.lowercase() in consulta }
}
