/*
 * Holds one cached answer as a kotlinx.serialization record, mapping snake_case keys for the
 * question hash and original question.
 */
package br.com.torvetix.data.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent category, city or state keys decode as null, and absent hits as 1.
 */
@Serializable
data class RespostaCache(
    val id: String,
    @SerialName("pergunta_hash") val perguntaHash: String,
    @SerialName("pergunta_original") val perguntaOriginal: String,
    val resposta: String,
    val categoria: String? = null,
    val cidade: String? = null,
    val estado: String? = null,
    val hits: Int = 1
)
