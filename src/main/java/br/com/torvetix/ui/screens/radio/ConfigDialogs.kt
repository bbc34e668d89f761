/*
 * Builds two full-width Compose dialogs for the radio screen, a settings dialog and an alarm
 * editor, plus the row helpers they share. ConfigDialog holds no state of its own. It draws only
 * from the values passed in and reports each tap through a callback, so a change shows only after
 * the caller passes new values back in. DespertadorDialog instead keeps a local copy of the time,
 * the on/off flag and the mode set, seeded from its initial arguments, and passes them out only
 * when the save button is tapped. The keys "hora", "tempo", "noticias" and "estacao" tie the
 * editor's checkboxes to resumoModos, which summarizes them inside the settings dialog.
 */
package br.com.torvetix.ui.screens.radio

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import br.com.torvetix.radio.Estacao
import br.com.torvetix.radio.ModoIdioma

/**
 * Stateless settings panel: every toggle, selection and close goes to the caller through a
 * callback, and the visible state changes only when the caller recomposes it with updated
 * parameters.
 */
@Composable
fun ConfigDialog(
    estacaoAtual: Estacao,
    estacoesAtivas: Set<Estacao>,
    idiomaAtual: ModoIdioma,
    perseguidoraOn: Boolean,
    despertadorOn: Boolean,
    despertadorHora: Int,
    despertadorMinuto: Int,
    despertadorModos: Set<String>,
    onToggleEstacao: (Estacao) -> Unit,
    onSelecionarIdioma: (ModoIdioma) -> Unit,
    onTogglePerseguidora: () -> Unit,
    onAbrirDespertador: () -> Unit,
    onFechar: () -> Unit
) {
    // Turning off the platform default width lets the Surface's fractional size (96% of width, 92%
    // of height) take effect instead of the narrower standard dialog width.
    Dialog(onDismissRequest = onFechar, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(
            modifier = Modifier.fillMaxWidth(0.96f).fillMaxHeight(0.92f),
            shape = RoundedCornerShape(20.dp), color = Color(0xFF131A23)
        ) {
            // The scroll modifier comes before padding, so the padding belongs to the scrolled
            // content and the whole body scrolls as one block when the sections are taller than
            // the dialog.
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(18.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(bottom = 4.dp),
                    verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    Text("Configurações", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                    // The close chip calls the same onFechar as a tap outside the dialog or a back
                    // press, so both ways of leaving behave identically.
                    Surface(shape = RoundedCornerShape(6.dp), color = Color(0xFF2A4255),
                        modifier = Modifier.clickable { onFechar() }) {
                        Text("✕ Fechar", color = Color.White, fontSize = 11.sp,
                            modifier = Modifier.padding(horizontal = 9.dp, vertical = 4.dp))
                    }
                }

                Secao("◉ Emissoras ativas no Seletor") {
                    Text("Marque quais emissoras aparecem para trocar (mín. 1).",
                        color = Color(0xFF9BB0C4), fontSize = 11.sp)
                    // The boxes themselves allow any station to be unchecked. Keeping at least one
                    // active is left to the onToggleEstacao handler.
                    EstacaoCheckCol(estacoesAtivas, onToggleEstacao)
                }

                Secao("🌐 Idioma das notícias") {
                    // One row per ModoIdioma in declaration order. Both `when` blocks are
                    // exhaustive expressions without `else`, so adding a mode stops compilation
                    // until it gets a flag and a label.
                    ModoIdioma.entries.forEach { modo ->
                        val bandeira = when (modo) {
                            ModoIdioma.PT -> "🇧🇷"; ModoIdioma.EN -> "🇺🇸"
                            ModoIdioma.BI -> "🇧🇷🇺🇸"; ModoIdioma.MULTI -> "🇧🇷🇺🇸🇯🇵🇨🇳🇪🇸🇷🇺🇫🇷🇲🇽"
                        }
                        val rotulo = when (modo) {
                            ModoIdioma.PT -> "Só português"
                            ModoIdioma.EN -> "Só inglês"
                            ModoIdioma.BI -> "Bilíngue (alterna PT/EN)"
                            ModoIdioma.MULTI -> "Multilíngue (9 idiomas)"
                        }
                        // Only the row equal to idiomaAtual is highlighted. A tap merely reports
                        // the mode, and the highlight moves once the caller supplies the new
                        // idiomaAtual.
                        val ativo = modo == idiomaAtual
                        val bg = if (ativo) Color(0x330079FF) else Color(0x11FFFFFF)
                        // clickable is applied before padding, so the whole padded row, not just
                        // the text, is the touch target.
                        Row(
                            modifier = Modifier.fillMaxWidth()
                                .clickable { onSelecionarIdioma(modo) }
                                .background(bg, RoundedCornerShape(8.dp))
                                .padding(horizontal = 12.dp, vertical = 9.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(8.dp)
                        ) {
                            Text(if (ativo) "●" else "○",
                                color = if (ativo) Color(0xFF4DA3FF) else Color(0xFF6B7A90), fontSize = 14.sp)
                            Text(bandeira, fontSize = 14.sp)
                            Column {
                                Text(rotulo, color = Color(0xFFE6F0FA), fontWeight = FontWeight.SemiBold)
                                Text("Todos os modos traduzem conforme o idioma escolhido",
                                    color = Color(0xFF7888A0), fontSize = 10.sp)
                            }
                        }
                    }
                }

                Secao("🔍 Perseguidora de notícias") {
                    // The row and its switch both call onTogglePerseguidora. Whether the switch
                    // shows on or off comes solely from perseguidoraOn.
                    ItemSwitch(
                        "Perseguidora de notícias",
                        "Notícias correm por cima de qualquer emissora, em toda a estação. Em pausa, não pede nem sintetiza áudio (só quando você liga).",
                        perseguidoraOn
                    ) { onTogglePerseguidora() }
                }

                Secao("⏰ Alarme") {
                    Surface(
                        modifier = Modifier.fillMaxWidth().clickable { onAbrirDespertador() },
                        shape = RoundedCornerShape(10.dp), color = Color(0xFF16202C)
                    ) {
                        Row(
                            modifier = Modifier.padding(14.dp).fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Column(modifier = Modifier.weight(1f)) {
                                // Each part is zero-padded to two digits. For example, hora 7 and
                                // minuto 5 render as "07:05 (ligado)" when the alarm is on.
                                Text("⏰ Despertador : ${"%02d".format(despertadorHora)}:${"%02d".format(despertadorMinuto)}" + if (despertadorOn) " (ligado)" else " (desligado)",
                                    color = Color(0xFFE6F0FA), fontWeight = FontWeight.SemiBold)
                                // While the alarm is off, the saved modes are hidden and a hint is
                                // shown in their place.
                                Text(if (despertadorOn) resumoModos(despertadorModos) else "(toque para programar)",
                                    color = Color(0xFF9BB0C4), fontSize = 11.sp)
                            }
                            // This chip has no click handler of its own. A tap on it lands on the
                            // enclosing Surface, which calls onAbrirDespertador.
                            Surface(shape = RoundedCornerShape(6.dp), color = Color(0xFF4DA3FF)) {
                                Text("Programar", color = Color.White, fontSize = 11.sp,
                                    modifier = Modifier.padding(horizontal = 9.dp, vertical = 4.dp))
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Titled group of rows. The inner Column gets the caller's content as its ColumnScope body, so
 * rows inside can use Column-only modifiers such as weight, and both levels space children by 6dp.
 */
@Composable
internal fun Secao(titulo: String, content: @Composable ColumnScope.() -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
        Text(titulo, color = Color(0xFFFFD54F), fontSize = 13.sp, fontWeight = FontWeight.Bold)
        Column(verticalArrangement = Arrangement.spacedBy(6.dp), content = content)
    }
}

/**
 * Builds the summary in a fixed order (hora, tempo, noticias, estacao), whatever the set's
 * iteration order, and ignores any other keys. For example, {"estacao", "hora"} gives "🕐 hora · 📻
 * estação".
 */
internal fun resumoModos(modos: Set<String>): String {
    val partes = mutableListOf<String>()
    if ("hora" in modos) partes += "🕐 hora"; if ("tempo" in modos) partes += "🌤️ tempo"
    if ("noticias" in modos) partes += "📰 notícias"; if ("estacao" in modos) partes += "📻 estação"
    // The joined text is blank only when none of the four keys matched, including an empty set,
    // and then the prompt to choose modes is returned instead.
    val resumo = partes.joinToString(" · "); return resumo.ifBlank { "(escolha o que tocar ao acordar)" }
}

/**
 * The time picker, the mode map and the on/off flag are remembered and seeded from the initial
 * arguments. Nothing reaches the caller until the save button calls onSalvar, and dismissing goes
 * to onCancelar without passing the edits.
 */
@Composable
fun DespertadorDialog(
    horaInicial: Int, minutoInicial: Int, modosIniciais: Set<String>, ativoInicial: Boolean,
    onSalvar: (ativo: Boolean, hora: Int, minuto: Int, modos: Set<String>) -> Unit,
    onCancelar: () -> Unit
) {
    val ctx = LocalContext.current
    val timeState = rememberTimePickerState(horaInicial, minutoInicial, is24Hour = true)
    // The map always holds exactly these four keys, so every ItemCheck below finds its key. Any
    // other string in modosIniciais is not copied and is absent from the set given to onSalvar.
    val modos = remember {
        mutableStateMapOf("hora" to (modosIniciais.contains("hora")), "tempo" to (modosIniciais.contains("tempo")),
            "noticias" to (modosIniciais.contains("noticias")), "estacao" to (modosIniciais.contains("estacao")))
    }
    // Local on/off flag. Both a tap on the surrounding Surface and the Switch change it, and it
    // reaches the caller only on save.
    var ativo by remember { mutableStateOf(ativoInicial) }
    Dialog(onDismissRequest = onCancelar, properties = DialogProperties(usePlatformDefaultWidth = false)) {
        Surface(
            modifier = Modifier.fillMaxWidth(0.96f).fillMaxHeight(0.94f),
            shape = RoundedCornerShape(20.dp), color = Color(0xFF131A23)
        ) {
            Column(
                modifier = Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(18.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Text("⏰ Programar despertador", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold,
                    modifier = Modifier.padding(bottom = 4.dp))
                Text("Escolha o horário e o que tocar — o celular acorda até na carteira.",
                    color = Color(0xFF9BB0C4), fontSize = 11.sp)
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Center) {
                    TimePicker(state = timeState)
                }
                Surface(
                    modifier = Modifier.fillMaxWidth().clickable { ativo = !ativo },
                    shape = RoundedCornerShape(10.dp),
                    color = if (ativo) Color(0x3322C55E) else Color(0x11FFFFFF)
                ) {
                    Row(modifier = Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween) {
                        Text("Despertador ${if (ativo) "LIGADO" else "desligado"}",
                            color = if (ativo) Color(0xFF5EE59B) else Color(0xFFE6F0FA), fontWeight = FontWeight.Bold)
                        // The Switch writes the value it reports, while the Surface click above
                        // flips the current value. Both end in the same state.
                        Switch(checked = ativo, onCheckedChange = { ativo = it })
                    }
                }
                Text("Ao acordar, tocar conforme a programação:", color = Color(0xFFFFD166),
                    fontSize = 12.sp, fontWeight = FontWeight.Bold)
                ItemCheck("🕐 A hora falada", "Horário de Brasília em voz alta.", modos, "hora")
                ItemCheck("🌤️ A previsão de Maringá", "Clima e chance de chuva.", modos, "tempo")
                ItemCheck("📰 Um resumo das notícias", "De uma fonte aleatória do idioma atual, a cada vez.", modos, "noticias")
                ItemCheck("📻 A sua emissora", "Rajada musical com a emissora que você escolher à frente.", modos, "estacao")
                Text("💡 O alarme não desperta a tela apagada (impedimento da Samsung); quando cair um resumo de notícia é que o áudio anuncia o play. No horário de rádio, o alarme fica quieto (vale para todos os modos).",
                    color = Color(0xFF9BB0C4), fontSize = 11.sp, modifier = Modifier.padding(top = 6.dp))
                Surface(
                    modifier = Modifier.fillMaxWidth().clickable {
                        // Only checked keys are passed on. For example, hora=true, tempo=false,
                        // noticias=true, estacao=false gives {"hora", "noticias"}. The hour comes
                        // from the picker in 24-hour form (0–23). Saving with nothing checked
                        // passes an empty set, which resumoModos then shows as its prompt.
                        onSalvar(ativo, timeState.hour, timeState.minute, modos.filterValues { it }.keys)
                    }, shape = RoundedCornerShape(10.dp), color = Color(0xFF16A34A), shadowElevation = 6.dp
                ) {
                    Text("✅ Salvar despertador", color = Color.White, fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center, modifier = Modifier.fillMaxWidth().padding(16.dp))
                }
            }
        }
    }
}

@Composable
internal fun ItemCheck(titulo: String, desc: String, modos: SnapshotStateMap<String, Boolean>, chave: String) {
    // A key missing from the map counts as unchecked. The row click writes the negation of this
    // value as read during composition.
    val on = modos[chave] ?: false
    Row(
        modifier = Modifier.fillMaxWidth().clickable { modos[chave] = !on }
            .background(if (on) Color(0x33FFD54F) else Color(0x10FFFFFF), RoundedCornerShape(10.dp))
            .padding(14.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(titulo, color = Color(0xFFE5E7EB), fontWeight = FontWeight.SemiBold)
            Text(desc, color = Color(0xFF94A3B8), fontSize = 11.sp)
        }
        // The Checkbox writes the new value it reports straight into the shared map, so the row
        // click and the box change the same entry.
        Checkbox(checked = on, onCheckedChange = { modos[chave] = it })
    }
}

/** Uma caixa por estação, na ordem de [Estacao.entries]; o mínimo de 1 ativa fica com o chamador. */
@Composable
fun EstacaoCheckCol(estacoesAtivas: Set<Estacao>, onToggleEstacao: (Estacao) -> Unit) {
    Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Estacao.entries.forEach { e ->
            val on = e in estacoesAtivas
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onToggleEstacao(e) }
                    .background(if (on) Color(e.cor).copy(alpha = 0.20f) else Color(0x10FFFFFF), RoundedCornerShape(8.dp))
                    .padding(horizontal = 12.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("${e.emoji} ${e.nome}", color = Color(0xFFE6F0FA), modifier = Modifier.weight(1f))
                // The Checkbox ignores the value it reports and calls the same toggle as the row,
                // so the checked state changes only through the caller's estacoesAtivas.
                Checkbox(checked = on, onCheckedChange = { onToggleEstacao(e) })
            }
        }
    }
}

/** Linha com título, descrição e interruptor. */
@Composable
fun ItemSwitch(titulo: String, desc: String, checked: Boolean, onToggle: () -> Unit) {
    // No state of its own. The row tap and the Switch both call onToggle, and the caller must pass
    // the flipped `checked` back in for the switch to move.
    Row(
        modifier = Modifier.fillMaxWidth().clickable { onToggle() }
            .background(Color(0x10FFFFFF), RoundedCornerShape(10.dp))
            .padding(14.dp), verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(titulo, color = Color(0xFFE5E7EB), fontWeight = FontWeight.SemiBold)
            Text(desc, color = Color(0xFF94A3B8), fontSize = 11.sp)
        }
        Switch(checked = checked, onCheckedChange = { onToggle() })
    }
}
