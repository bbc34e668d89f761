package br.com.torvetix.ui.screens.auth

/**
 * Internal, so only code in this module can reference these modes.
 */
internal enum class Modo { CADASTRAR, ENTRAR, ESQUECI, TROCAR }
