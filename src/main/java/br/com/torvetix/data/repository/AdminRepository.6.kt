package br.com.torvetix.data.repository

import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Singleton
class AdminRepository {

    // ── Models ──

    @Serializable
    data class ConfigItem(
        val chave: String,
        val valor: JsonElement,
        val descricao: String? = null
    )

    /**
     * JSON keys users_unicos and dias_ativos map to the camelCase fields; no field has a default,
     * so any missing key fails decoding.
     */
    @Serializable
    data class AnalyticsCidade(
        val estado: String,
        val cidade: String,
        val views: Int,
        @SerialName("users_unicos") val usersUnicos: Int,
        @SerialName("dias_ativos") val diasAtivos: Int
    )
}
