package br.com.torvetix.ui.voice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import br.com.torvetix.ui.AppState

// ---------------------------------------------------------------------------
// Helpers de composição para plumbing de voz em cada Screen.
// ---------------------------------------------------------------------------

/** Controlador de entrada de voz escopado à vida da Composable. */
@Composable
fun rememberVoiceInput(): VoiceInputController {
    val ctx = LocalContext.current
    // remember keeps one controller across recompositions, built with the first context seen.
    val controller = remember { VoiceInputController(ctx) }
    // Keyed on Unit, so stop runs once, when this composable leaves composition.
    DisposableEffect(Unit) {
        onDispose { controller.stop() }
    }
    return controller
}

/** Controlador de saída de voz escopado à vida da Composable. */
@Composable
fun rememberVoiceOutput(): VoiceOutputController {
    val ctx = LocalContext.current
    val controller = remember { VoiceOutputController(ctx) }
    val muted = AppState.muted

    // Quando o app entrar em mudo, interrompe qualquer fala em curso.
    LaunchedEffect(muted) { if (AppState.muted) controller.stop() }

    // On disposal, output is shut down, while input is only stopped.
    DisposableEffect(Unit) {
        onDispose { controller.shutdown() }
    }
    return controller
}
