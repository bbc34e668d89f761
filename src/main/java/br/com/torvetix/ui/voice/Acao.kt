/*
 * Closed set of actions: speak text (listening afterwards by default), navigate to a Rota, or end.
 */
package br.com.torvetix.ui.voice

sealed class Acao {
    data class Falar(val texto: String, val escutarDepois: Boolean = true) : Acao()
    data class Navegar(val rota: Rota) : Acao()
    data object Encerrar : Acao()
}
