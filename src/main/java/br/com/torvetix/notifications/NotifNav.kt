package br.com.torvetix.notifications

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Barramento de navegação vindo de uma notificação: guarda o caminho web
 * alvo (ex.: "caca-tesouro/exemplo") para a UI consumir.
 */
object NotifNav {
    /** Caminho web pendente (ex.: "caca-tesouro/exemplo"), ou null. */
    val alvo = MutableStateFlow<String?>(null)

    /**
     * Converte o `url` do payload (absoluto ou relativo ao site) em caminho web
     * relativo. Nulo = URL vazia, externa ou de rota `app/nativo/`.
     */
    fun caminhoDe(url: String?): String? {
        if (url.isNullOrBlank()) return null
        val u = url.trim()
        val caminho = when {
            u.startsWith("/") -> u.removePrefix("/")
            u.startsWith("https://app.example/") -> u.removePrefix("https://app.example/")
            u.startsWith("https://www.app.example/") -> u.removePrefix("https://www.app.example/")
            else -> return null // URL externa: ignorada
        }
        if (caminho.isBlank()) return null
        // Rotas app/nativo/ são ignoradas.
        if (caminho.startsWith("app/nativo/")) return null
        return caminho
    }
}
