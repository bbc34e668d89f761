package br.com.torvetix.data.repository

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Compra coletiva aberta. */
@Serializable
data class ColetivaAberta(
    val id: String,
    val horizonte: String,
    val categoria: String,
    val produto: String,
    val keywords: List<String> = emptyList(),
    val cidade: String,
    val estado: String,
    val bairro: String? = null,
    @SerialName("qtd_min") val qtdMin: Int,
    @SerialName("qtd_atual") val qtdAtual: Int,
    val faltam: Int,
    @SerialName("preco_meta") val precoMeta: Double,
    @SerialName("preco_unit_normal") val precoNormal: Double? = null,
    @SerialName("sulcoins_compromisso") val sulcoinsCompromisso: Int,
    val validade: String? = null,
    val status: String
)
