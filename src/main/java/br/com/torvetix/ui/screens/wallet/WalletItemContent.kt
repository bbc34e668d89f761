/*
 * Renders the wallet's action grid as two rows of three square cards inside a lazy list item. Each
 * card either sets a caller-owned MutableState flag to true or calls a callback, and the caller
 * observes those flags to show the matching dialog or screen. Nothing here sets the flags back to
 * false. The invite card also asks the view model to load invite data. The last card of the second
 * row switches between logout confirmation and email linking depending on whether emailLogado is
 * null.
 */
package br.com.torvetix.ui.screens.wallet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Logout
import androidx.compose.material.icons.filled.AccountBalanceWallet
import androidx.compose.material.icons.filled.CardGiftcard
import androidx.compose.material.icons.filled.Email
import androidx.compose.material.icons.filled.QrCode
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.torvetix.R
import br.com.torvetix.ui.i18n.tr

/**
 * Conteúdo do item de ações da carteira: 3 quick actions;
 * Convidar Amigo + Recarregar Saldo + Sair/Vincular Email.
 */
@Composable
internal fun LazyItemScope.WalletItemContent(
    mostrarShareId: MutableState<Boolean>,
    mostrarScanner: MutableState<Boolean>,
    mostrarRecado: MutableState<Boolean>,
    viewModel: WalletViewModel,
    emailLogado: String?,
    onVincularEmail: () -> Unit,
    mostrarConvite: MutableState<Boolean>,
    mostrarRecarga: MutableState<Boolean>,
    confirmarSair: MutableState<Boolean>,
) {
    // ── 3 quick actions: mesma largura, top-aligned ──
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // weight(1f) splits the row width equally after the two 8 dp gaps, and aspectRatio(1f)
        // then sets height equal to that width. For example, a 332 dp row gives (332 − 16) / 3 ≈
        // 105.3 dp square cards.
        BotaoAcao(
            Icons.Default.QrCode,
            tr(R.string.wallet_btn_compartilhar_id),
            modifier = Modifier.weight(1f).aspectRatio(1f)
        ) { mostrarShareId.value = true }
        BotaoAcao(
            Icons.Default.QrCodeScanner,
            tr(R.string.wallet_btn_escanear_qr),
            modifier = Modifier.weight(1f).aspectRatio(1f)
        ) { mostrarScanner.value = true }
        BotaoAcao(
            Icons.Default.Send,
            tr(R.string.wallet_btn_enviar_recado),
            modifier = Modifier.weight(1f).aspectRatio(1f)
        ) { mostrarRecado.value = true }
    }

    // The 8 dp gap matches the horizontal spacing, so gaps look the same in both directions across
    // the grid.
    Spacer(Modifier.height(8.dp))

    // ── Ações secundárias: Convidar Amigo / Recarregar / Sair ou Vincular Email ──
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // carregarConvite runs in the same click before the flag is set, so loading begins as the
        // invite UI is requested.
        BotaoAcao(
            Icons.Default.CardGiftcard, tr(R.string.wallet_btn_convidar),
            modifier = Modifier.weight(1f).aspectRatio(1f),
        ) { viewModel.carregarConvite(); mostrarConvite.value = true }
        BotaoAcao(
            Icons.Default.AccountBalanceWallet, tr(R.string.wallet_btn_recarregar),
            modifier = Modifier.weight(1f).aspectRatio(1f),
        ) { mostrarRecarga.value = true }
        // A null email means no email is linked. Both branches emit exactly one card, so the row
        // always keeps three equal columns.
        if (emailLogado != null) {
            BotaoAcao(
                Icons.AutoMirrored.Filled.Logout, tr(R.string.wallet_btn_sair),
                modifier = Modifier.weight(1f).aspectRatio(1f),
            ) { confirmarSair.value = true }
        } else {
            BotaoAcao(
                Icons.Default.Email, tr(R.string.wallet_btn_vincular),
                modifier = Modifier.weight(1f).aspectRatio(1f),
            ) { onVincularEmail() }
        }
    }

    // The wider 14 dp gap separates the grid from the next content in the list.
    Spacer(Modifier.height(14.dp))
}

/** Botão quadrado de ação da carteira: ícone em cima, rótulo embaixo. */
@Composable
private fun BotaoAcao(
    icon: ImageVector,
    label: String,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The caller's modifier carries the weight and aspect ratio, so the card's size is decided by
    // the row, not by this composable.
    Card(onClick = onClick, modifier = modifier) {
        // fillMaxSize takes the whole square the card receives, and centered arrangement keeps the
        // icon and label in the middle.
        Column(
            modifier = Modifier.fillMaxSize().padding(8.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // The icon has no content description because the label below already names the
            // action.
            Icon(icon, contentDescription = null, modifier = Modifier.size(28.dp))
            Spacer(Modifier.height(6.dp))
            // maxLines = 2 cuts off longer labels, so text length cannot push the card past its
            // square shape.
            Text(label, fontSize = 12.sp, textAlign = TextAlign.Center, maxLines = 2)
        }
    }
}
