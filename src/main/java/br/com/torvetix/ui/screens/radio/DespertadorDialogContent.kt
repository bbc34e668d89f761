/*
 * Renders the body of the alarm-clock dialog as a scrolling column over state that the caller
 * owns: the on/off flag, the time-picker state and the map of mode keys. The switch writes
 * straight into the caller's flag, the time picker edits its state in place, and each mode row
 * receives the shared map with its own key. A test row sends a broadcast to this app, and Cancelar
 * only forwards to onCancelar. Salvar is the only point that reads everything back and hands it to
 * onSalvar; nothing is persisted here.
 */
package br.com.torvetix.ui.screens.radio

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.torvetix.R
import br.com.torvetix.ui.i18n.tr

// Conteúdo do dialog "Despertador". A lógica de salvar fica no chamador via callback onSalvar.
@Composable
private fun DespertadorDialogContent(
    modos: SnapshotStateMap<String, Boolean>,
    ctx: Context,
    ativo: MutableState<Boolean>,
    timeState: TimePickerState,
    onCancelar: () -> Unit,
    onSalvar: (ativar: Boolean, hour: Int, minute: Int, modos: Set<String>) -> Unit
) {
        // Conteúdo do dialog "Despertador": Ativar + Hora + Como (modos) + Salvar/Cancelar.
        // Scroll vertical.
        Column(
            modifier = Modifier.padding(18.dp).verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.spacedBy(12.dp)
        ) {
            Text("🛏️ ${tr(R.string.config_despertador)}", color = Color(0xFFFFD54F), fontSize = 20.sp, fontWeight = FontWeight.Bold)

            // Ligado/desligado.
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The label is read from ativo.value, so it changes text on the recomposition that
                // follows a switch toggle.
                Text(
                    if (ativo.value) tr(R.string.config_desp_ligado) else tr(R.string.config_desp_desligado),
                    modifier = Modifier.weight(1f), color = Color(0xFFE5E7EB)
                )
                // The remembered lambda writes into the caller's MutableState, so the choice is
                // visible to the caller before Salvar is pressed.
                Switch(checked = ativo.value, onCheckedChange = remember { { v -> ativo.value = v } })
            }

            // Hora
            Surface(modifier = Modifier.fillMaxWidth(), shape = RoundedCornerShape(14.dp), color = Color(0x14FFFFFF)) {
                // The picker mutates timeState directly; hour and minute are only read when Salvar
                // is clicked.
                TimePicker(state = timeState)
            }

            // Como (modos marcados).
            Text(tr(R.string.config_desp_como), modifier = Modifier.padding(top = 4.dp), color = Color(0xFFFFD54F), fontSize = 13.sp, fontWeight = FontWeight.Bold)
            // Every row shares the same modos map; the key string passed here, such as "estacao"
            // for the radio row, is what ends up in the set given to onSalvar.
            ItemCheck("🕐 ${tr(R.string.config_check_hora)}", tr(R.string.config_check_hora_desc), modos, "hora")
            ItemCheck("🌤️ ${tr(R.string.config_check_tempo)}", tr(R.string.config_check_tempo_desc), modos, "tempo")
            ItemCheck("📰 ${tr(R.string.config_check_noticias)}", tr(R.string.config_check_noticias_desc), modos, "noticias")
            ItemCheck("📻 ${tr(R.string.config_check_radio)}", tr(R.string.config_check_radio_desc), modos, "estacao")

            // Botão de teste: envia um broadcast de teste ao próprio app.
            val onTest = remember(ctx) {
                {
                    // setPackage limits delivery of the test action to receivers inside this app's
                    // own package.
                    ctx.sendBroadcast(Intent("br.com.torvetix.DESPERTADOR_TEST").setPackage(ctx.packageName))
                    // Ends the lambda with Unit so its type is () -> Unit, as clickable expects.
                    Unit
                }
            }
            Surface(
                modifier = Modifier.fillMaxWidth().clickable(onClick = onTest),
                shape = RoundedCornerShape(10.dp), color = Color(0x33FFD54F),
                border = BorderStroke(1.dp, Color(0x88FFD54F))
            ) {
                Text(tr(R.string.config_testar), modifier = Modifier.padding(12.dp), color = Color(0xFFFFD54F))
            }

            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // Cancel does no rollback: edits already made to ativo and timeState remain in the
                // caller's state objects.
                OutlinedButton(onClick = onCancelar, modifier = Modifier.weight(1f)) { Text(tr(R.string.cancel)) }
                // Keyed on onSalvar and timeState; modos and ativo are read inside the lambda at
                // click time, so the latest values are sent.
                val salvar = remember(onSalvar, timeState) {
                    {
                        // Keeps only keys marked true, e.g. {hora=true, tempo=false, estacao=true}
                        // gives {hora, estacao}; an empty or all-false map gives an empty set.
                        val sel = modos.filterValues { it }.keys.toSet()
                        // The hour is passed in 24-hour form from the picker state, together with
                        // the minute, whether or not ativo is on.
                        onSalvar(ativo.value, timeState.hour, timeState.minute, sel)
                        Unit
                    }
                }
                Button(
                    onClick = salvar, modifier = Modifier.weight(1f),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFFA855F7))
                ) { Text(tr(R.string.config_salvar)) }
            }
        }
}
