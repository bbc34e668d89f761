package br.com.torvetix.data.repository

import io.github.jan.supabase.SupabaseClient
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Singleton
class AdminRepository @Inject constructor(
    private val supabase: SupabaseClient
) {

    // =============================================
    // 4. Relatórios
    // =============================================

    @Serializable
    data class ReceitaPagina(
        val estado: String? = null,
        val cidade: String? = null,
        val sublocal: String? = null,
        val anuncios: Int,
        @SerialName("receita_total") val receitaTotal: Double,
        @SerialName("total_impressoes") val totalImpressoes: Int,
        @SerialName("total_cliques") val totalCliques: Int
    )

    /**
     * The role field is a plain String, so any value in the role field deserializes without being
     * checked against a fixed set.
     */
    @Serializable
    data class UserRole(
        @SerialName("user_uuid") val userUuid: String,
        val role: String
    )

}
