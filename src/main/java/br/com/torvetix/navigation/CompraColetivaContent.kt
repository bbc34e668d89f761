/*
 * Hosts CompraColetivaScreen in navigation, giving it only a back action that pops the current
 * entry off the back stack.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import br.com.torvetix.ui.screens.market.CompraColetivaScreen

@Composable
internal fun CompraColetivaContent(navController: NavHostController) {
        CompraColetivaScreen(
            onBack = { navController.popBackStack() }
        )
}
