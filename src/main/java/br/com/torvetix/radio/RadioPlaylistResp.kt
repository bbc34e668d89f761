/*
 * Holds a radio playlist response decoded by kotlinx.serialization, mapping snake_case JSON keys
 * onto properties.
 */
package br.com.torvetix.radio

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so any absent key decodes to an empty list, null or false instead
 * of failing.
 */
@Serializable
data class RadioPlaylistResp(
    @SerialName("playlist") val blocos: List<RadioBloco> = emptyList(),
    @SerialName("cidade_resolvida") val cidade: String? = null,
    @SerialName("estado_resolvido") val estado: String? = null,
    @SerialName("estacao_filtro") val estacao: String? = null,
    val total: Int? = null,
    @SerialName("tem_urgente") val temUrgente: Boolean = false,
)
