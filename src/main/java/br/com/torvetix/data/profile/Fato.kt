package br.com.torvetix.data.profile

import kotlinx.serialization.Serializable

/**
 * Fato estruturado extraído da fala do usuário, no formato plano
 * `chave/valor/categoria`.
 */
@Serializable
data class Fato(
    val chave: String,
    val valor: String,
    val categoria: Categoria
) {
    /**
     * Constant names are serialized as written and also form part of the dedup key in
     * FatoExtractor.extrair, so renaming one changes both.
     */
    @Serializable
    enum class Categoria {
        /** Composição familiar. */
        familia,
        /** Rotina, cotidiano. */
        rotina,
        /** Mantimentos do mês. */
        compras_mes,
        /** Wishlist. */
        planos_futuros,
        /** Gostos comida/lugar. */
        gostos
    }
}
