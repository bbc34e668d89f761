package br.com.torvetix.navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import br.com.torvetix.ui.screens.persistence.PersistenceScreen

class PersistenceContent(private val navController: NavHostController) {
    @Composable
    fun AnimatedContentScope.invoke(it: NavBackStackEntry) {
        // Email recovery is pushed on top of this screen, so its pop on success or back returns
        // here.
        PersistenceScreen(
            onBack = { navController.popBackStack() },
            onRecuperacaoEmail = { navController.navigate(Screen.RecuperacaoEmail.route) }
        )
    }
}
