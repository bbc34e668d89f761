/*
 * Hosts RecuperacaoEmailScreen. Both back and success pop the stack and return to whatever pushed
 * it, such as PersistenceContent.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import br.com.torvetix.ui.screens.auth.RecuperacaoEmailScreen

@Composable
internal fun RecuperacaoEmailContent(navController: NavHostController) {
        RecuperacaoEmailScreen(
            onBack = { navController.popBackStack() },
            onSucesso = { navController.popBackStack() }
        )
}
