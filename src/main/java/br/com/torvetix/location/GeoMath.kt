@file:JvmName("GeoMath")

package br.com.torvetix.location

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/** Raio médio da Terra em metros. */
private const val RAIO_TERRA_M = 6_371_000.0

/**
 * Distância em metros entre dois pontos (fórmula de haversine).
 */
fun distanceMeters(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val dLat = Math.toRadians(lat2 - lat1)
    val dLng = Math.toRadians(lng2 - lng1)
    val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLng / 2) * sin(dLng / 2)
    return 2 * RAIO_TERRA_M * atan2(sqrt(a), sqrt(1 - a))
}

/**
 * Rumo inicial do ponto 1 ao ponto 2, em graus a partir do norte no sentido horário (0..360).
 */
fun bearingTo(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Float {
    val phi1 = Math.toRadians(lat1)
    val phi2 = Math.toRadians(lat2)
    val dLng = Math.toRadians(lng2 - lng1)
    val y = sin(dLng) * cos(phi2)
    val x = cos(phi1) * sin(phi2) - sin(phi1) * cos(phi2) * cos(dLng)
    val graus = Math.toDegrees(atan2(y, x))
    return ((graus + 360.0) % 360.0).toFloat()
}
