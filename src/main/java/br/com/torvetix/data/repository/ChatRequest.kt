/*
 * Serializable chat request: model, messages and fields defaulting to non-streaming with default
 * options.
 */
package br.com.torvetix.data.repository

import kotlinx.serialization.Serializable

@Serializable
data class ChatRequest(
    val model: String,
    val messages: List<ChatMsg>,
    val stream: Boolean = false,
    val keep_alive: String = "24h",
    val options: ChatOptions = ChatOptions()
)
