package br.com.torvetix.radio

/**
 * Emissoras da rádio. [id] é o valor gravado no RadioConfigStore e a coluna `estacao_id` dos
 * blocos; [cor] é ARGB para `Color(Long)`.
 */
enum class Estacao(val id: String, val nome: String, val emoji: String, val cor: Long) {
    Cultura("cultura", "Cultura", "🎭", 0xFFA855F7),
    Noticias("noticias", "Notícias", "📰", 0xFF4DA3FF),
    Esportes("esportes", "Esportes", "⚽", 0xFF22C55E),
    Musica("musica", "Música", "🎵", 0xFFF59E0B);

    companion object {
        /** Estação do id gravado; null se o id não é de nenhuma. */
        fun fromId(id: String?): Estacao? = entries.firstOrNull { it.id == id }
    }
}
