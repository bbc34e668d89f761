package br.com.torvetix.ui.components

import androidx.compose.ui.graphics.Color

/**
 * Private, so this color triple is usable only within this file.
 */
private data class CorCategoria(val bg: Color, val border: Color, val glow: Color)
