/*
 * Shows the shared IAChatScreen for the Litorânea persona, wired to a Hilt-provided
 * LitoraneaViewModel. The city and state chosen in AppState go to the view model's greeting
 * refresh and repeat actions.
 */
package br.com.torvetix.ui.screens.chat

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import br.com.torvetix.ui.AppState

@Composable
fun LitoraneaChatScreen(
    onBack: () -> Unit,
    onSwitchAurora: () -> Unit = {},
    onSwitchAutomata: () -> Unit = {},
    viewModel: LitoraneaViewModel = hiltViewModel()
) {
    // Recarrega a saudação quando a cidade ou o estado selecionado muda
    LaunchedEffect(AppState.selectedCidade, AppState.selectedEstado) {
        // Also runs on first composition, so the greeting matches the selection on entry.
        viewModel.refreshSaudacao(AppState.selectedCidade, AppState.selectedEstado)
    }
    // The repeat lambda reads AppState when tapped, not when composed.
    IAChatScreen(
        nome = "Litorânea", emoji = "🌊",
        corAccent = Color(0xFF0288D1),
        messages = viewModel.messages,
        isThinking = viewModel.isThinking,
        error = viewModel.error,
        onSend = viewModel::send,
        onSwitchAurora = onSwitchAurora,
        onSwitchAutomata = onSwitchAutomata,
        onRepetirIntro = {
            viewModel.repetirSaudacao(AppState.selectedCidade, AppState.selectedEstado)
        }
    )
}
