package br.com.torvetix.ui.screens.mais

/**
 * Grupo de páginas do site mostrado em [MaisScreen].
 */
internal data class Categoria(
    val nome:    String,
    val emoji:   String,
    val paginas: List<PaginaWeb>
)
