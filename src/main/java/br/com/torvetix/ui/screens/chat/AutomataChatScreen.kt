/*
 * Shows the Autômata persona in the shared IAChatScreen with its own name, emoji and accent
 * colour. AutomataViewModel's state goes in, and sends go back to it.
 */
package br.com.torvetix.ui.screens.chat

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel

@Composable
fun AutomataChatScreen(
    onBack: () -> Unit,
    onSwitchLitoranea: () -> Unit = {},
    onSwitchAurora: () -> Unit = {},
    viewModel: AutomataViewModel = hiltViewModel(),
) {
    // This call mirrors the Aurora screen but forwards the Aurora and Litorânea switches instead.
    // The 0xFF alpha byte keeps the accent colour fully opaque.
    IAChatScreen(
        nome = "Autômata",
        emoji = "🤖",
        corAccent = Color(0xFF0288D1),
        messages = viewModel.messages,
        isThinking = viewModel.isThinking,
        error = viewModel.error,
        onSend = viewModel::send,
        onSwitchAurora = onSwitchAurora,
        onSwitchLitoranea = onSwitchLitoranea,
    )
}
