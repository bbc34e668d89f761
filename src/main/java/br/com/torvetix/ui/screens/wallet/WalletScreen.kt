package br.com.torvetix.ui.screens.wallet

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import br.com.torvetix.R
import br.com.torvetix.data.repository.SulcoinsRepository
import br.com.torvetix.ui.i18n.tr
import br.com.torvetix.ui.theme.NaturaAmber
import br.com.torvetix.ui.theme.NaturaGreen
import java.util.UUID

/** Filtros do histórico: tudo, só recados (transferências) ou só negócios. */
private enum class FiltroHistorico { TUDO, MENSAGENS, NEGOCIOS }

/**
 * Carteira SulCoin: saldo, bônus diário, ações (ID, QR, recado, convite, recarga, sair ou
 * vincular e-mail), pool de lastro, forjas e histórico.
 */
@Composable
fun WalletScreen(
    onBack: () -> Unit,
    onAbrirPersistencia: () -> Unit,
    viewModel: WalletViewModel = hiltViewModel()
) {
    val wallet by viewModel.wallet.collectAsState()
    val history by viewModel.history.collectAsState()
    val isLoading by viewModel.isLoading.collectAsState()
    val error by viewModel.error.collectAsState()
    val bonusStatus by viewModel.bonusStatus.collectAsState()
    val bonusMsg by viewModel.bonusMsg.collectAsState()
    val poolStatus by viewModel.poolStatus.collectAsState()
    val minhasForjas by viewModel.minhasForjas.collectAsState()

    // Flags raised by the action buttons; each opens its dialog below.
    val mostrarShareId = remember { mutableStateOf(false) }
    val mostrarScanner = remember { mutableStateOf(false) }
    val mostrarRecado = remember { mutableStateOf(false) }
    val mostrarConvite = remember { mutableStateOf(false) }
    val mostrarRecarga = remember { mutableStateOf(false) }
    val confirmarSair = remember { mutableStateOf(false) }
    val mostrarVincular = remember { mutableStateOf(false) }
    var filtro by remember { mutableStateOf(FiltroHistorico.TUDO) }
    // Re-read on return from another screen, where the user may have logged in or signed out.
    LifecycleResumeEffect(Unit) { viewModel.refresh(); onPauseOrDispose {} }

    // Read again on every reload (isLoading flips after sign-out too), so the logout/link slot
    // follows the current session.
    val emailLogado = remember(isLoading) { viewModel.emailLogado() }

    WalletDialogs(
        viewModel, mostrarShareId, mostrarScanner, mostrarRecado, mostrarConvite,
        mostrarRecarga, confirmarSair, mostrarVincular, onAbrirPersistencia,
    )
    // The bonus result is shown until dismissed; dismissing clears it in the view model.
    bonusMsg?.let { m ->
        AlertDialog(
            onDismissRequest = { viewModel.limparBonusMsg() },
            title = { Text(tr(R.string.wallet_bonus_hoje)) },
            text = { Text(m) },
            confirmButton = { TextButton(onClick = { viewModel.limparBonusMsg() }) { Text(tr(R.string.wallet_entendi)) } },
        )
    }

    LazyColumn(modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp)) {
        item {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, tr(R.string.cd_back)) }
                Text(tr(R.string.wallet_title), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
            }
        }
        // ── Saldo ──
        item {
            Card(
                modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
                colors = CardDefaults.cardColors(containerColor = Color(0xFF0A3D2E)),
            ) {
                Column(Modifier.padding(16.dp)) {
                    Text(tr(R.string.wallet_seu_saldo), color = Color.White.copy(alpha = 0.8f), fontSize = 12.sp)
                    val w = wallet
                    Text(
                        if (w != null) "%.2f SC".format(w.saldoLivreSc) else if (isLoading) "…" else "—",
                        color = Color.White, fontSize = 30.sp, fontWeight = FontWeight.Bold,
                    )
                    if (w != null) {
                        Text("${tr(R.string.wallet_voce_tem_sulis)}: ${w.saldoLivreSulis}", color = Color.White, fontSize = 13.sp)
                        // Blocked sulis show only when some are held by commitments.
                        if (w.saldoBloqueadoSulis > 0) {
                            Text(
                                "${tr(R.string.wallet_bloqueados_compromissos)}: ${w.saldoBloqueadoSulis}",
                                color = NaturaAmber, fontSize = 12.sp,
                            )
                        }
                    }
                    error?.let { Text(it, color = Color(0xFFFF8A80), fontSize = 12.sp) }
                }
            }
            // An anonymous wallet is reminded to link an e-mail.
            if (emailLogado == null) {
                Text(
                    tr(R.string.wallet_anonima_vincule),
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                    fontSize = 12.sp,
                    modifier = Modifier.padding(bottom = 8.dp),
                )
            }
        }
        // ── Bônus diário ──
        item {
            val b = bonusStatus
            if (b != null) {
                Card(modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp)) {
                    Column(Modifier.padding(12.dp)) {
                        Text(tr(R.string.wallet_bonus_hoje), fontWeight = FontWeight.Bold)
                        if (b.disponivel) {
                            Text("+${b.sulis} sulis · 🔥 ${b.streak}", fontSize = 13.sp)
                            Spacer(Modifier.height(6.dp))
                            Button(onClick = { viewModel.resgatarBonusDiario() }, modifier = Modifier.fillMaxWidth()) {
                                Text(tr(R.string.wallet_bonus_resgatar))
                            }
                        } else {
                            Text(tr(R.string.wallet_bonus_resgatado), fontSize = 13.sp)
                            Text(
                                "${tr(R.string.wallet_bonus_amanha)} (+${b.proximoBonus} sulis)",
                                fontSize = 12.sp,
                                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                            )
                        }
                    }
                }
            }
        }
        // ── Ações ──
        item {
            Text(
                tr(R.string.wallet_transfira_facil),
                fontSize = 12.sp,
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                modifier = Modifier.padding(bottom = 8.dp),
            )
        }
        item {
            WalletItemContent(
                mostrarShareId = mostrarShareId,
                mostrarScanner = mostrarScanner,
                mostrarRecado = mostrarRecado,
                viewModel = viewModel,
                emailLogado = emailLogado,
                onVincularEmail = { mostrarVincular.value = true },
                mostrarConvite = mostrarConvite,
                mostrarRecarga = mostrarRecarga,
                confirmarSair = confirmarSair,
            )
        }
        // ── Pool de lastro ──
        poolStatus?.let { p ->
            item {
                Card(modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp)) {
                    Column(Modifier.padding(12.dp), verticalArrangement = Arrangement.spacedBy(2.dp)) {
                        Text(tr(R.string.wallet_pool_titulo), fontWeight = FontWeight.Bold)
                        Text("${tr(R.string.wallet_pool_lastro_pre)} R$ %.2f".format(p.totalCentavos / 100.0), fontSize = 12.sp)
                        Text("${tr(R.string.wallet_pool_depositado)}: ${p.totalSulis}", fontSize = 12.sp)
                        Text("${tr(R.string.wallet_pool_emitido)}: ${p.emitidoSulis}", fontSize = 12.sp)
                        Text("${tr(R.string.wallet_pool_reservado)}: ${p.reservadoSulis}", fontSize = 12.sp)
                        Text("${tr(R.string.wallet_pool_disponivel)}: ${p.livreSulis}", fontSize = 12.sp)
                        Text("${tr(R.string.wallet_pool_em_uso)}: %.1f%%".format(p.percentualUso), fontSize = 12.sp)
                    }
                }
            }
        }
        // ── Forjas ──
        if (minhasForjas.isNotEmpty()) {
            item { Text(tr(R.string.wallet_sulcoins_ganhos), fontWeight = FontWeight.Bold, modifier = Modifier.padding(vertical = 6.dp)) }
            items(minhasForjas, key = { "forja-" + it.id }) { f ->
                Row(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                    Column(Modifier.weight(1f)) {
                        Text(f.motivo, fontSize = 13.sp)
                        Text("${f.forjador} · ${f.criadoEm.take(10)}", fontSize = 10.sp, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.55f))
                    }
                    Text("+${f.qtdSulis}", color = NaturaGreen, fontWeight = FontWeight.Bold)
                }
            }
        }
        // ── Histórico ──
        item {
            Text(tr(R.string.wallet_historico), fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 10.dp, bottom = 6.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(6.dp)) {
                FilterChip(selected = filtro == FiltroHistorico.TUDO, onClick = { filtro = FiltroHistorico.TUDO },
                    label = { Text(tr(R.string.wallet_filtro_tudo)) })
                FilterChip(selected = filtro == FiltroHistorico.MENSAGENS, onClick = { filtro = FiltroHistorico.MENSAGENS },
                    label = { Text(tr(R.string.wallet_filtro_mensagens)) })
                FilterChip(selected = filtro == FiltroHistorico.NEGOCIOS, onClick = { filtro = FiltroHistorico.NEGOCIOS },
                    label = { Text(tr(R.string.wallet_filtro_negocios)) })
            }
        }
        // A transaction with a message is a recado; the others are business (bonus, purchases…).
        val visiveis = when (filtro) {
            FiltroHistorico.TUDO -> history
            FiltroHistorico.MENSAGENS -> history.filter { !it.mensagem.isNullOrBlank() }
            FiltroHistorico.NEGOCIOS -> history.filter { it.mensagem.isNullOrBlank() }
        }
        if (visiveis.isEmpty()) {
            item { Text(tr(R.string.wallet_sem_transacoes), fontSize = 12.sp, modifier = Modifier.padding(vertical = 8.dp)) }
        }
        items(visiveis, key = { "tx-" + it.id }) { tx -> TxLinha(tx) }
        item { Spacer(Modifier.height(16.dp)) }
    }
}

