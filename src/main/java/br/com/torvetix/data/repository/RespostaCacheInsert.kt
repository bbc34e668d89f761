/*
 * Describes one question-and-answer record to serialize, with the question's hash and original
 * text under snake_case keys.
 */
package br.com.torvetix.data.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Category, city and state default to null, so callers may leave them out.
 */
@Serializable
internal data class RespostaCacheInsert(
    @SerialName("pergunta_hash") val perguntaHash: String,
    @SerialName("pergunta_original") val perguntaOriginal: String,
    val resposta: String,
    val categoria: String? = null,
    val cidade: String? = null,
    val estado: String? = null
)
