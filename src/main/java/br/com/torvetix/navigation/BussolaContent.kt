package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import br.com.torvetix.ui.screens.perto.BussolaScreen

/**
 * Rota [Screen.Bussola]: lê o alvo (id, título, subtítulo e coordenadas) dos argumentos da
 * entrada; lat/lng chegam como texto e voltam a Double.
 */
@Composable
internal fun BussolaContent() {
    val back = entradaAtual()
    val id = Screen.decodificar(back?.arguments?.getString("id"))
    val titulo = Screen.decodificar(back?.arguments?.getString("titulo"))
    val subtitulo = Screen.decodificar(back?.arguments?.getString("subtitulo"))
    val lat = Screen.decodificar(back?.arguments?.getString("lat")).toDouble()
    val lng = Screen.decodificar(back?.arguments?.getString("lng")).toDouble()
    BussolaScreen(id, titulo, subtitulo, lat, lng)
}
