/*
 * Holds a user record for kotlinx.serialization, with snake_case JSON keys mapped onto camelCase
 * properties.
 */
package br.com.torvetix.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and name are required when decoding, because every other property has a default.
 */
@Serializable
data class User(
    val id: String,
    val name: String,
    val rg: String? = null,
    val paid: Boolean = false,
    @SerialName("paid_at") val paidAt: String? = null,
    @SerialName("terms_accepted") val termsAccepted: Boolean? = null,
    @SerialName("created_at") val createdAt: String? = null,
)
