/*
 * Only url is required; titulo, subtitulo and atribuicao default to null.
 */
package br.com.torvetix.ui.components

data class FotoLanding(
    val url: String,
    val titulo: String? = null,
    val subtitulo: String? = null,
    val atribuicao: String? = null,
)
