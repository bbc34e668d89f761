/*
 * Hosts PersistenceScreen: back pops the stack, while onRecuperacaoEmail pushes the
 * RecuperacaoEmail route, so a pop there returns here.
 */
package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import br.com.torvetix.ui.screens.persistence.PersistenceScreen

@Composable
internal fun PersistenceContent(navController: NavHostController) {
        PersistenceScreen(
            onBack = { navController.popBackStack() },
            onRecuperacaoEmail = { navController.navigate(Screen.RecuperacaoEmail.route) }
        )
}
