package br.com.torvetix.ui.components

import androidx.compose.ui.graphics.Color

/**
 * Value type: two stars with equal fields compare equal and share a hash code.
 */
private data class Estrela(
    val cx: Float, val cy: Float, val r: Float,
    val cor: Color,
    val dxPico: Float, val dyPico: Float, val escalaPico: Float,
)
