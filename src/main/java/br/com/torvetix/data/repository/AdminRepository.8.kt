package br.com.torvetix.data.repository

import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Holds the serializable photo and catalog records. Fields with defaults may be absent from
 * decoded input, and numFotos maps to the key num_fotos.
 */
@Singleton
class AdminRepository {
    /** Foto de um local, com atribuição, estado ativo e ordem de exibição. */
    @Serializable
    data class FotoAdmin(
        val id: String,
        val estado: String,
        val cidade: String,
        val sublocal: String? = null,
        val url: String,
        val atribuicao: String,
        val ativo: Boolean = true,
        val ordem: Int = 0
    )
    /** Catálogo de locais. `numFotos` = quantas fotos tem (0 = sem foto). */
    @Serializable
    data class LocalCatalogo(
        val estado: String,
        val cidade: String,
        val sublocal: String? = null,
        @SerialName("num_fotos") val numFotos: Int = 0
    )

}
