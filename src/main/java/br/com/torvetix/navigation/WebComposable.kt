/*
 * Takes slug and titulo from the arguments of the entry given by entradaAtual, URL-decodes them as
 * UTF-8 and hands them to the web view screen.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import java.net.URLDecoder

@Composable
internal fun WebContent(navController: NavHostController) {
        val back = entradaAtual()
        // A null entry or absent argument becomes an empty string, so decode never receives null.
        val slug = URLDecoder.decode(back?.arguments?.getString("slug") ?: "", "UTF-8")
        val titulo = URLDecoder.decode(back?.arguments?.getString("titulo") ?: "", "UTF-8")
        br.com.torvetix.ui.screens.web.WebViewScreen(
            slug = slug,
            titulo = titulo,
            onBack = { navController.popBackStack() },
        )
}
