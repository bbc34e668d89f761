package br.com.torvetix.ui.components

/**
 * Item de "Mais votados"; [fotoUrl] é opcional.
 */
data class MaisVotado(
    val emoji: String,
    val nome: String,
    val categoria: String,
    val votos: Int,
    val fotoUrl: String? = null,
)
