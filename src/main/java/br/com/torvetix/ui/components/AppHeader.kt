package br.com.torvetix.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.DarkMode
import androidx.compose.material.icons.filled.LightMode
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.material3.FilledTonalIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.torvetix.R
import br.com.torvetix.ui.AppState
import br.com.torvetix.ui.i18n.tr
import br.com.torvetix.ui.theme.FundoEscuro

/**
 * Cabeçalho superior:
 *  - Mudo (toggle de som), Tema e seta Voltar no grupo da esquerda;
 *  - Título no meio, entre os dois grupos (toque e pressão longa repassados
 *    aos callbacks);
 *  - Seta Adiante, ajustes de notificação, escala da fonte e idioma,
 *    agrupados à direita.
 *
 * Fundo ESCURO translúcido, com ícones/texto CLAROS. Encosta no topo da tela
 * (statusBarsPadding), com respiro de 4dp até as beiradas.
 */
private val FUNDO_BARRA = FundoEscuro.copy(alpha = 0.93f)
internal val CLARO = Color(0xFFF1F8E9)
/**
 * CLARO at 45% alpha.
 */
internal val CLARO_APAGADO = CLARO.copy(alpha = 0.45f)

@Composable
fun AppHeader(
    modifier: Modifier = Modifier,
    canBack: Boolean = false,
    canForward: Boolean = false,
    onBack: () -> Unit = {},
    onForward: () -> Unit = {},
    // Ajustes de notificação.
    onNotifSettings: () -> Unit = {},
    // Pressão longa no título.
    onLogoLongPress: () -> Unit = {},
    // Toque simples no título.
    onLogoClick: () -> Unit = {},
) {
    // Mantém a densidade do aparelho, mas fixa fontScale em 1: o cabeçalho
    // (título + ícones) não cresce com o ajuste de tamanho de fonte do sistema.
    val densidadeOrnamentos = Density(
        density = LocalDensity.current.density,
        fontScale = 1f,
    )

    // Everything inside, icon buttons included, sees fontScale 1, so the 14sp title and its 2sp
    // letter spacing keep the same size at any system font setting. Sizes given in dp are
    // unaffected either way.
    CompositionLocalProvider(LocalDensity provides densidadeOrnamentos) {
        // Background comes before statusBarsPadding so the dark fill also covers the status bar
        // area. The 4dp padding then applies inside that inset.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .background(FUNDO_BARRA)
                .statusBarsPadding()
                .padding(horizontal = 4.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Esquerda, em grupo: mudo · tema · voltar.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                // Mute, theme, font scale and language go straight to AppState, so callers cannot
                // intercept them through parameters.
                IconButton(onClick = { AppState.toggleMute() }) { muteIcon() }
                IconButton(onClick = { AppState.toggleTheme() }) { themeIcon() }
                // With enabled = false the button ignores taps, so onBack runs only while canBack
                // is true. The icon receives the same flag.
                IconButton(onClick = onBack, enabled = canBack) { backIcon(canBack) }
            }

            // Título entre os dois grupos.
            Text(
                text = "BRISA NORTE",
                modifier = Modifier.combinedClickable(
                    onClick = onLogoClick,
                    onLongClick = onLogoLongPress,
                ),
                color = CLARO,
                fontSize = 14.sp,
                fontWeight = FontWeight.Black,
                letterSpacing = 2.sp,
            )

            // Direita, também em grupo: seta adiante + notificações + fonte + idioma.
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start,
            ) {
                IconButton(onClick = onForward, enabled = canForward) { forwardIcon(canForward) }

                // Ajustes de notificação.
                IconButton(onClick = onNotifSettings) { notifIcon() }

                // Escala da fonte e idioma.
                FilledTonalIconButton(
                    onClick = { AppState.cycleFontScale() },
                    colors = IconButtonDefaults.filledTonalIconButtonColors(
                        containerColor = Color.White.copy(alpha = 0.16f),
                    ),
                ) { fontScaleIcon() }

                // Same 16% white fill as the font-scale button, so the two read as a pair against
                // FUNDO_BARRA.
                FilledTonalIconButton(
                    onClick = { AppState.cycleIdioma() },
                    colors = IconButtonDefaults.filledTonalIconButtonColors(
                        containerColor = Color.White.copy(alpha = 0.16f),
                    ),
                ) { idiomaIcon() }
            }
        }
    }
}

// ── Ícones do cabeçalho, CLAROS sobre o fundo escuro ─────────────────────────

/** Alto-falante cortado quando [AppState.muted]. */
@Composable
private fun muteIcon() {
    Icon(
        imageVector = if (AppState.muted) Icons.AutoMirrored.Filled.VolumeOff else Icons.AutoMirrored.Filled.VolumeUp,
        contentDescription = tr(if (AppState.muted) R.string.cd_mute_on else R.string.cd_mute_off),
        tint = CLARO,
    )
}

/** Sol no tema escuro (toque passa ao claro), lua no claro. */
@Composable
private fun themeIcon() {
    Icon(
        imageVector = if (AppState.darkTheme) Icons.Filled.LightMode else Icons.Filled.DarkMode,
        contentDescription = tr(R.string.cd_toggle_theme),
        tint = CLARO,
    )
}

/** Seta voltar, apagada quando não há para onde voltar. */
@Composable
private fun backIcon(enabled: Boolean) {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
        contentDescription = tr(R.string.cd_back),
        tint = if (enabled) CLARO else CLARO_APAGADO,
    )
}

/** Seta adiante, apagada quando a pilha de avanço está vazia. */
@Composable
private fun forwardIcon(enabled: Boolean) {
    Icon(
        imageVector = Icons.AutoMirrored.Filled.ArrowForward,
        contentDescription = tr(R.string.cd_forward),
        tint = if (enabled) CLARO else CLARO_APAGADO,
    )
}

@Composable
private fun notifIcon() {
    Icon(
        imageVector = Icons.Filled.Notifications,
        contentDescription = tr(R.string.cd_notifications),
        tint = CLARO,
    )
}

/** Rótulo do passo atual da escala de fonte: A, A+ ou A++. */
@Composable
private fun fontScaleIcon() {
    Text(AppState.fontLabel(), color = CLARO, fontSize = 12.sp, fontWeight = FontWeight.Bold)
}

/** Bandeira do idioma atual. */
@Composable
private fun idiomaIcon() {
    Text(AppState.idioma.flag, fontSize = 16.sp)
}
