package br.com.torvetix.data.repository

import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Singleton
class AdminRepository {
    /**
     * Decoding fails without id, tabela or status; other absent keys become null, and SerialName
     * maps the snake_case JSON keys.
     */
    @Serializable
    data class ModItem(
        val id: String,
        val tabela: String,
        @SerialName("registro_id") val registroId: String? = null,
        val campo: String? = null,
        val conteudo: String? = null,
        val motivo: String? = null,
        @SerialName("score_ia") val scoreIa: Double? = null,
        val status: String,
        @SerialName("created_at") val createdAt: String? = null
    )
}
