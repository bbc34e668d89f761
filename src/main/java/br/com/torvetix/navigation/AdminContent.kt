package br.com.torvetix.navigation

import androidx.compose.runtime.Composable
import br.com.torvetix.ui.screens.admin.AdminScreen

/** Rota [Screen.Admin]: o painel troca de sub-tela por conta própria, sem argumentos. */
@Composable
internal fun AdminContent() {
    AdminScreen()
}
