/*
 * A 28 dp round button reads aloud the explanation that KnowledgeBase gives for a topic, using one
 * VoiceOutputController per button instance. A single falando flag drives the border, background,
 * icon tint and alpha pulse, and it is cleared by a tap or when the controller reports a finished
 * utterance. The controller is shut down when the button leaves composition.
 */
package br.com.torvetix.ui.components

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import br.com.torvetix.R
import br.com.torvetix.data.knowledge.KnowledgeBase
import br.com.torvetix.ui.i18n.tr
import br.com.torvetix.ui.voice.VoiceOutputController

/** Botão "ouça-me" com ícone de alto-falante animado. Toque inicia TTS
 * com pulsação; toque novamente interrompe. */
@Composable
fun EscuteBtn(topico: String, modifier: Modifier = Modifier) {
    val ctx = LocalContext.current
    // True only between a successful speak call and either a second tap or the next change of
    // controller.utterancesDone.
    var falando by remember { mutableStateOf(false) }
    // Created once per entry into composition with the context current at that moment, so
    // recompositions reuse the same speech engine.
    val controller = remember { VoiceOutputController(ctx) }

    // Keyed on Unit, so this runs once; onDispose releases the engine, and any exception from
    // shutdown is swallowed so removal never fails.
    DisposableEffect(Unit) {
        onDispose { try { controller.shutdown() } catch (_: Exception) {} }
    }
    // Each finished utterance returns the button to the idle look.
    LaunchedEffect(controller.utterancesDone) { falando = false }

    // While speaking, the alpha bounces between the resting value and 1f every 900 ms; when
    // speaking stops, it eases back to 0.55f over 200 ms.
    val pulseAlpha by animateFloatAsState(
        targetValue = if (falando) 1f else 0.55f,
        animationSpec = if (falando)
            infiniteRepeatable(tween(900), RepeatMode.Reverse)
        else
            tween(200),
        label = "escute_pulse",
    )

    // Alpha comes last in the chain, so only the icon fades; the border and background drawn
    // earlier keep full opacity.
    Box(
        modifier = modifier
            .size(28.dp)
            .clip(CircleShape)
            .border(
                width = 1.dp,
                color = if (falando) MaterialTheme.colorScheme.primary
                else Color.White.copy(alpha = 0.18f),
                shape = CircleShape,
            )
            .background(
                if (falando) Color(0x227AF0FF)
                else Color.Transparent,
                CircleShape,
            )
            .clickable {
                if (falando) {
                    controller.stop()
                    falando = false
                } else {
                    // When there is no explanation for the topic, the tap does nothing and the
                    // flag stays false.
                    val texto = KnowledgeBase.explicar(topico) ?: return@clickable
                    controller.speak(texto)
                    falando = true
                }
            }
            .alpha(pulseAlpha),
        contentAlignment = Alignment.Center,
    ) {
        Icon(
            Icons.AutoMirrored.Filled.VolumeUp,
            contentDescription = tr(R.string.escute_ouvir_explicacao),
            modifier = Modifier.size(14.dp),
            tint = if (falando) MaterialTheme.colorScheme.primary
            else Color.White.copy(alpha = 0.60f),
        )
    }
}
