/*
 * Holds a wallet balance for kotlinx.serialization, keyed by wallet_uuid.
 */
package br.com.torvetix.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Balance is a whole-number Long, and both fields are required.
 */
@Serializable
data class WalletBalance(
    @SerialName("wallet_uuid") val walletUuid: String,
    val balance: Long,
)
