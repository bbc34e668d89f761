package br.com.torvetix.radio

/**
 * Idioma das notícias. [id] é o valor gravado no RadioConfigStore ("idioma").
 * BI alterna português e inglês; MULTI aceita qualquer idioma.
 */
enum class ModoIdioma(val id: String) {
    PT("pt"),
    EN("en"),
    BI("bi"),
    MULTI("multi");

    companion object {
        /** Modo do id gravado; null se o id não é de nenhum. */
        fun fromId(id: String?): ModoIdioma? = entries.firstOrNull { it.id == id }
    }
}
