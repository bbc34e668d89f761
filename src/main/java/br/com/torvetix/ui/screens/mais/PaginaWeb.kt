package br.com.torvetix.ui.screens.mais

// ── Modelos ──
data class PaginaWeb(
    val slug:    String,
    val titulo:  String,
    val emoji:   String,
    val cor:     Long
)
