/*
 * Draws a compass button: a filled tonal button with a light-blue icon and a bold white label,
 * calling onClick when pressed. The label defaults to tr(R.string.bussola_ver_direcao), and
 * callers can pass their own text.
 */
package br.com.torvetix.ui.components

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Explore
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.torvetix.R
import br.com.torvetix.ui.i18n.tr

/**
 * Botão azul para levar o usuário pra tela da bússola.
 */
@Composable
fun BotaoBussola(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    texto: String = tr(R.string.bussola_ver_direcao)
) {
    // heightIn is appended to the caller's modifier, adding a 56 dp minimum height on top of it;
    // the container reuses the icon's blue at 35% alpha.
    FilledTonalButton(
        onClick = onClick,
        modifier = modifier.heightIn(min = 56.dp),
        enabled = enabled,
        colors = ButtonDefaults.filledTonalButtonColors(
            containerColor = Color(0xFF4FC3F7).copy(alpha = 0.35f)
        )
    ) {
        // contentDescription is null because the Text beside it already names the action.
        Icon(
            Icons.Default.Explore,
            contentDescription = null,
            modifier = Modifier.size(28.dp),
            tint = Color(0xFF4FC3F7)
        )
        // Keeps a 10 dp gap between the icon and the label.
        Spacer(Modifier.width(10.dp))
        Text(
            texto,
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
