/*
 * Streams device location fixes as a cold Flow backed by the Play Services fused provider. Each
 * collection checks that fine or coarse location permission is granted, registers a high-accuracy
 * request that delivers on the main looper, and forwards the newest fix of each result. Cancelling
 * the collector unregisters that callback, so every collector owns its own registration.
 */
package br.com.torvetix.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.Flow

/**
 * Serviço GPS de alta precisão. Usa o FusedLocationProviderClient do Play
 * Services.
 *
 * Modo alta precisão: 3s de intervalo por padrão, 1s mínimo.
 */
@Singleton
class LocationService @Inject constructor(
    @ApplicationContext private val ctx: Context
) {
    /**
     * Created on first use and then shared by every flow this instance produces.
     */
    private val fused: FusedLocationProviderClient by lazy {
        LocationServices.getFusedLocationProviderClient(ctx)
    }

    /**
     * Either permission is enough; coarse alone still passes, even though the request asks for
     * high accuracy.
     */
    fun hasPermission(): Boolean =
        ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
        ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED

    @SuppressLint("MissingPermission")
    fun updates(intervalMs: Long = 3000L): Flow<Location> = callbackFlow {
        // Without permission the flow completes empty, with no error, so collectors just receive
        // nothing.
        if (!hasPermission()) {
            close()
            return@callbackFlow
        }
        // intervalMs is the preferred rate; with the 1000 ms floor, fixes may arrive as often as
        // once per second.
        val req = LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, intervalMs)
            .setMinUpdateIntervalMillis(1000L)
            .build()

        val cb = object : LocationCallback() {
            override fun onLocationResult(r: LocationResult) {
                // Only the last fix of a batch is sent; trySend drops it instead of blocking the
                // looper if the channel is full or closed.
                r.lastLocation?.let { trySend(it) }
            }
        }
        fused.requestLocationUpdates(req, cb, ctx.mainLooper)
        // Suspends until the collector cancels, then unregisters the callback so the provider
        // stops delivering.
        awaitClose { fused.removeLocationUpdates(cb) }
    }
}
