/*
 * Exposes LocationService fixes to Compose. The service and holder survive recomposition, and
 * fixes are written into holder.location on the main thread for as long as the composable stays in
 * composition.
 */
@file:JvmName("LocationServiceKt")

package br.com.torvetix.location

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Hook composable: assina o GPS como state Compose. Cancela quando sai da tela.
 */
@Composable
fun rememberLocation(intervalMs: Long = 3000L): LocationHolder {
    val ctx = LocalContext.current
    val service = remember { LocationService(ctx.applicationContext) }
    val holder = remember { LocationHolder() }
    // Keyed on intervalMs: a new value disposes the old collection and starts another at the new
    // rate.
    DisposableEffect(intervalMs) {
        val job = CoroutineScope(Dispatchers.Main).launch {
            service.updates(intervalMs).collect { holder.location.value = it }
        }
        // Cancelling the job ends the flow, which runs its awaitClose block and removes the
        // location callback.
        onDispose { job.cancel() }
    }
    return holder
}
