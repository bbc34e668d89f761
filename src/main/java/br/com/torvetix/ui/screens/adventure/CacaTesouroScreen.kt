/*
 * Draws a treasure-hunt screen that shows either a list of trails or the detail of one open trail,
 * depending only on whether the view model's trilhaAtiva holds a value. All data comes from
 * view-model streams collected as Compose state, and taps call back into the view model
 * (abrirTrilha, fecharTrilha, submeterFoto) rather than changing local state. The detail view
 * polls the location every two seconds and derives a distance, label and colour for each waypoint.
 * A waypoint counts as done when any submission carries its id. To send a photo, the chosen
 * waypoint is stored in a remembered holder before the camera preview opens; the result callback
 * then compresses the bitmap to JPEG and submits it with the coordinates current at that moment.
 */
package br.com.torvetix.ui.screens.adventure

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import br.com.torvetix.R
import br.com.torvetix.data.repository.CacaTrilha
import br.com.torvetix.data.repository.CacaWaypoint
import br.com.torvetix.location.rememberLocation
import br.com.torvetix.ui.i18n.tr
import java.io.ByteArrayOutputStream

/**
 * Caça ao Tesouro Digital.
 *
 * Sem trilha ativa, lista as trilhas disponíveis. Com uma trilha aberta,
 * mostra suas paradas, a distância até cada uma e as ações de bússola e foto.
 */
@Composable
fun CacaTesouroScreen(
    onBack: () -> Unit,
    onAbrirBussola: (CacaWaypoint) -> Unit = {},
    vm: CacaTesouroViewModel = hiltViewModel(),
) {
    // Each emission from these streams recomposes the screen, so switching between the list and
    // the detail view happens only through the view model.
    val trilhas by vm.trilhas.collectAsState()
    val ativa by vm.trilhaAtiva.collectAsState()

    Column(Modifier.fillMaxSize().padding(12.dp), verticalArrangement = Arrangement.Top) {
        if (ativa == null) {
            Text(
                text = tr(R.string.caca_titulo),
                color = Color.White,
                fontSize = 22.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = tr(R.string.caca_intro),
                color = Color.White.copy(alpha = 0.8f),
                fontSize = 13.sp,
            )
            Spacer(Modifier.height(12.dp))
            // An empty list shows a single placeholder line instead of an empty LazyColumn.
            if (trilhas.isEmpty()) {
                Text(
                    tr(R.string.caca_sem_trilha),
                    color = Color.White.copy(alpha = 0.7f), fontSize = 13.sp,
                )
            } else {
                LazyColumn(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    // Tapping a card only passes that trail to abrirTrilha, and the detail view
                    // appears once trilhaAtiva emits a non-null value.
                    items(trilhas) { t ->
                        CardTrilha(t) { vm.abrirTrilha(t) }
                    }
                }
            }
        } else {
            // ativa is a delegated property, so Kotlin cannot smart-cast it after the null check,
            // and !! reads the value this branch already tested.
            TrilhaDetalhe(t = ativa!!, vm = vm, onAbrirBussola = onAbrirBussola)
        }
    }
}

@Composable
private fun CardTrilha(t: CacaTrilha, onClick: () -> Unit) {
    // Clipping before clickable keeps the click feedback inside the same rounded shape that the
    // card draws.
    Card(
        modifier = Modifier.fillMaxWidth().clip(RoundedCornerShape(12.dp)).clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Black.copy(alpha = 0.4f)),
    ) {
        Column(Modifier.padding(12.dp)) {
            Text(t.nome, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.Bold)
            // When descricao is null nothing is emitted, so the card has no blank line.
            t.descricao?.let { Text(it, color = Color.White.copy(alpha = 0.8f), fontSize = 12.sp) }
            Spacer(Modifier.height(4.dp))
            Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                Text(
                    "🎁 ${t.sulcoinsPremio} SulCoins",
                    color = Color(0xFFFFD54F), fontSize = 12.sp,
                )
                // The weighted spacer takes up all the free width, so the prize sits on the left
                // and the stop count on the right.
                Spacer(Modifier.weight(1f))
                Text(
                    "${t.qtdWaypoints} ${tr(R.string.caca_paradas)}",
                    color = Color.White.copy(alpha = 0.7f), fontSize = 12.sp,
                )
            }
        }
    }
}

