package br.com.torvetix.ui.components

/**
 * Only url is required; both callbacks default to null, and equals compares them by reference.
 */
data class FotoCarrossel(
    val url: String,
    val titulo: String? = null,
    val subtitulo: String? = null,
    val atribuicao: String? = null,
    val isPropaganda: Boolean = false,
    /** Disparado quando o card aparece. */
    val onAparece: (() -> Unit)? = null,
    /** Disparado quando o user toca. */
    val onClique: (() -> Unit)? = null,
)
