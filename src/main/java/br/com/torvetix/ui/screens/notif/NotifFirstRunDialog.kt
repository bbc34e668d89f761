package br.com.torvetix.ui.screens.notif

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.Composable

/**
 * Dialog exibido na primeira abertura da app (firstRunDone=false). Explica o
 * que são avisos do dia e pede permissão de notificação no Android 13+.
 *
 * Botao "Ativar" -> dispara launcher de permissão (Android 13+) e marca flag
 * como feita. "Agora não" -> desativa os avisos e marca flag.
 */
@Composable
fun NotifFirstRunDialog(
    vm: NotifSettingsViewModel = hiltViewModel()
) {
    val p by vm.prefs.collectAsState()
    val ctx = LocalContext.current

    // Launcher para solicitar permissão POST_NOTIFICATIONS (Android 13+).
    val permLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { /* resultado ignorado */ }

    // The launcher is registered above this return so it stays in the composition after
    // markFirstRunDone hides the dialog. Otherwise the permission request started from "Ativar"
    // would lose its launcher.
    if (p.firstRunDone) return

    // Dismissing by tapping outside or pressing back only marks the flag. Unlike "Agora não", it
    // leaves the enabled setting unchanged.
    AlertDialog(
        onDismissRequest = { vm.markFirstRunDone() },
        confirmButton = {
            TextButton(onClick = {
                vm.markFirstRunDone()
                // Android 13+: dispara permissão. < 13 nao precisa.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    // The system prompt is launched only when the permission is not yet granted.
                    // Below Android 13 no runtime request is made.
                    val granted = ContextCompat.checkSelfPermission(
                        ctx, Manifest.permission.POST_NOTIFICATIONS
                    ) == PackageManager.PERMISSION_GRANTED
                    if (!granted) {
                        permLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                    }
                }
            }) { Text("Ativar") }
        },
        dismissButton = {
            TextButton(onClick = { vm.toggleEnabled(false); vm.markFirstRunDone() }) { Text("Agora não") }
        },
        title = { Text("Avisos do dia") },
        text = {
            Text(
                "Ative para receber um aviso diário às 09:00 com o resumo das " +
                        "principais notícias. Toque na notificação para ver a lista." +
                        "\n\nDesative a qualquer momento em Configurações.",
                style = MaterialTheme.typography.bodyMedium
            )
        },
        shape = RoundedCornerShape(18.dp)
    )
}
