package br.com.torvetix.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.torvetix.R
import kotlinx.coroutines.delay

/**
 * Carrossel de banners que avança sozinho a cada [intervaloMs]. Mostra as [fotos] remotas;
 * sem fotos, gira as imagens locais [fallbackImages].
 */
@Composable
fun CarouselBannerRemote(
    fotos: List<FotoLanding>,
    fallbackImages: List<Int>,
    intervaloMs: Long,
    altura: Dp,
) {
    val total = if (fotos.isNotEmpty()) fotos.size else fallbackImages.size
    if (total == 0) return
    val pagerState = rememberPagerState(pageCount = { total })

    // Avanço automático; volta ao primeiro depois do último. Recomeça quando a lista muda.
    LaunchedEffect(fotos, fallbackImages, intervaloMs) {
        while (true) {
            delay(intervaloMs)
            pagerState.animateScrollToPage((pagerState.currentPage + 1) % total)
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(altura)
            .padding(horizontal = 12.dp)
            .clip(RoundedCornerShape(16.dp)),
    ) {
        HorizontalPager(state = pagerState, modifier = Modifier.fillMaxSize()) { page ->
            val foto = fotos.getOrNull(page)
            if (foto == null) {
                Image(
                    painter = painterResource(fallbackImages[page % fallbackImages.size]),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                BannerRemoto(foto, fallbackImages.getOrElse(page % maxOf(fallbackImages.size, 1)) { R.drawable.bg_hero })
            }
        }
        // Bolinhas de posição sobre as imagens.
        Row(
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
        ) {
            repeat(total) { idx ->
                Box(
                    modifier = Modifier
                        .size(7.dp)
                        .clip(CircleShape)
                        .background(if (pagerState.currentPage == idx) Color.White else Color.White.copy(alpha = 0.4f)),
                )
            }
        }
    }
}

/** Um card remoto: foto e faixa escura com título/subtítulo/atribuição. */
@Composable
private fun BannerRemoto(foto: FotoLanding, fallbackRes: Int) {
    Box(modifier = Modifier.fillMaxSize()) {
        RemoteImage(
            url = foto.url,
            fallbackRes = fallbackRes,
            contentDescription = foto.titulo,
            modifier = Modifier.fillMaxSize(),
        )
        if (foto.titulo != null || foto.subtitulo != null || foto.atribuicao != null) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .background(Brush.verticalGradient(listOf(Color.Transparent, Color.Black.copy(alpha = 0.7f))))
                    .padding(start = 12.dp, end = 12.dp, top = 16.dp, bottom = 20.dp),
            ) {
                foto.titulo?.let { Text(it, color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold) }
                foto.subtitulo?.let { Text(it, color = Color.White.copy(alpha = 0.85f), fontSize = 12.sp) }
                foto.atribuicao?.let { Text(it, color = Color.White.copy(alpha = 0.6f), fontSize = 9.sp) }
            }
        }
    }
}
