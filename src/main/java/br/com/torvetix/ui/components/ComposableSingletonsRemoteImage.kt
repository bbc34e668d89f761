/*
 * Holds one shared composable lambda for the success slot of a Coil subcomposed image, which only
 * draws the loaded image.
 */
package br.com.torvetix.ui.components

import androidx.compose.runtime.Composable
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope

@Suppress("ktlint:standard:function-naming", "ktlint:standard:max-line-length")
object ComposableSingletonsRemoteImage {
    /**
     * The success state argument is ignored, because SubcomposeAsyncImageContent takes its painter
     * from the receiver scope.
     */
    internal val conteudoCarregado: @Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit =
        { _: AsyncImagePainter.State.Success ->
            SubcomposeAsyncImageContent()
        }
}
