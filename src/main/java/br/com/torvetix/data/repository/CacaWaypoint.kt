/*
 * Holds one point, with order, coordinates and radius, as an immutable kotlinx.serialization
 * value.
 */
package br.com.torvetix.data.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Three properties use snake_case keys via SerialName; the rest keep their Kotlin names.
 */
@Serializable
data class CacaWaypoint(
    val id: String,
    @SerialName("trilha_id") val trilhaId: String,
    val ordem: Int,
    val nome: String,
    @SerialName("prompt_foto") val promptFoto: String,
    val lat: Double,
    val lng: Double,
    @SerialName("raio_m") val raioM: Int,
)
