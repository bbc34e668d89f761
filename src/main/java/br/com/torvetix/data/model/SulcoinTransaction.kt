/*
 * Holds one decoded wallet transaction, mapping snake_case JSON keys such as wallet_uuid onto
 * Kotlin properties.
 */
package br.com.torvetix.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field defaults to null, so decoding still succeeds when any key is absent.
 */
@Serializable
data class SulcoinTransaction(
    val id: String? = null,
    @SerialName("wallet_uuid") val walletUuid: String? = null,
    val amount: Long? = null,
    val type: String? = null,
    val message: String? = null,
    @SerialName("created_at") val createdAt: String? = null
)
