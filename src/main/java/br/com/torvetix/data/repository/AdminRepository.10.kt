package br.com.torvetix.data.repository

import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Singleton
class AdminRepository {
    /**
     * Fields with defaults may be absent from incoming JSON; a missing id, codigo, nome or publico
     * makes decoding fail.
     */
    @Serializable
    data class Plano(
        val id: String,
        val codigo: String,
        val nome: String,
        val descricao: String? = null,
        val publico: String,
        @SerialName("preco_mensal") val precoMensal: Double? = null,
        @SerialName("preco_anual") val precoAnual: Double? = null,
        val beneficios: List<String> = emptyList(),
        val ativo: Boolean = true,
        val destaque: Boolean = false,
        val ordem: Int = 0,
    )

}
