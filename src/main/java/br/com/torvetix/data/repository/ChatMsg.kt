package br.com.torvetix.data.repository

import kotlinx.serialization.Serializable

/** Uma mensagem de chat: papel e conteúdo. */
@Serializable
data class ChatMsg(val role: String, val content: String)
