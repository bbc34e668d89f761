package br.com.torvetix.ui.screens.merchant

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.torvetix.R
import br.com.torvetix.data.repository.MerchantRepository
import br.com.torvetix.ui.i18n.tr

// ============================================================
//  COMPRAR BARRACA — pagamento PIX
// ============================================================

@Composable
private fun EtapaPagamento(vm: MerchantViewModel) {
    val barraca by vm.barracaSelecionadaPraCompra.collectAsState()
    val carregando by vm.carregando.collectAsState()
    val context = LocalContext.current
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    // With no stall selected, nothing is rendered. Both flows are collected above, so the screen
    // recomposes and fills in once a selection arrives.
    val b = barraca ?: return

    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        // Card da barraca selecionada
        Card(colors = CardDefaults.cardColors(containerColor = Color(0xFF0A3D2E))) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text("Barraca #${b.ordem} — ${b.nome}", color = Color.White, fontWeight = FontWeight.Bold)
                // A null category is shown as a dash.
                Text(
                    "Categoria: ${b.categoria ?: "—"}",
                    color = Color.White.copy(alpha = 0.85f),
                    fontSize = 13.sp
                )
                Spacer(Modifier.height(12.dp))
                // The amount is fixed text and is not read from the selected stall.
                Text(
                    "Valor: R$ 50,00",
                    color = Color(0xFFFFB300),
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        Spacer(Modifier.height(16.dp))

        // Card de pagamento PIX
        Card {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(tr(R.string.merchant_pague_pix), fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(6.dp))
                Text(
                    tr(R.string.merchant_chave_pix_email),
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = .6f)
                )
                Text("pagamentos@loja.example", fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(6.dp))
                Text(
                    "Recebedor: Desenvolvedor",
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = .6f)
                )
                Spacer(Modifier.height(10.dp))
                // The copied key must match the key shown above it; change both together. "pix" is
                // only the clip label.
                Button(
                    onClick = {
                        clipboard.setPrimaryClip(
                            ClipData.newPlainText("pix", "pagamentos@loja.example")
                        )
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    // The content description is null because the following text already labels
                    // the button.
                    Icon(Icons.Default.ContentCopy, null)
                    Text(" Copiar chave PIX")
                }
            }
        }

        Spacer(Modifier.height(16.dp))

        // Dica
        Card(
            colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF8E1))
        ) {
            Text(
                tr(R.string.merchant_pagamento_instrucao),
                modifier = Modifier.padding(12.dp),
                fontSize = 12.sp,
                lineHeight = 17.sp
            )
        }

        // This weighted spacer pushes the button row to the bottom. It works only because the
        // Column fills the whole screen.
        Spacer(Modifier.weight(1f))

        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            OutlinedButton(onClick = { vm.voltarPraComprar() }, modifier = Modifier.weight(1f)) {
                Text(tr(R.string.merchant_voltar))
            }
            // Disabling the button while carregando is true blocks a second confirmation during a
            // pending request; the spinner takes the label's place until it ends.
            Button(
                onClick = { vm.confirmarPagamento() },
                modifier = Modifier.weight(2f),
                enabled = !carregando,
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF4CAF50))
            ) {
                if (carregando) CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                ) else Text(tr(R.string.merchant_ja_paguei))
            }
        }
    }
}
