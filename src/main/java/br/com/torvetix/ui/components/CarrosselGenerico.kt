/*
 * Loads remote banner photos through the injected view model for a scope, state and city, observes
 * the resulting list, and hands it with local fallback images, interval and height to the remote
 * carousel.
 */
package br.com.torvetix.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

import br.com.torvetix.ui.screens.shared.CarrosselGenericoViewModel

/**
 * Carrossel de banners remotos carregados por escopo, estado e cidade,
 * com imagens locais de fallback.
 */
@Composable
fun CarrosselGenerico(
    escopo: String,
    fallbackImages: List<Int>,
    estado: String? = null,
    cidade: String? = null,
    altura: Dp = 180.dp,
    intervaloMs: Long = 3500,
    vm: CarrosselGenericoViewModel = hiltViewModel()
) {
    // Keyed on escopo, estado and cidade, so loading reruns only when one of these changes, not on
    // every recomposition.
    LaunchedEffect(escopo, estado, cidade) {
        vm.carregar(escopo, estado, cidade)
    }
    // Each new value of vm.fotos recomposes the carousel.
    val fotos by vm.fotos.collectAsState()
    CarouselBannerRemote(
        fotos = fotos,
        fallbackImages = fallbackImages,
        intervaloMs = intervaloMs,
        altura = altura
    )
}
