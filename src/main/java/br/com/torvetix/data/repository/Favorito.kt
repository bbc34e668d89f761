package br.com.torvetix.data.repository

import kotlinx.serialization.Serializable

/**
 * Favorito salvo localmente; identificado por estado, cidade e sublocal.
 */
@Serializable
data class Favorito(
    val estado: String,
    val cidade: String,
    val sublocal: String? = null,
    val tipo: String,
    val addedAt: Long = System.currentTimeMillis(),
) {
    /**
     * A null sublocal becomes "_", so estado RS with cidade Torres gives "RS|Torres|_".
     */
    val chave: String get() = "$estado|$cidade|${sublocal ?: "_"}"
    val nomeExibicao: String get() = sublocal ?: cidade
}
