package br.com.torvetix.data.model

import kotlinx.serialization.Serializable

/**
 * Linha de `localidades`: sublocal null é a própria cidade. `tipo` é "praia", "bairro",
 * "atração", "histórico", "produtora"…
 */
@Serializable
data class Localidade(
    val id: String,
    val estado: String,
    val cidade: String,
    val sublocal: String? = null,
    val tipo: String = "",
    val descricao: String? = null
) {
    /** Nome exibido: o sublocal, ou a cidade quando não há. */
    val nome: String get() = sublocal ?: cidade
}
