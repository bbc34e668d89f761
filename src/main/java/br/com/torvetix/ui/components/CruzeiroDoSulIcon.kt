package br.com.torvetix.ui.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Ícone compacto do Cruzeiro do Sul (5 estrelas): estrelas coloridas
 * (azul, verde, vermelho, amarelo + branca) que se movem levemente
 * no próprio lugar.
 *
 * Cada estrela é desenhada com `radialGradient` no `Canvas`, em escala
 * pequena para caber em um `IconButton`/`AppBar`.
 *
 * A "dança" é um deslocamento curto com recuo, animado por keyframes e
 * aplicado a cada estrela, junto com uma variação de tamanho.
 */
@Composable
fun CruzeiroDoSulIcon(
    modifier: Modifier = Modifier,
    animar: Boolean = true,
) {
    val transition = rememberInfiniteTransition(label = "cruzeiro-do-sul")

    // Fase 0 -> 1 -> 0 a cada 3 segundos.
    val fase = if (!animar) {
        // Phase 0 draws every star at its base position and base radius.
        0f
    } else {
        // Both ends of each cycle are 0, so Restart loops without a visible jump.
        val progresso by transition.animateFloat(
            initialValue = 0f,
            targetValue = 0f,
            animationSpec = infiniteRepeatable(
                animation = keyframes {
                    durationMillis = 3000
                    0f at 0
                    // The peak is at 1350 ms, so the move outward takes 1.35 s and the return
                    // takes 1.65 s.
                    1f at 1350
                    0f at 3000
                },
                repeatMode = RepeatMode.Restart,
            ),
            label = "fase",
        )
        progresso
    }

    // Canvas has no intrinsic size, so the modifier must set one or nothing is drawn.
    Canvas(modifier = modifier) {
        // This uses the smaller side so the 96x96 layout always fits. A 48 px canvas gives 0.5,
        // which puts the top star at (24, 8) with radius 8.
        val escalaTela = size.minDimension / 96f

        ESTRELAS.forEach { e ->
            val cx = (e.cx + e.dxPico * fase) * escalaTela
            val cy = (e.cy + e.dyPico * fase) * escalaTela
            // At phase 1 the top star sits at (48, 30) in the viewport, with radius 16 × 1.25 =
            // 20.
            val raio = e.r * (1f + (e.escalaPico - 1f) * fase) * escalaTela

            // Brilho radial: cor opaca no centro -> transparente na borda.
            drawCircle(
                brush = Brush.radialGradient(
                    colors = listOf(e.cor.copy(alpha = 0.95f), e.cor.copy(alpha = 0f)),
                    center = Offset(cx, cy),
                    radius = raio,
                ),
                radius = raio,
                center = Offset(cx, cy),
            )
            // Núcleo branco brilhante
            drawCircle(
                color = Color.White.copy(alpha = 0.9f),
                radius = raio * 0.16f,
                center = Offset(cx, cy),
            )
        }
    }
}

/**
 * Descreve uma estrela como círculo com gradiente radial + deslocamento e
 * variação de tamanho durante a animação.
 * Coordenadas em um sistema 96x96.
 */
private data class Estrela(
    val cx: Float,
    val cy: Float,
    val r: Float,
    val cor: Color,
    val dxPico: Float,
    val dyPico: Float,
    val escalaPico: Float,
)

// Coordenadas em um viewport 96x96. O Canvas escala para o tamanho real
// informado pelo Modifier.
private val ESTRELAS = listOf(
    Estrela(48f, 16f, 16f, Color(0xFF4FB4FF), 0f, 14f, 1.25f),  // superior, azul
    Estrela(20f, 46f,  14f, Color(0xFF3BFF9A), 16f, 2f,  1.25f),  // esquerda, verde
    Estrela(74f, 38f,  13f, Color(0xFFFF5B5B), -14f, 6f,  1.25f),  // direita, vermelho
    Estrela(52f, 74f,  18f, Color(0xFFFFDE5B), -3f, -14f, 1.3f),  // inferior, amarelo
    Estrela(62f, 54f,   8f, Color(0xFFFFFFFF),  -8f, -4f, 1.4f),  // interior, branca menor
)
