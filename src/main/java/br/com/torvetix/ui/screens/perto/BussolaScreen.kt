package br.com.torvetix.ui.screens.perto

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.drawscope.rotate
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.torvetix.R
import br.com.torvetix.location.bearingTo
import br.com.torvetix.location.distanceMeters
import br.com.torvetix.location.rememberLocation
import br.com.torvetix.ui.i18n.tr
import br.com.torvetix.ui.theme.NaturaAmber

/**
 * Bússola até um ponto (oferta, coletiva ou parada da caça ao tesouro): a seta
 * aponta o rumo do destino a partir da posição atual, descontado o rumo do
 * aparelho quando há sensor de orientação; sem sensor, a seta é relativa ao norte.
 */
@Composable
fun BussolaScreen(id: String, titulo: String, subtitulo: String, lat: Double, lng: Double) {
    val locHolder = rememberLocation(intervalMs = 2000L)
    val loc = locHolder.location.value
    val heading = rememberHeading().value

    val rumo = loc?.let { bearingTo(it.latitude, it.longitude, lat, lng) }
    val distancia = loc?.let { distanceMeters(it.latitude, it.longitude, lat, lng) }
    // Ângulo da seta na tela: rumo do destino menos o rumo do aparelho.
    val anguloSeta = rumo?.let { it - (heading ?: 0f) }
    val emoji = when {
        id.startsWith("wp:") -> "🗺️"
        id.startsWith("o:") -> "🏷️"
        else -> "🛒"
    }

    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(tr(R.string.bussola_ver_direcao), color = Color(0xFF4FC3F7), fontSize = 13.sp)
        Text("$emoji $titulo", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold, textAlign = TextAlign.Center)
        if (subtitulo.isNotBlank()) {
            Text(subtitulo, color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp, textAlign = TextAlign.Center)
        }

        Canvas(
            modifier = Modifier
                .fillMaxWidth(0.85f)
                .aspectRatio(1f)
                .padding(8.dp),
        ) {
            val c = Offset(size.width / 2f, size.height / 2f)
            val r = size.minDimension / 2f
            drawCircle(Color.White.copy(alpha = 0.25f), radius = r, center = c, style = Stroke(width = 4f))
            drawCircle(Color.Black.copy(alpha = 0.3f), radius = r - 2f, center = c)
            // Marca do norte: gira com o aparelho quando há sensor.
            rotate(-(heading ?: 0f), pivot = c) {
                drawCircle(Color(0xFFE53935), radius = 10f, center = Offset(c.x, c.y - r + 18f))
            }
            if (anguloSeta != null) {
                rotate(anguloSeta, pivot = c) {
                    val seta = Path().apply {
                        moveTo(c.x, c.y - r * 0.8f)
                        lineTo(c.x - r * 0.18f, c.y + r * 0.1f)
                        lineTo(c.x, c.y - r * 0.05f)
                        lineTo(c.x + r * 0.18f, c.y + r * 0.1f)
                        close()
                    }
                    drawPath(seta, NaturaAmber)
                }
            }
            drawCircle(Color.White, radius = 8f, center = c)
        }

        if (loc == null || distancia == null || rumo == null) {
            Text(tr(R.string.perto_buscando_local), color = Color(0xFFFFB74D), fontSize = 14.sp)
        } else {
            val distTxt = if (distancia < 1000) "${distancia.toInt()} m"
            else String.format("%.1f km", distancia / 1000.0)
            Text(distTxt, color = Color.White, fontSize = 32.sp, fontWeight = FontWeight.Black)
            Text("Rumo ${rumo.toInt()}°", color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp)
            if (heading == null) {
                Text(
                    "Sem sensor de orientação: aponta o topo do celular pro norte.",
                    color = Color.White.copy(alpha = 0.6f),
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}

/**
 * Rumo do aparelho em graus a partir do norte (0..360), lido do sensor de
 * vetor de rotação; null quando o aparelho não tem o sensor.
 */
@Composable
private fun rememberHeading(): MutableState<Float?> {
    val ctx = LocalContext.current
    val heading = remember { mutableStateOf<Float?>(null) }
    DisposableEffect(ctx) {
        val sm = ctx.getSystemService(Context.SENSOR_SERVICE) as? SensorManager
        val sensor = sm?.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR)
        val matriz = FloatArray(9)
        val orientacao = FloatArray(3)
        val listener = object : SensorEventListener {
            override fun onSensorChanged(event: SensorEvent) {
                SensorManager.getRotationMatrixFromVector(matriz, event.values)
                SensorManager.getOrientation(matriz, orientacao)
                val graus = Math.toDegrees(orientacao[0].toDouble()).toFloat()
                heading.value = (graus + 360f) % 360f
            }

            override fun onAccuracyChanged(sensor: Sensor?, accuracy: Int) {}
        }
        if (sm != null && sensor != null) {
            sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_UI)
        }
        onDispose { sm?.unregisterListener(listener) }
    }
    return heading
}
