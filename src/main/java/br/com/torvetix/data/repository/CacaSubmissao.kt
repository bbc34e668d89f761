/*
 * Holds one photo submission for a waypoint, mapping its snake_case JSON keys to Kotlin properties
 * through kotlinx.serialization.
 */
package br.com.torvetix.data.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When decoding, absent aprovado, motivo and sulcoins_creditados keys take their defaults of null,
 * null and 0.
 */
@Serializable
data class CacaSubmissao(
    val id: String,
    @SerialName("user_id") val userId: String,
    @SerialName("waypoint_id") val waypointId: String,
    @SerialName("foto_path") val fotoPath: String,
    @SerialName("lat_foto") val latFoto: Double,
    @SerialName("lng_foto") val lngFoto: Double,
    @SerialName("ts_foto") val tsFoto: String,
    val aprovado: Boolean? = null,
    val motivo: String? = null,
    @SerialName("sulcoins_creditados") val sulcoinsCreditados: Int = 0,
)
