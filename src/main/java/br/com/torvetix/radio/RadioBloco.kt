package br.com.torvetix.radio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Bloco da rádio; todos os campos são opcionais.
 */
@Serializable
data class RadioBloco(
    val id: String? = null,
    val tipo: String? = null,
    val titulo: String? = null,
    val texto: String? = null,
    @SerialName("audio_url") val audioUrl: String? = null,
    @SerialName("texto_legenda_pt") val legendaPt: String? = null,
    @SerialName("texto_legenda_en") val legendaEn: String? = null,
    val estacao: String? = null,
    val cidade: String? = null,
    val estado: String? = null,
    val origem: String? = null,
    @SerialName("duracao_s") val duracaoSeg: Int? = null
)
