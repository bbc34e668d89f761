package br.com.torvetix.security

import android.app.Activity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.platform.LocalContext

/**
 * Bloqueia screenshots na tela atual enquanto o composable está ativo.
 */
@Composable
fun SecureScreen() {
    // Does nothing when the context is not an Activity.
    val activity = LocalContext.current as? Activity ?: return
    // The Unit key blocks once on entry and unblocks on leaving composition.
    DisposableEffect(Unit) {
        ScreenshotBlocker.block(activity)
        onDispose { ScreenshotBlocker.unblock(activity) }
    }
}
