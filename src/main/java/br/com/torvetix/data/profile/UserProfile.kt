/*
 * Holds a serializable household profile of optional answers and preference lists, with an honesty
 * score defaulting to 100, and scores how complete it is.
 */
package br.com.torvetix.data.profile

import kotlinx.serialization.Serializable

@Serializable
data class UserProfile(
    val familiaTamanho: Int? = null,
    val temFilhos: Boolean? = null,
    val rotina: List<String> = emptyList(),
    val gostos: List<String> = emptyList(),
    val comprasMes: List<String> = emptyList(),
    val wishlist: List<String> = emptyList(),
    val honestidadeScore: Int = 100,
    val atualizadoEm: Long = System.currentTimeMillis(),
) {
    /** Weighted profile completeness, capped at 100. */
    fun completude(): Int {
        // Weights sum to exactly 100 and temFilhos is not counted; for example, a set family size
        // plus a non-empty wishlist scores 45.
        var score = 0
        if (familiaTamanho != null) score += 20
        if (rotina.isNotEmpty()) score += 15
        if (gostos.isNotEmpty()) score += 15
        if (comprasMes.isNotEmpty()) score += 25
        if (wishlist.isNotEmpty()) score += 25
        return score.coerceAtMost(100)
    }
}