@Composable
private fun TrilhaDetalhe(
    t: CacaTrilha,
    vm: CacaTesouroViewModel,
    onAbrirBussola: (CacaWaypoint) -> Unit,
) {
    // The context is needed only for the camera permission check below.
    val ctx = LocalContext.current
    val waypoints by vm.waypoints.collectAsState()
    val submissoes by vm.submissoes.collectAsState()
    val statusMsg by vm.status.collectAsState()
    // Poll de GPS a cada 2 s enquanto a tela da trilha está aberta.
    val locHolder = rememberLocation(intervalMs = 2000L)
    // This snapshot of the location drives the distances and the enabled state of the buttons
    // during this composition.
    val loc = locHolder.location.value
    val camPerm = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { }
    // Keyed on Unit, this runs once when the detail view enters composition and asks for camera
    // permission only if it is not already granted.
    LaunchedEffect(Unit) {
        if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) camPerm.launch(Manifest.permission.CAMERA)
    }
    // Foto requer Bitmap + GPS atual: usuario abre a câmera, tira a foto,
    // voltamos aqui com Bitmap + loc atual e enviamos via vm.submeterFoto.
    val waypointEmFoto = remember { mutableStateOf<br.com.torvetix.data.repository.CacaWaypoint?>(null) }
    // The callback gives up without submitting when no waypoint is pending, when the bitmap is
    // null (for example, the capture was cancelled) or when there is no location fix. It reads the
    // location again instead of using loc, so the coordinates are the ones current when the photo
    // comes back.
    val camera = rememberLauncherForActivityResult(
        ActivityResultContracts.TakePicturePreview()
    ) { bmp: Bitmap? ->
        val wp = waypointEmFoto.value ?: return@rememberLauncherForActivityResult
        val userLoc = locHolder.location.value
        if (bmp == null || userLoc == null) return@rememberLauncherForActivityResult
        val bos = ByteArrayOutputStream()
        // The bitmap is compressed to JPEG at quality 85 into an in-memory buffer, and those bytes
        // are what submeterFoto receives.
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, bos)
        vm.submeterFoto(wp.id, bos.toByteArray(), userLoc.latitude, userLoc.longitude)
        // The pending waypoint is cleared only after a submission, so that a later result is not
        // attached to this stop.
        waypointEmFoto.value = null
    }

    Row(verticalAlignment = Alignment.CenterVertically) {
        // This back button does not call onBack; the list view returns only once trilhaAtiva
        // becomes null.
        TextButton(onClick = { vm.fecharTrilha() }) { Text(tr(R.string.cd_back)) }
        Spacer(Modifier.weight(1f))
        Text(
            "🎁 ${t.sulcoinsPremio}",
            color = Color(0xFFFFD54F), fontSize = 14.sp, fontWeight = FontWeight.Bold,
        )
    }
    Text(t.nome, color = Color.White, fontSize = 18.sp, fontWeight = FontWeight.Bold)
    t.descricao?.let { Text(it, color = Color.White.copy(alpha = 0.8f), fontSize = 12.sp) }

    Spacer(Modifier.height(8.dp))
    // A blank status message hides the banner completely.
    if (statusMsg.isNotBlank()) {
        Card(colors = CardDefaults.cardColors(containerColor = Color(0xFF0288D1))) {
            Text(
                statusMsg, modifier = Modifier.padding(10.dp),
                color = Color.White, fontSize = 13.sp,
            )
        }
    }

    LazyColumn(
        modifier = Modifier.padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // done scans every submission for each waypoint. For example, 5 waypoints and 3
        // submissions mean at most 15 comparisons per recomposition.
        items(waypoints) { w ->
            // A photo refused (too far, too old) leaves the stop open for another one.
            val done = submissoes.any { it.waypointId == w.id && it.aprovado != false }
            Card(
                modifier = Modifier.fillMaxWidth(),
                colors = CardDefaults.cardColors(
                    containerColor = if (done) Color(0xFF0E2419) else Color.Black.copy(alpha = 0.4f)
                ),
                shape = RoundedCornerShape(10.dp),
            ) {
                Column(Modifier.padding(12.dp)) {
                    // The title uses nome when it is not blank and falls back to promptFoto. When
                    // nome exists, promptFoto is shown underneath so the clue still appears.
                    Text(
                        "${w.ordem}. ${w.nome.ifBlank { w.promptFoto }}",
                        color = Color.White, fontSize = 13.sp, fontWeight = FontWeight.Bold,
                    )
                    if (w.nome.isNotBlank()) {
                        Text(w.promptFoto, color = Color.White.copy(alpha = 0.75f), fontSize = 11.sp)
                    }
                    // Distancia ate o waypoint atual — calculada client-side so pra UX.
                    val dist = loc?.let { userLoc ->
                        br.com.torvetix.ui.components.haversineMeters(
                            userLoc.latitude, userLoc.longitude, w.lat, w.lng
                        )
                    }
                    // The branches are checked in order: done wins even when there is a fix, then
                    // no fix, then inside the radius, then under 1 km in whole meters, otherwise
                    // kilometres. With raioM 50: 30.7 gives "30m (dentro do raio!)", 420.9
                    // gives "420m até a parada", and 1534.2 gives 1.5 km. String.format uses the
                    // default locale, so the decimal separator can be a comma.
                    val distLabel = when {
                        done -> tr(R.string.caca_concluido)
                        dist == null -> tr(R.string.caca_esperando_gps)
                        dist <= w.raioM -> "📍 ${dist.toInt()}m (dentro do raio!)"
                        dist < 1000 -> "📏 ${dist.toInt()}m até a parada"
                        else -> "📏 ${(dist / 1000.0).let { String.format("%.1f", it) }} km até a parada"
                    }
                    // The colour follows the same order as the label, and both the no-fix case and
                    // the out-of-radius case use the same grey.
                    val distColor = when {
                        done -> Color(0xFF6EE7A7)
                        dist == null -> Color(0xFFB0BEC5)
                        dist <= w.raioM -> Color(0xFFFFD976)
                        else -> Color(0xFFB0BEC5)
                    }
                    Text(distLabel, color = distColor, fontSize = 10.sp)

                    // Completed waypoints show no action buttons at all.
                    if (!done) {
                        Spacer(Modifier.height(4.dp))
                        // Both the compass button and the photo button stay disabled until the
                        // first location fix arrives.
                        val temLocal = loc != null
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Button(
                                onClick = {
                                    // Abre bússola passando this waypoint.
                                    onAbrirBussola(w)
                                },
                                shape = RoundedCornerShape(8.dp),
                                enabled = temLocal,
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Color(0xFFFFC107),
                                    disabledContainerColor = Color(0xFF3B3B3B),
                                ),
                            ) {
                                Text(tr(R.string.bussola_ver_direcao), color = Color.Black, fontSize = 12.sp)
                            }
                            Spacer(Modifier.width(6.dp))
                            Button(
                                onClick = {
                                    if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.CAMERA)
                                        != PackageManager.PERMISSION_GRANTED
                                    ) {
                                        camPerm.launch(Manifest.permission.CAMERA)
                                    } else {
                                        waypointEmFoto.value = w
                                        camera.launch(null)
                                    }
                                },
                                shape = RoundedCornerShape(8.dp),
                                enabled = temLocal,
                                colors = ButtonDefaults.buttonColors(
                                    containerColor = Color(0xFF2E7D32),
                                    disabledContainerColor = Color(0xFF3B3B3B),
                                ),
                            ) {
                                Text(tr(R.string.caca_tirar_foto), color = Color.White, fontSize = 12.sp)
                            }
                        }
                        // While there is no fix, this hint replaces any distance guidance under
                        // the disabled buttons.
                        if (!temLocal) {
                            Spacer(Modifier.height(2.dp))
                            Text(
                                "ⓘ aguardando GPS — saia ao ar livre pro pin aparecer",
                                color = Color(0xFFFFB74D), fontSize = 10.sp,
                            )
                        }
                    }
                }
            }
        }
    }
}
