package br.com.torvetix.ui.theme

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import br.com.torvetix.ui.AppState

private val EsquemaEscuro = darkColorScheme(
    primary = NaturaGreen,
    secondary = NaturaAmber,
    background = FundoEscuro,
    surface = FundoEscuro,
)

private val EsquemaClaro = lightColorScheme(
    primary = NaturaGreen,
    secondary = NaturaAmber,
    background = FundoClaro,
    surface = FundoClaro,
)

/**
 * Tema do app: cores escuras ou claras conforme [AppState.darkTheme] e o tamanho de fonte do
 * aparelho multiplicado por [AppState.fontScale] (ciclo A / A+ / A++ do cabeçalho).
 * Texto sem cor própria usa [contentOnOverlay], pois o Scaffold do MainScaffold é transparente.
 */
@Composable
fun TorveTixTheme(content: @Composable () -> Unit) {
    val densidade = LocalDensity.current
    CompositionLocalProvider(
        LocalDensity provides Density(
            density = densidade.density,
            fontScale = densidade.fontScale * AppState.fontScale,
        ),
        LocalContentColor provides contentOnOverlay(),
    ) {
        MaterialTheme(
            colorScheme = if (AppState.darkTheme) EsquemaEscuro else EsquemaClaro,
            content = content,
        )
    }
}
