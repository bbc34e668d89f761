/*
 * Builds a floating menu anchored at the top-right corner: a pulsing round button toggles the
 * shared `aberto` flag, and that flag shows a dimming full-screen scrim and an animated,
 * scrollable column of labelled item rows. CruzeiroDoSulFab owns the open state, while
 * BotaoCruzeiro only reads it and reports taps. ItemFab draws one row, colouring its icon circle
 * through the CORES lookup. Tapping the scrim or any item closes the menu, and an item's own
 * action runs right after the close is requested.
 */
package br.com.torvetix.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Each category gets three shades of one hue: 22% alpha, 55% alpha and opaque; "info" uses white
 * at 14% and 35%. ItemFab falls back to "info" through getValue, so removing that key would make
 * unknown categories throw NoSuchElementException.
 */
private val CORES: Map<String, CorCategoria> = mapOf(
    "primaria" to CorCategoria(Color(0xFFE849A0).copy(alpha = 0.22f), Color(0xFFE849A0).copy(alpha = 0.55f), Color(0xFFE849A0)),
    "navegacao" to CorCategoria(Color(0xFF06B6D4).copy(alpha = 0.22f), Color(0xFF06B6D4).copy(alpha = 0.55f), Color(0xFF06B6D4)),
    "ia" to CorCategoria(Color(0xFFFBBF24).copy(alpha = 0.22f), Color(0xFFFBBF24).copy(alpha = 0.55f), Color(0xFFFBBF24)),
    "admin" to CorCategoria(Color(0xFFA855F7).copy(alpha = 0.22f), Color(0xFFA855F7).copy(alpha = 0.55f), Color(0xFFA855F7)),
    "info" to CorCategoria(Color.White.copy(alpha = 0.14f), Color.White.copy(alpha = 0.35f), Color.White),
    "sucesso" to CorCategoria(Color(0xFF10B981).copy(alpha = 0.22f), Color(0xFF10B981).copy(alpha = 0.55f), Color(0xFF10B981))
)

@Composable
fun CruzeiroDoSulFab(itens: List<FabItem>, modifier: Modifier = Modifier) {
    // The flag is held with remember, so it survives recomposition but starts closed again
    // whenever this composable re-enters composition.
    var aberto by remember { mutableStateOf(false) }

    Box(modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The scrim is declared before the button column, so the later sibling is drawn above it
        // and the button and items keep their own taps, while any other tap closes the menu
        // without a ripple.
        if (aberto) {
            Box(
                Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.28f))
                    .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null) { aberto = false }
            )
        }
        // maxHeight is the space this box may take, so the menu cap follows the screen; for
        // example, 800dp available gives 576dp before the list starts scrolling.
        BoxWithConstraints(
            Modifier.align(Alignment.TopEnd).padding(top = 10.dp, end = 10.dp)
        ) {
            val alturaMaximaMenu = maxHeight * 0.72f

            Column(horizontalAlignment = Alignment.End) {
                // The button sits above the list in the same end-aligned column, so the list grows
                // downward from under it.
                BotaoCruzeiro(aberto, onClick = { aberto = !aberto })
                AnimatedVisibility(
                    visible = aberto,
                    enter = fadeIn() + expandVertically(expandFrom = Alignment.Top),
                    exit = fadeOut() + shrinkVertically(shrinkTowards = Alignment.Top)
                ) {
                    // Scrollable item list, capped to a fraction of the available height
                    Column(
                        Modifier
                            .heightIn(max = alturaMaximaMenu)
                            .verticalScroll(rememberScrollState()),
                        verticalArrangement = Arrangement.spacedBy(8.dp),
                        horizontalAlignment = Alignment.End
                    ) {
                        // Items appear in list order, and an empty list opens to an empty,
                        // zero-height column.
                        itens.forEach { item ->
                            ItemFab(item) {
                                // Closing only updates state, and recomposition happens later, so
                                // the action runs while the menu is still visible in the current
                                // frame.
                                aberto = false
                                item.on()
                            }
                        }
                    }
                }
            }
        }
    }
}

@Composable
private fun BotaoCruzeiro(aberto: Boolean, onClick: () -> Unit) {
    // The scale eases from 1.0 to 1.10 over 1600 ms and then reverses, so one full pulse takes
    // 3200 ms and repeats indefinitely.
    val transition = rememberInfiniteTransition(label = "pulse-cruzeiro")
    val pulso by transition.animateFloat(
        initialValue = 1f,
        targetValue = 1.10f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1600, easing = FastOutSlowInEasing),
            repeatMode = RepeatMode.Reverse
        ),
        label = "pulso"
    )
    // While open, the button turns 45 degrees, using the default animation spec, and turns back
    // when closed.
    val rotacao by animateFloatAsState(targetValue = if (aberto) 45f else 0f, label = "rotacao")

    // The pulse is applied only while the menu is closed, so the open button stays still at its
    // full 58dp.
    Box(
        Modifier
            .size(58.dp)
            .scale(if (aberto) 1f else pulso)
            .rotate(rotacao)
            .clip(CircleShape)
            .clickable(interactionSource = remember { MutableInteractionSource() }, indication = null, onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        // The icon's own animation is also switched off while the menu is open, matching the
        // stopped pulse.
        CruzeiroDoSulIcon(Modifier.size(50.dp), animar = !aberto)
    }
}

@Composable
private fun ItemFab(item: FabItem, onClick: () -> Unit) {
    // A null or unrecognised category falls back to the white "info" colours.
    val cor = CORES[item.cat] ?: CORES.getValue("info")
    val source = remember { MutableInteractionSource() }
    // The row fills the column width and packs its content to the end, so labels of different
    // lengths line up on the right and the whole row width accepts the tap.
    Row(
        Modifier.fillMaxWidth().clickable(interactionSource = source, indication = null, onClick = onClick),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            Modifier
                .background(Color(0xFF0F0F1E).copy(alpha = 0.82f), RoundedCornerShape(12.dp))
                .padding(horizontal = 12.dp, vertical = 8.dp)
        ) {
            Text(item.label, color = Color.White, fontSize = 13.sp, textAlign = TextAlign.End)
        }
        Spacer(Modifier.width(10.dp))
        Box(
            Modifier
                .size(46.dp)
                .clip(CircleShape)
                .background(cor.bg)
                .border(BorderStroke(1.dp, cor.border), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            // The icon value is drawn as 20sp text rather than as an image resource.
            Text(item.ico, fontSize = 20.sp)
        }
    }
}
