package br.com.torvetix.data.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Linha enviada a `caca_submissoes`; tsFoto é o instante ISO-8601 da captura.
 */
@Serializable
data class SubmissaoInsert(
    @SerialName("user_id") val userId: String,
    @SerialName("waypoint_id") val waypointId: String,
    @SerialName("foto_path") val fotoPath: String,
    @SerialName("lat_foto") val latFoto: Double,
    @SerialName("lng_foto") val lngFoto: Double,
    @SerialName("ts_foto") val tsFoto: String,
)
