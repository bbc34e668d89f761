/*
 * Shows a fixed-height photo carousel inside a lazy list item: a horizontal pager with one page
 * per entry in fotos, and a row of position dots drawn over its bottom edge. Each page is drawn by
 * AtracaoFotosPage with the page index. The dots read the same pager state, so they follow the
 * page the user swipes to.
 */
package br.com.torvetix.ui.screens.localidade

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import br.com.torvetix.data.repository.FotosLocaisRepository

/**
 * [HorizontalPager] de fotos embutido na lista, com bolinhas de posição sobrepostas.
 *
 * Declared on LazyItemScope, so it can only be called from inside a lazy list item.
 */
@Composable
internal fun LazyItemScope.AtracaoFotosGaleria(
    fotos: List<Pair<String?, Int>>,
    sublocal: String,
    fotosGaleria: List<FotosLocaisRepository.Foto>,
) {
    // The page count is a lambda, so the pager reads fotos.size when it needs it; an empty list
    // gives zero pages and no dots.
    val pagerState = rememberPagerState(pageCount = { fotos.size })
    // Pager and dot row share this Box so the dots can align to its bottom center, over the
    // photos.
    Box(modifier = Modifier
        .fillMaxWidth()
        .height(280.dp)
        .padding(horizontal = 12.dp)
    ) {
        // Every page gets both lists unchanged plus its index, and AtracaoFotosPage chooses what
        // to show.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier.fillMaxSize(),
            pageSpacing = 6.dp,
        ) { page ->
            AtracaoFotosPage(fotos, sublocal, fotosGaleria, page)
        }
        // Bolinhas de posição como overlay (dentro do Box).
        Row(
            modifier              = Modifier
                .align(Alignment.BottomCenter)
                .padding(bottom = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment     = Alignment.Top,
        ) {
            // One dot per photo, and only the dot matching currentPage is fully white. For
            // example, with three photos on page 1, the middle dot is opaque and the other two are
            // at 40% alpha.
            repeat(fotos.size) { idx ->
                Box(
                    modifier = Modifier
                        .size(8.dp)
                        .clip(CircleShape)
                        .background(
                            if (pagerState.currentPage == idx) Color.White
                            else Color.White.copy(alpha = 0.4f),
                        ),
                )
            }
        }
    }
}
