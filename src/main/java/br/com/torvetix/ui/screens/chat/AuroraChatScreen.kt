/*
 * Shows the Aurora persona in the shared IAChatScreen. The view model's messages, thinking flag
 * and error go in as state, and outgoing text goes back to its send method.
 */
package br.com.torvetix.ui.screens.chat

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * The view model defaults to a Hilt instance scoped to the nearest ViewModelStoreOwner, and
 * callers may pass their own.
 */
@Composable
fun AuroraChatScreen(
    onBack: () -> Unit,
    onSwitchLitoranea: () -> Unit = {},
    onSwitchAutomata: () -> Unit = {},
    viewModel: AuroraViewModel = hiltViewModel(),
) {
    // Only the Autômata and Litorânea switch callbacks are forwarded; no Aurora switch is passed
    // on this screen.
    IAChatScreen(
        nome = "Aurora",
        emoji = "⚔️",
        corAccent = Color(0xFF7B1FA2),
        messages = viewModel.messages,
        isThinking = viewModel.isThinking,
        error = viewModel.error,
        onSend = viewModel::send,
        onSwitchAutomata = onSwitchAutomata,
        onSwitchLitoranea = onSwitchLitoranea,
    )
}
