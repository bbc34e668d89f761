package br.com.torvetix.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import br.com.torvetix.ui.AppState

// Paleta do app.
val NaturaGreen = Color(0xFF4CAF50)
val NaturaAmber = Color(0xFFFFB300)

/** Fundo escuro/claro das telas, sob o véu translúcido do [br.com.torvetix.ui.MainScaffold]. */
internal val FundoEscuro = Color(0xFF0B1620)
internal val FundoClaro = Color(0xFFF1F8E9)

/**
 * Cor de texto e ícones sobre o véu translúcido: clara no tema escuro, escura no claro
 * (segue [AppState.darkTheme]).
 */
@Composable
fun contentOnOverlay(): Color = if (AppState.darkTheme) Color.White else FundoEscuro

/** Preenchimento translúcido de cartões e barras sobre o fundo, com a opacidade [alpha]. */
@Composable
fun overlayColor(alpha: Float): Color =
    (if (AppState.darkTheme) Color.Black else Color.White).copy(alpha = alpha)
