/*
 * Holds one record of a product, its place, quantities, target price and coordinates, which
 * kotlinx.serialization maps to and from JSON.
 */
package br.com.torvetix.data.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Four fields take snake_case JSON keys through SerialName. Keywords may be absent and then
 * becomes an empty list, but decoding fails when any other property is missing.
 */
@Serializable
data class ColetivaGeo(
    val id: String,
    val horizonte: String,
    val categoria: String,
    val produto: String,
    val keywords: List<String> = emptyList(),
    val cidade: String,
    val estado: String,
    @SerialName("qtd_min") val qtdMin: Int,
    @SerialName("qtd_atual") val qtdAtual: Int,
    val faltam: Int,
    @SerialName("preco_meta") val precoMeta: Double,
    @SerialName("sulcoins_compromisso") val sulcoinsCompromisso: Int,
    val status: String,
    val lat: Double,
    val lng: Double,
)
