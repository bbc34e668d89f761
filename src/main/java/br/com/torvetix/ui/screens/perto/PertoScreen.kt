/*
 * Shows places near the user on a circular radar and in a list, limited to a radius the user picks
 * with a slider. PertoScreen reads points, a loading flag and the radius from PertoViewModel's
 * state flows, and the device position from rememberLocation. Any change of latitude, longitude or
 * radius asks the view model to refresh. The Canvas places each point by bearing and scaled
 * distance from the center and keeps those screen positions so a tap can be matched to the nearest
 * point. Taps on the radar and on list rows both pass the chosen PontoPerto to onAbrirBussola.
 */
package br.com.torvetix.ui.screens.perto

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import br.com.torvetix.R
import br.com.torvetix.data.repository.PontoPerto
import br.com.torvetix.location.bearingTo
import br.com.torvetix.location.rememberLocation
import br.com.torvetix.ui.i18n.tr
import br.com.torvetix.ui.theme.NaturaAmber
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * Radar dos pontos próximos ao usuário, com raio ajustável.
 */
@Composable
fun PertoScreen(
    onAbrirBussola: (PontoPerto) -> Unit,
    vm: PertoViewModel = hiltViewModel(),
) {
    val locHolder = rememberLocation()
    val pontos by vm.pontos.collectAsState()
    val carregando by vm.carregando.collectAsState()
    val raioKm by vm.raioKm.collectAsState()

    val loc = locHolder.location.value

    // The effect restarts whenever any key changes, so each slider step also triggers a refresh.
    // While the location is still null nothing is requested.
    LaunchedEffect(loc?.latitude, loc?.longitude, raioKm) {
        loc?.let { vm.atualizar(it) }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            tr(R.string.perto_titulo),
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold,
        )
        Spacer(Modifier.height(4.dp))
        Text(
            when {
                // Order matters: a missing location is reported before loading, and loading before
                // an empty result, so the empty message only shows once a query has finished.
                loc == null -> tr(R.string.perto_buscando_local)
                carregando -> tr(R.string.perto_atualizando)
                pontos.isEmpty() -> "Nada do teu gosto em ${formatRaio(raioKm)} de raio. Aumenta o raio ou me fala mais gostos no chat."
                else -> "${pontos.size} coisas do teu gosto em ${formatRaio(raioKm)} — toca num ponto pra ir"
            },
            color = Color.White.copy(alpha = 0.8f),
            fontSize = 12.sp,
        )

        Spacer(Modifier.height(8.dp))

        // Canvas com mapa stylizado (radar)
        Box(
            modifier = Modifier.fillMaxWidth().weight(1.3f),
            contentAlignment = Alignment.Center,
        ) {
            // Holds the screen positions computed in the last draw pass. It is the pointerInput
            // key, so the tap detector restarts with the new positions whenever they change.
            var pontosClicaveis by remember { mutableStateOf<List<Pair<PontoPerto, Offset>>>(emptyList()) }
            Canvas(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(pontosClicaveis) {
                        detectTapGestures { tap ->
                            val hit = pontosClicaveis.minByOrNull { (_, p) ->
                                hypot((tap.x - p.x).toDouble(), (tap.y - p.y).toDouble())
                            }
                            // The nearest point counts only if the tap lands within 50 px of its
                            // center. A tap 30 px away opens it, one 60 px away is ignored.
                            // minByOrNull gives null when nothing is drawn.
                            if (hit != null && hypot((tap.x - hit.second.x).toDouble(), (tap.y - hit.second.y).toDouble()) <= 50.0) {
                                onAbrirBussola(hit.first)
                            }
                        }
                    },
            ) {
                val w = size.width
                val h = size.height
                val cx = w / 2f
                val cy = h / 2f
                // 92% of half the shorter side leaves room outside the outer ring for the labels.
                // A 400x300 canvas gives 150 * 0.92 = 138 px.
                val raioCanvas = minOf(w, h) / 2f * 0.92f
                // Converted to metres so it can be divided by distanciaM.
                val raioMetros = raioKm * 1000f

                // Anéis de raio (3 divisões)
                for (i in 1..3) {
                    // Rings at one, two and three thirds of the radius. With a 6 km radius they
                    // mark 2, 4 and 6 km.
                    drawCircle(
                        color = Color.White.copy(alpha = 0.18f),
                        radius = (raioCanvas * i / 3f),
                        center = Offset(cx, cy),
                        style = Stroke(width = 2f),
                    )
                }
                // Linhas N/S/L/O
                drawLine(
                    color = Color.White.copy(alpha = 0.1f),
                    start = Offset(cx, cy - raioCanvas),
                    end = Offset(cx, cy + raioCanvas),
                    strokeWidth = 1.5f,
                )
                drawLine(
                    color = Color.White.copy(alpha = 0.1f),
                    start = Offset(cx - raioCanvas, cy),
                    end = Offset(cx + raioCanvas, cy),
                    strokeWidth = 1.5f,
                )

                // Rótulos nos quatro lados do radar
                val paint = android.graphics.Paint().apply {
                    color = android.graphics.Color.argb(180, 255, 255, 255)
                    textSize = 30f
                    isAntiAlias = true
                    textAlign = android.graphics.Paint.Align.CENTER
                }
                // Text goes through the native Android canvas with the Paint above, centered
                // horizontally. The four positions sit just outside the outer ring at top, bottom,
                // right and left.
                drawContext.canvas.nativeCanvas.apply {
                    drawText("", cx, cy - raioCanvas - 8f, paint)
                    drawText("", cx, cy + raioCanvas + 30f, paint)
                    drawText("", cx + raioCanvas + 18f, cy + 10f, paint)
                    drawText("", cx - raioCanvas - 18f, cy + 10f, paint)
                }

                // Você (center)
                drawCircle(color = Color(0xFF4FC3F7), radius = 16f, center = Offset(cx, cy))
                drawCircle(color = Color.White, radius = 6f, center = Offset(cx, cy))

                val novosPontos = mutableListOf<Pair<PontoPerto, Offset>>()
                if (loc != null) {
                    pontos.forEach { p ->
                        val bearing = bearingTo(loc.latitude, loc.longitude, p.lat, p.lng)
                        // The distance ratio is clamped to 0..1, so points beyond the radius sit
                        // on the outer ring. With a 2 km radius, a point 500 m away lands at 0.25
                        // * 138 = 34.5 px from the center.
                        val dist = (p.distanciaM / raioMetros).toFloat().coerceIn(0f, 1f) * raioCanvas
                        val rad = Math.toRadians(bearing.toDouble())
                        // Sine drives x and cosine drives y, with y subtracted because canvas y
                        // grows downward. So 0 degrees lands straight above the center and 90
                        // degrees to its right.
                        val px = cx + (dist * sin(rad)).toFloat()
                        val py = cy - (dist * cos(rad)).toFloat()

                        // This when has no else, so every Tipo value must have a color here. These
                        // colors match the subtitle colors in PontoItem.
                        val cor = when (p.tipo) {
                            br.com.torvetix.data.repository.PontoPerto.Tipo.OFERTA -> NaturaAmber
                            br.com.torvetix.data.repository.PontoPerto.Tipo.COLETIVA -> Color(0xFF66BB6A)
                        }
                        drawCircle(color = cor, radius = 22f, center = Offset(px, py))
                        drawCircle(color = Color.White, radius = 4f, center = Offset(px, py))
                        // Positions are collected in draw order, so they line up with what was
                        // painted.
                        novosPontos += p to Offset(px, py)
                    }
                }
                // Lists of Pair and Offset compare structurally. The state is written only when a
                // position actually changes, so an unchanged frame does not restart the tap
                // detector.
                if (novosPontos != pontosClicaveis) pontosClicaveis = novosPontos
            }
        }

        // Slider de raio
        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 8.dp),
            shape = RoundedCornerShape(14.dp),
            colors = CardDefaults.cardColors(containerColor = Color.Black.copy(alpha = 0.35f)),
        ) {
            Column(modifier = Modifier.padding(12.dp)) {
                Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
                    Text(tr(R.string.perto_raio_label), color = Color.White, fontSize = 13.sp)
                    Text(
                        formatRaio(raioKm),
                        color = Color(0xFF4FC3F7),
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                // Nineteen steps split 0.5..20 into 20 equal gaps of 0.975 km, giving 21 stops:
                // 0.5, 1.475, 2.45 and so on.
                Slider(
                    value = raioKm,
                    onValueChange = { vm.setRaioKm(it) },
                    valueRange = 0.5f..20f,
                    steps = 19,
                )
            }
        }

        // Lista de pontos próximos
        if (pontos.isNotEmpty()) {
            // The list is shown only when there are points. Its weight of 1 shares the leftover
            // height with the radar's 1.3.
            LazyListPontos(pontos, onAbrirBussola, modifier = Modifier.fillMaxWidth().weight(1f))
        }
    }
}

