/*
 * Holds one serializable record with place fields, a sulcoinsPremio amount and a waypoint count,
 * read from snake_case keys.
 */
package br.com.torvetix.data.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding, a missing descricao becomes null and a missing qtd_waypoints becomes 0, while
 * every other field must be present.
 */
@Serializable
data class CacaTrilha(
    val id: String,
    val nome: String,
    val descricao: String? = null,
    val cidade: String,
    val estado: String,
    @SerialName("sulcoins_premio") val sulcoinsPremio: Int,
    @SerialName("qtd_waypoints") val qtdWaypoints: Int = 0
)
