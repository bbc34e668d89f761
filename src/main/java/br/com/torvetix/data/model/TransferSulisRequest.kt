/*
 * Carries source, target, amount and message as a serializable body whose JSON keys take a p_
 * prefix.
 */
package br.com.torvetix.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the message has a default, an empty string.
 */
@Serializable
data class TransferSulisRequest(
    @SerialName("p_from") val pFrom: String,
    @SerialName("p_to") val pTo: String,
    @SerialName("p_amount") val pAmount: Long,
    @SerialName("p_message") val pMessage: String = ""
)