/**
 * Renders one PontoItem per point lazily, spaced 6 dp apart, and forwards the click callback
 * unchanged.
 */
@androidx.compose.runtime.Composable
private fun LazyListPontos(
    pontos: List<PontoPerto>,
    onClick: (PontoPerto) -> Unit,
    modifier: Modifier = Modifier,
) {
    androidx.compose.foundation.lazy.LazyColumn(
        modifier = modifier.padding(top = 8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        items(pontos) { p ->
            PontoItem(p, onClick)
        }
    }
}

/**
 * Below 1 km the radius is shown in whole metres, truncated: 0.5 becomes 500 and 0.975 becomes
 * 975.
 */
private fun formatRaio(km: Float): String = if (km < 1f) "${(km * 1000).toInt()}" else "${"".format(km).trimEnd('0').trimEnd(',')}"
/**
 * Under 1000 m the distance is truncated to whole metres, so 999.9 shows as 999. Shared with code
 * outside this file through internal visibility.
 */
internal fun formatDistancia(m: Double): String =
    if (m < 1000) "${m.toInt()}" else "${"".format(m / 1000).trimEnd('0').trimEnd(',')}"

/** Linha de um ponto próximo: tipo, título, preço/quórum e distância; tocar abre a bússola. */
@Composable
private fun LazyItemScope.PontoItem(p: PontoPerto, onClick: (PontoPerto) -> Unit) {
    // One flag picks both the icon and the subtitle color. An offer gets the amber color, and the
    // other type gets the same green used on the radar.
    val ehOferta = p.tipo == PontoPerto.Tipo.OFERTA
    Card(
        modifier = Modifier.fillMaxWidth().clickable { onClick(p) },
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Black.copy(alpha = 0.35f)),
    ) {
        Row(Modifier.padding(10.dp), verticalAlignment = Alignment.CenterVertically) {
            Text(if (ehOferta) "🏷️" else "🛒", fontSize = 22.sp)
            Spacer(Modifier.width(10.dp))
            // Weight 1 lets the text column take the width between the icon and the action label.
            Column(Modifier.weight(1f)) {
                Text(p.titulo, color = Color.White, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text(p.subtitulo, color = if (ehOferta) NaturaAmber else Color(0xFF66BB6A), fontSize = 12.sp)
                Text(formatDistancia(p.distanciaM), color = Color.White.copy(alpha = 0.7f), fontSize = 11.sp)
            }
            Text(tr(R.string.perto_ir), color = Color(0xFF4FC3F7), fontSize = 13.sp, fontWeight = FontWeight.Bold)
        }
    }
}
