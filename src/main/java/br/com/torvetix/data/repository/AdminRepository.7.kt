package br.com.torvetix.data.repository

import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Scoped to one instance per injector. In the nested Dashboard, every field defaults to zero, so a
 * key missing from the decoded input reads as 0 instead of failing.
 */
@Singleton
class AdminRepository {

    // ==================== DASHBOARD ====================

    // Admin statistics; each field is serialized under its snake_case name.
    @Serializable
    data class Dashboard(
        @SerialName("moderacao_pendente") val moderacaoPendente: Int = 0,
        @SerialName("fotos_bloqueadas") val fotosBloqueadas: Int = 0,
        @SerialName("total_comerciantes") val totalComerciantes: Int = 0,
        @SerialName("views_24h") val views24h: Int = 0,
        @SerialName("views_30d") val views30d: Int = 0,
        @SerialName("users_ativos_30d") val usersAtivos30d: Int = 0,
        @SerialName("receita_ads_30d") val receitaAds30d: Double = 0.0,
        @SerialName("anuncios_ativos") val anunciosAtivos: Int = 0,
    )

}
