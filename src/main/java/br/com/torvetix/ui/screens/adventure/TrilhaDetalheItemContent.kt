/*
 * Renders one waypoint stop of a trail as a padded column: a header with order and name plus the
 * credited SC when done, the photo prompt, a distance label and, for stops not yet done, a compass
 * button and a photo button. Every input is fixed at construction, and Content must be called
 * inside a ColumnScope. The photo button writes the waypoint into the shared waypointEmFoto state
 * before launching the camera, so that state is already set by the time a result comes back.
 */
package br.com.torvetix.ui.screens.adventure

import android.graphics.Bitmap
import android.location.Location
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.torvetix.R
import br.com.torvetix.data.repository.CacaSubmissao
import br.com.torvetix.data.repository.CacaWaypoint
import br.com.torvetix.ui.components.BotaoBussola
import br.com.torvetix.ui.i18n.tr
import br.com.torvetix.ui.theme.NaturaAmber

/**
 * Conteúdo interno de cada parada de WP na trilha.
 */
class TrilhaDetalheItemContent(
    private val waypoint: CacaWaypoint,
    private val location: Location?,
    private val distance: Double?,
    private val feito: Boolean,
    private val onAbrirBussola: (CacaWaypoint) -> Unit,
    private val camera: ManagedActivityResultLauncher<Void?, Bitmap?>,
    private val naFaixa: Boolean,
    private val submissao: CacaSubmissao?,
    private val waypointEmFoto: MutableState<CacaWaypoint?>,
) {
    @Composable
    fun ColumnScope.Content() {
        Column(modifier = Modifier.padding(12.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    text = "${waypoint.ordem}. ${waypoint.nome}",
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Bold,
                )
                // The weighted spacer takes all free width in the row, pushing the done badge to
                // the right edge.
                Spacer(Modifier.weight(1f))
                // When feito is true, submissao must be non-null, because the badge dereferences
                // it with !! and would throw otherwise.
                if (feito) {
                    Text(
                        text = "✔ ${submissao!!.sulcoinsCreditados} SC",
                        color = Color(0xFFA5D6A7),
                        fontSize = 12.sp,
                    )
                }
            }
            Text(
                text = waypoint.promptFoto,
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 14.sp,
            )
            Spacer(Modifier.height(6.dp))
            // The first matching case wins, so a missing location shows the waiting-for-GPS text
            // even if a distance is set; for example, 2345.0 gives "2.3 km de distância" and 850.7
            // with raioM 30 gives "850 m • tolerância 30 m".
            val distLabel =
                when {
                    location == null -> tr(R.string.caca_esperando_gps)
                    distance == null -> ""
                    // Exactly 1000 m still falls to the metres branch, and String.format uses the
                    // default locale, so the decimal separator may be a comma.
                    distance > 1000 ->
                        String.format("%.1f", distance / 1000) + " km de distância"
                    else -> "${distance.toInt()} m • tolerância ${waypoint.raioM} m"
                }
            Text(
                text = distLabel,
                color = Color.White.copy(alpha = 0.85f),
                fontSize = 14.sp,
            )
            if (!feito) {
                Spacer(Modifier.height(8.dp))
                // Keyed on the callback and the waypoint, so the same lambda instance is reused
                // until either changes.
                val onWpAbrirBussola = remember(onAbrirBussola, waypoint) { { onAbrirBussola(waypoint) } }
                BotaoBussola(
                    onClick = onWpAbrirBussola,
                    modifier = Modifier.fillMaxWidth(),
                )
            }
            if (!feito) {
                Spacer(Modifier.height(8.dp))
                // The waypoint is stored before camera.launch, and the launcher's input type is
                // Void?, so null is the only argument passed.
                val onWpTirarFoto = remember(waypoint, camera) { {
                    waypointEmFoto.value = waypoint
                    camera.launch(null)
                } }
                // The button stays visible outside the radius but is disabled, showing the gray
                // disabled container.
                Button(
                    onClick = onWpTirarFoto,
                    enabled = naFaixa,
                    colors =
                        ButtonDefaults.buttonColors(
                            containerColor = NaturaAmber,
                            disabledContainerColor = Color.Gray.copy(alpha = 0.3f),
                        ),
                    content = { TrilhaBotaoConteudo(naFaixa) },
                )
            }
        }
    }
}

/** Texto do botão de foto: tirar a foto dentro do raio, ou pedir pra chegar mais perto. */
@Composable
internal fun RowScope.TrilhaBotaoConteudo(naFaixa: Boolean) {
    // One flag drives both the text and its colour: black "take photo" inside the radius, dimmed
    // white "get closer" outside it.
    Text(
        text = if (naFaixa) tr(R.string.caca_tirar_foto) else tr(R.string.caca_chega_perto),
        color = if (naFaixa) Color.Black else Color.White.copy(alpha = 0.7f),
        fontWeight = FontWeight.Bold,
    )
}
