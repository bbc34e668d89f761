package br.com.torvetix.ui.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import coil.compose.SubcomposeAsyncImage

/**
 * Imagem remota (Coil) recortada para preencher [modifier]. Enquanto carrega, se falhar ou sem
 * [url], mostra o drawable local [fallbackRes].
 */
@Composable
fun RemoteImage(
    url: String?,
    @DrawableRes fallbackRes: Int,
    contentDescription: String?,
    modifier: Modifier = Modifier,
) {
    SubcomposeAsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier,
        contentScale = ContentScale.Crop,
        loading = { ImagemLocal(fallbackRes, contentDescription) },
        success = ComposableSingletonsRemoteImage.conteudoCarregado,
        error = { ImagemLocal(fallbackRes, contentDescription) },
    )
}

@Composable
private fun ImagemLocal(@DrawableRes res: Int, contentDescription: String?) {
    Image(
        painter = painterResource(res),
        contentDescription = contentDescription,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop,
    )
}
