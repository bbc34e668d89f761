package br.com.torvetix.ui.screens.merchant

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.torvetix.R
import br.com.torvetix.data.repository.MerchantRepository
import br.com.torvetix.ui.i18n.tr

/* ─────────────── Recibo gerado ─────────────── */

/**
 * Tela mostrada depois que a compra da barraca é registrada: código do recibo
 * em destaque, barraca reservada, próximos 4 passos de forma explícita, e a
 * chave Pix já exibida, com botões pra copiar o código e a chave.
 */
@Composable
private fun EtapaReciboGerado(vm: MerchantViewModel) {
    val compra by vm.compraGerada.collectAsState()
    val barraca by vm.barracaSelecionadaPraCompra.collectAsState()
    val context = androidx.compose.ui.platform.LocalContext.current
    // The clipboard service is looked up on every recomposition. Both copy buttons share it
    // through their click lambdas.
    val cb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    // Nothing is drawn until the view model has a generated purchase. While compraGerada is null,
    // the composable returns before any layout, leaving an empty screen.
    val c = compra ?: return
    // The stall may be null even when the purchase exists. In that case only the stall line is
    // left out and the rest of the receipt still shows.
    val b = barraca

    androidx.compose.foundation.layout.Column(
        modifier = Modifier.padding(16.dp).fillMaxSize()
    ) {
        Card(
            colors = CardDefaults.cardColors(containerColor = Color(0xFFE8F5E9))
        ) {
            androidx.compose.foundation.layout.Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = tr(R.string.merchant_pedido_registrado),
                    color = Color(0xFF2E7D32), fontSize = 18.sp, fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(8.dp))
                if (b != null) {
                    Text(
                        text = "Barraca #${b.ordem} — ${b.nome}",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                        fontSize = 13.sp
                    )
                }
                Spacer(Modifier.height(16.dp))
                Text(text = tr(R.string.merchant_seu_codigo), color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f), fontSize = 12.sp)
                Text(
                    text = c.codigoRecibo, color = Color(0xFF1B5E20),
                    fontSize = 30.sp, fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(10.dp))
                // The clipboard gets only the receipt code. The "recibo" label is a description,
                // not part of the copied text.
                OutlinedButton(
                    onClick = {
                        cb.setPrimaryClip(ClipData.newPlainText("recibo", c.codigoRecibo))
                    }
                ) { Text(tr(R.string.merchant_copiar_codigo)) }
            }
        }

        Spacer(Modifier.height(16.dp))
        Card(
            colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF8E1))
        ) {
            androidx.compose.foundation.layout.Column(modifier = Modifier.padding(14.dp)) {
                Text(
                    text = tr(R.string.merchant_proximos_passos),
                    color = Color(0xFF6D4C41), fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(6.dp))
                // Step 2 embeds the same receipt code shown above, so the proof sent by message
                // can be matched to this purchase.
                Text(
                    text = "1. Pague R$ 50,00 via Pix pra recebedor@pagamentos.example\n" +
                        "2. Manda o comprovante + o código ${c.codigoRecibo} pelo WhatsApp/Telegram\n" +
                        "3. Admin confirma e libera sua barraca em até 24h\n" +
                        "4. Quando aprovado, você verá a aba 'Minha barraca' aqui mesmo",
                    color = Color(0xFF6D4C41), fontSize = 12.sp
                )
            }
        }

        Spacer(Modifier.height(16.dp))
        Card {
            androidx.compose.foundation.layout.Column(modifier = Modifier.padding(14.dp)) {
                Text(tr(R.string.merchant_chave_pix), color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), fontSize = 12.sp)
                Text("recebedor@pagamentos.example", fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text(
                    "Recebedor: Desenvolvedor · Valor: R$ 50,00",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    fontSize = 11.sp
                )
                Spacer(Modifier.height(8.dp))
                // This copies the same literal key shown just above. The two strings must be
                // changed together or the copied key won't match the one on screen.
                OutlinedButton(
                    onClick = {
                        cb.setPrimaryClip(ClipData.newPlainText("pix", "recebedor@pagamentos.example"))
                    },
                    modifier = Modifier.fillMaxWidth()
                ) { Text(tr(R.string.merchant_copiar_chave)) }
            }
        }

        // Weight makes this spacer take all leftover height in the outer Column, so the close
        // button sits at the bottom of the screen. It only works inside a ColumnScope.
        Spacer(Modifier.weight(1f))
        // Fecha o recibo pelo view model.
        Button(
            onClick = { vm.fecharRecibo() },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4CAF50))
        ) { Text(tr(R.string.merchant_aguardando_admin)) }
    }
}
