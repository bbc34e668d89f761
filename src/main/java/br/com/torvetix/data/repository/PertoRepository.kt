/*
 * Searches two Supabase views, one for offers and one for group purchases, then filters their rows
 * on the device by distance and keyword match. It merges the survivors into one list sorted by
 * distance. A non-blank estado is filtered on the server, and each query returns at most 300 rows.
 * Ids are prefixed "o:" or "c:", so the two sources never clash.
 */
package br.com.torvetix.data.repository

import android.util.Log
import br.com.torvetix.data.remote.SupabaseClientProvider
import br.com.torvetix.location.distanceMeters
import br.com.torvetix.util.LogSeguro
import io.github.jan.supabase.postgrest.postgrest
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class PertoRepository @Inject constructor() {

    /**
     * Ofertas e coletivas a até [raioMetros] metros do usuário cujas keywords
     * (ou o nome do produto) casam com as keywords do usuário; sem keywords,
     * tudo dentro do raio entra. Resultado ordenado pela distância.
     */
    suspend fun buscarPerto(
        userLat: Double,
        userLng: Double,
        keywordsUsuario: List<String>,
        estado: String?,
        raioMetros: Double
    ): List<PontoPerto> {
        // Lowercasing makes matching case-insensitive, and the set makes the exact-keyword test a
        // hash lookup.
        val meusKw = keywordsUsuario.map { it.lowercase() }.toSet()
        val resultado = mutableListOf<PontoPerto>()
        val tag = "PertoRepo"

        // Cada fonte isolada: uma falha não derruba a outra.
        runCatching {
            // Only the returned rows, at most 300, are checked for distance, so rows beyond them
            // are never considered.
            val ofertas = SupabaseClientProvider.client.postgrest["v_ofertas_geo"]
                .select { filter { estado?.takeIf { it.isNotBlank() }?.let { eq("estado", it) } }; limit(300) }
                .decodeList<OfertaGeo>()
            for (o in ofertas) {
                val d = distanceMeters(userLat, userLng, o.lat, o.lng)
                if (d > raioMetros) continue
                // A row passes on an exact keyword match or when a user keyword is a substring of
                // the product name, e.g. "arroz" matches "Arroz Integral 5kg".
                if (meusKw.isEmpty() || o.keywords.any { it.lowercase() in meusKw } ||
                    meusKw.any { o.produto.lowercase().contains(it) }) {
                    // The old price shows only when it is higher, e.g. preco 9.9 and precoNormal
                    // 12.5 give "R$ 9.90 (de R$ 12.50)", using the default locale's decimal
                    // separator.
                    resultado += PontoPerto(
                        "o:${o.id}", o.produto,
                        String.format("R$ %.2f", o.preco) +
                            (o.precoNormal?.takeIf { it > o.preco }?.let { String.format(" (de R$ %.2f)", it) } ?: ""),
                        o.lat, o.lng, d, PontoPerto.Tipo.OFERTA, o.keywords
                    )
                }
            }
        }.onFailure { Log.w(tag, "ofertas falhou: ${LogSeguro.limpa(it)}") }

        runCatching {
            val coletivas = SupabaseClientProvider.client.postgrest["v_coletivas_geo"]
                .select { filter { estado?.takeIf { it.isNotBlank() }?.let { eq("estado", it) } }; limit(300) }
                .decodeList<ColetivaGeo>()
            for (c in coletivas) {
                val d = distanceMeters(userLat, userLng, c.lat, c.lng)
                if (d > raioMetros) continue
                if (meusKw.isEmpty() || c.keywords.any { it.lowercase() in meusKw } ||
                    meusKw.any { c.produto.lowercase().contains(it) }) {
                    // A faltam of zero or less reads "fechando quórum". The string is interpolated
                    // first, then format fills %.2f with precoMeta.
                    resultado += PontoPerto(
                        "c:${c.id}", c.produto,
                        "R$ %.2f • ${if (c.faltam <= 0) "fechando quórum" else "falta ${c.faltam}"} (${c.sulcoinsCompromisso} SC)"
                            .format(c.precoMeta),
                        c.lat, c.lng, d, PontoPerto.Tipo.COLETIVA, c.keywords
                    )
                }
            }
        }.onFailure { Log.w(tag, "coletivas falhou: ${LogSeguro.limpa(it)}") }

        // sortedBy is stable, so at equal distances offers stay ahead of group purchases.
        return resultado.sortedBy { it.distanciaM }
    }

}
