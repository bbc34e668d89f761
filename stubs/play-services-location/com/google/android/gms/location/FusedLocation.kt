/*
 * Stand-in for Google Play services' fused location (a host that isn't here): only the members that
 * br.com.torvetix.location.LocationService and radio.RadioPlaybackController call, fed by Android's
 * LocationManager.
 */
package com.google.android.gms.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Priority {
    const val PRIORITY_HIGH_ACCURACY = 100
}

class LocationRequest private constructor(val priority: Int, val intervalMillis: Long, val minUpdateIntervalMillis: Long) {
    class Builder(private val priority: Int, private val intervalMillis: Long) {
        private var minUpdateIntervalMillis = intervalMillis
        fun setMinUpdateIntervalMillis(ms: Long) = apply { minUpdateIntervalMillis = ms }
        fun build() = LocationRequest(priority, intervalMillis, minUpdateIntervalMillis)
    }
}

class LocationResult(val locations: List<Location>) {
    val lastLocation: Location? get() = locations.lastOrNull()
}

abstract class LocationCallback {
    open fun onLocationResult(r: LocationResult) {}
}

class FusedLocationProviderClient internal constructor(context: Context) {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = HashMap<LocationCallback, LocationListener>()

    @SuppressLint("MissingPermission")
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper) {
        val listener = LocationListener { callback.onLocationResult(LocationResult(listOf(it))) }
        listeners[callback] = listener
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            if (provider !in manager.allProviders) continue
            manager.getLastKnownLocation(provider)?.let { callback.onLocationResult(LocationResult(listOf(it))) }
            manager.requestLocationUpdates(provider, request.minUpdateIntervalMillis, 0f, listener, looper)
        }
    }

    /** Newest last known fix of the GPS and network providers (null if none). */
    val lastLocation: Task<Location?>
        @SuppressLint("MissingPermission")
        get() = try {
            Tasks.forResult(listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
                .filter { it in manager.allProviders }
                .mapNotNull { manager.getLastKnownLocation(it) }
                .maxByOrNull { it.time })
        } catch (e: Exception) { Tasks.forException(e) }

    fun removeLocationUpdates(callback: LocationCallback) {
        listeners.remove(callback)?.let { manager.removeUpdates(it) }
    }
}

object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)
}
