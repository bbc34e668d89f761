package br.com.torvetix.data.repository

import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One shared instance per injector; it holds no state, only Wallet, whose three date fields
 * default to null so JSON lacking those keys still decodes.
 */
@Singleton
class SulcoinsRepository {
    // Serializable wallet of a user: balances and status dates.
    @Serializable
    data class Wallet(
        @SerialName("user_id") val userId: String,
        @SerialName("saldo_livre_sulis") val saldoLivreSulis: Long,
        @SerialName("saldo_bloqueado_sulis") val saldoBloqueadoSulis: Long,
        @SerialName("saldo_total_sulis") val saldoTotalSulis: Long,
        @SerialName("saldo_livre_sc") val saldoLivreSc: Double,
        @SerialName("saldo_bloqueado_sc") val saldoBloqueadoSc: Double,
        val status: String,
        @SerialName("entrada_validade") val entradaValidade: String? = null,
        @SerialName("last_active_at") val lastActiveAt: String? = null,
        @SerialName("hibernated_at") val hibernatedAt: String? = null
    )

}
