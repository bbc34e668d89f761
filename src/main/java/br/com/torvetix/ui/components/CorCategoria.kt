package br.com.torvetix.ui.components

import androidx.compose.ui.graphics.Color

/**
 * Fill, border and glow colours of one FAB category.
 */
internal data class CorCategoria(val bg: Color, val border: Color, val glow: Color)
