package br.com.torvetix.ui.components

import br.com.torvetix.location.distanceMeters

/** Distância em metros entre dois pontos (haversine), a mesma de [distanceMeters]. */
fun haversineMeters(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double =
    distanceMeters(lat1, lon1, lat2, lon2)
