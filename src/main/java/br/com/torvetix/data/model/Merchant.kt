/*
 * Holds a merchant record decoded by kotlinx.serialization, mapping snake_case JSON keys onto
 * Kotlin properties.
 */
package br.com.torvetix.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only id and name are required; an absent key falls back to an empty food type list or null.
 */
@Serializable
data class Merchant(
    val id: String,
    val name: String,
    @SerialName("food_type")
    val foodType: List<String> = emptyList(),
    @SerialName("price_range")
    val priceRange: String? = null,
    val location: String? = null,
    @SerialName("promo_description")
    val promoDescription: String? = null,
    @SerialName("created_at")
    val createdAt: String? = null
)
