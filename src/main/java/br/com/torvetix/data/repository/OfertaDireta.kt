/*
 * Models one direct offer for kotlinx.serialization, reading two fields from snake_case keys.
 */
package br.com.torvetix.data.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent keywords or preco_normal decode to an empty list or null; all other keys are required.
 */
@Serializable
data class OfertaDireta(
    val id: String,
    @SerialName("comerciante_id") val comercianteId: String,
    val categoria: String,
    val produto: String,
    val keywords: List<String> = emptyList(),
    val preco: Double,
    @SerialName("preco_normal") val precoNormal: Double? = null,
    val cidade: String,
    val estado: String
)
