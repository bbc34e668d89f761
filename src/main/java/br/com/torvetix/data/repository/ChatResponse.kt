/*
 * Serializable wrapper holding the single ChatMsg carried in a chat reply.
 */
package br.com.torvetix.data.repository

import kotlinx.serialization.Serializable

@Serializable
internal data class ChatResponse(val message: ChatMsg)