/** Uma linha do histórico: tipo, mensagem, data e o valor com sinal. */
@Composable
private fun TxLinha(tx: SulcoinsRepository.TxHistoryItem) {
    Row(Modifier.fillMaxWidth().padding(vertical = 5.dp), verticalAlignment = Alignment.CenterVertically) {
        Column(Modifier.weight(1f)) {
            Text(tx.tipo, fontSize = 13.sp, fontWeight = FontWeight.Medium)
            tx.mensagem?.takeIf { it.isNotBlank() }?.let { Text("“$it”", fontSize = 12.sp) }
            Text(tx.createdAt.take(16).replace('T', ' '), fontSize = 10.sp, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.55f))
        }
        Text(
            (if (tx.sulis > 0) "+" else "") + "${tx.sulis} sulis",
            color = if (tx.sulis >= 0) NaturaGreen else Color(0xFFE53935),
            fontWeight = FontWeight.Bold,
        )
    }
}

/** Diálogos abertos pelas flags das ações da carteira. */
@Composable
private fun WalletDialogs(
    viewModel: WalletViewModel,
    mostrarShareId: MutableState<Boolean>,
    mostrarScanner: MutableState<Boolean>,
    mostrarRecado: MutableState<Boolean>,
    mostrarConvite: MutableState<Boolean>,
    mostrarRecarga: MutableState<Boolean>,
    confirmarSair: MutableState<Boolean>,
    mostrarVincular: MutableState<Boolean>,
    onAbrirPersistencia: () -> Unit,
) {
    val ctx = LocalContext.current
    val clipboard = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    // ── Meu ID ──
    if (mostrarShareId.value) {
        val uuid = viewModel.getMyUuid()
        AlertDialog(
            onDismissRequest = { mostrarShareId.value = false },
            title = { Text(tr(R.string.wallet_compartilhar_titulo)) },
            text = {
                Column {
                    Text(tr(R.string.wallet_compartilhar_texto), fontSize = 13.sp)
                    Spacer(Modifier.height(10.dp))
                    Text(tr(R.string.wallet_teu_id_toca), fontSize = 11.sp)
                    Text(uuid ?: tr(R.string.wallet_gerando_id), fontWeight = FontWeight.Bold, fontSize = 13.sp)
                    Spacer(Modifier.height(6.dp))
                    Text(tr(R.string.wallet_compartilhar_qr_nota), fontSize = 11.sp)
                    if (uuid != null) {
                        val idCopiado = tr(R.string.wallet_id_copiado_flash)
                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            TextButton(onClick = {
                                clipboard.setPrimaryClip(ClipData.newPlainText("id", uuid))
                                Toast.makeText(ctx, idCopiado, Toast.LENGTH_SHORT).show()
                            }) { Text(tr(R.string.wallet_copiar_id)) }
                            TextButton(onClick = {
                                val envio = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, uuid)
                                ctx.startActivity(Intent.createChooser(envio, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                            }) { Text(tr(R.string.wallet_compartilhar_acao)) }
                        }
                    }
                }
            },
            confirmButton = { TextButton(onClick = { mostrarShareId.value = false }) { Text(tr(R.string.wallet_fechar)) } },
        )
    }

    // ── Escanear QR ──
    if (mostrarScanner.value) {
        AlertDialog(
            onDismissRequest = { mostrarScanner.value = false },
            title = { Text(tr(R.string.wallet_scanner_titulo)) },
            text = { Text(tr(R.string.wallet_scanner_texto)) },
            confirmButton = {
                // The ID read from someone else's QR goes into the recado form.
                TextButton(onClick = { mostrarScanner.value = false; mostrarRecado.value = true }) {
                    Text(tr(R.string.wallet_btn_enviar_recado))
                }
            },
            dismissButton = { TextButton(onClick = { mostrarScanner.value = false }) { Text(tr(R.string.wallet_fechar)) } },
        )
    }

    // ── Recado (1 sulis) ──
    if (mostrarRecado.value) {
        val status by viewModel.statusEnvio.collectAsState()
        var paraId by remember { mutableStateOf("") }
        var mensagem by remember { mutableStateOf("") }
        // One key per recipient and message while the dialog is open, so tapping again on a recado
        // already sent is refused as a duplicate.
        val chave = remember(paraId, mensagem) { UUID.randomUUID().toString() }
        val fechar = { mostrarRecado.value = false; viewModel.limparStatus() }
        AlertDialog(
            onDismissRequest = fechar,
            title = { Text(tr(R.string.wallet_recado_titulo)) },
            text = {
                Column {
                    Text(tr(R.string.wallet_recado_texto), fontSize = 12.sp)
                    Spacer(Modifier.height(8.dp))
                    OutlinedTextField(
                        value = paraId, onValueChange = { paraId = it.trim() },
                        label = { Text(tr(R.string.wallet_recado_id_label)) },
                        singleLine = true, modifier = Modifier.fillMaxWidth(),
                    )
                    Spacer(Modifier.height(6.dp))
                    OutlinedTextField(
                        value = mensagem, onValueChange = { mensagem = it.take(140) },
                        label = { Text(tr(R.string.wallet_recado_msg_label)) },
                        modifier = Modifier.fillMaxWidth(),
                    )
                    status?.let { Text(it, fontSize = 12.sp, modifier = Modifier.padding(top = 6.dp)) }
                }
            },
            confirmButton = {
                Button(
                    onClick = { viewModel.enviarRecado(paraId, mensagem, chave) },
                    enabled = paraId.isNotBlank(),
                ) { Text(tr(R.string.wallet_recado_enviar)) }
            },
            dismissButton = { TextButton(onClick = fechar) { Text(tr(R.string.wallet_cancelar)) } },
        )
    }

    // ── Convite ──
    if (mostrarConvite.value) {
        val convite by viewModel.meuConvite.collectAsState()
        AlertDialog(
            onDismissRequest = { mostrarConvite.value = false },
            title = { Text(tr(R.string.wallet_convidar_titulo)) },
            text = {
                Column {
                    Text(tr(R.string.wallet_convidar_texto), fontSize = 12.sp)
                    Spacer(Modifier.height(10.dp))
                    val c = convite
                    if (c == null) {
                        Text("…")
                    } else {
                        Text(c.codigo, fontSize = 24.sp, fontWeight = FontWeight.Bold)
                        Text(c.url, fontSize = 11.sp)
                        Spacer(Modifier.height(6.dp))
                        Text("${tr(R.string.wallet_convidar_amigos_label)}: ${c.totalConvites}", fontSize = 12.sp)
                        Text("${tr(R.string.wallet_convidar_sulis_ganhos)}: ${c.totalSulisGanhos}", fontSize = 12.sp)
                        TextButton(onClick = {
                            clipboard.setPrimaryClip(ClipData.newPlainText("convite", c.url.ifBlank { c.codigo }))
                        }) { Text(tr(R.string.wallet_copiar_link)) }
                    }
                }
            },
            confirmButton = { TextButton(onClick = { mostrarConvite.value = false }) { Text(tr(R.string.wallet_fechar)) } },
        )
    }

    // ── Recarga ──
    if (mostrarRecarga.value) {
        AlertDialog(
            onDismissRequest = { mostrarRecarga.value = false },
            title = { Text(tr(R.string.wallet_recarregar_titulo)) },
            text = {
                Column {
                    Text(tr(R.string.wallet_recarregar_texto), fontSize = 13.sp)
                    Spacer(Modifier.height(8.dp))
                    Text(tr(R.string.wallet_recarregar_nota), fontSize = 11.sp)
                }
            },
            confirmButton = { TextButton(onClick = { mostrarRecarga.value = false }) { Text(tr(R.string.wallet_entendi)) } },
        )
    }

    // ── Sair ──
    if (confirmarSair.value) {
        AlertDialog(
            onDismissRequest = { confirmarSair.value = false },
            title = { Text(tr(R.string.wallet_sair_titulo)) },
            text = { Text(tr(R.string.wallet_sair_texto)) },
            confirmButton = {
                Button(onClick = { confirmarSair.value = false; viewModel.sair() }) { Text(tr(R.string.wallet_sair_confirmar)) }
            },
            dismissButton = { TextButton(onClick = { confirmarSair.value = false }) { Text(tr(R.string.wallet_cancelar)) } },
        )
    }

    // ── Vincular e-mail ──
    if (mostrarVincular.value) {
        AlertDialog(
            onDismissRequest = { mostrarVincular.value = false },
            title = { Text(tr(R.string.wallet_btn_vincular)) },
            text = { Text(tr(R.string.wallet_anonima_vincule)) },
            // Linking happens on the account (Persistence) page.
            confirmButton = {
                Button(onClick = { mostrarVincular.value = false; onAbrirPersistencia() }) { Text(tr(R.string.wallet_btn_vincular)) }
            },
            dismissButton = { TextButton(onClick = { mostrarVincular.value = false }) { Text(tr(R.string.wallet_cancelar)) } },
        )
    }
}
