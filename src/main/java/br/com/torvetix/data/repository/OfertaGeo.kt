package br.com.torvetix.data.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// Modelo de dados

@Serializable
data class OfertaGeo(
    val id: String,
    @SerialName("comerciante_id") val comercianteId: String? = null,
    val categoria: String,
    val produto: String,
    val keywords: List<String> = emptyList(),
    val preco: Double,
    @SerialName("preco_normal") val precoNormal: Double? = null,
    val cidade: String,
    val estado: String,
    val lat: Double,
    val lng: Double
)
