/*
 * Holds one chat history record for kotlinx.serialization, with three properties mapped to
 * snake_case keys.
 */
package br.com.torvetix.data.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The id and updatedAt default to null, so callers can build a row without them.
 */
@Serializable
data class ChatHistoryRow(
    val id: String? = null,
    @SerialName("user_uuid") val userUuid: String,
    @SerialName("ia_name") val iaName: String,
    val messages: String,
    @SerialName("updated_at") val updatedAt: String? = null,
)
