package br.com.torvetix.ui.voice

/** Destino resolvido: uma ação, uma cidade ou um local dentro de uma cidade. */
sealed class Rota {
    data class Acao(val codigo: AcaoCodigo) : Rota()
    data class Cidade(val estado: String, val cidade: String) : Rota()
    /**
     * Adds a sublocal and its tipo to Cidade's state and city.
     */
    data class Local(val estado: String, val cidade: String, val sublocal: String, val tipo: String) : Rota()
}
