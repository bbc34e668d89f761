/*
 * Holds one nearby point with coordinates, a distance, search keywords and a Tipo of OFERTA or
 * COLETIVA.
 */
package br.com.torvetix.data.repository

data class PontoPerto(
    val id: String,
    val titulo: String,
    val subtitulo: String,
    val lat: Double,
    val lng: Double,
    val distanciaM: Double,
    val tipo: Tipo,
    val keywords: List<String>
) {
    enum class Tipo { OFERTA, COLETIVA }
}
