/*
 * Serializable sampling settings; snake_case property names become the JSON keys unchanged.
 */
package br.com.torvetix.data.repository

import kotlinx.serialization.Serializable

@Serializable
data class ChatOptions(
    val temperature: Double = 0.7,
    val top_p: Double = 0.9,
    val num_predict: Int = 1024
)
