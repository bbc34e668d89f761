package br.com.torvetix.ui.screens.mais

/**
 * Private, so only code in this file can use it.
 */
private data class Categoria(
    val nome:    String,
    val emoji:   String,
    val paginas: List<PaginaWeb>
)
