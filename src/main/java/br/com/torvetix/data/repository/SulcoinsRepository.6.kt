package br.com.torvetix.data.repository

import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Singleton
class SulcoinsRepository {

    data class MeuConvite(
        val codigo: String,
        val url: String,
        val totalConvites: Int,
        val totalSulisGanhos: Int,
    )

    @Serializable
    data class MinhaForja(
        val id: String,
        @SerialName("qtd_sulis") val qtdSulis: Int,
        val motivo: String,
        val forjador: String,
        @SerialName("criado_em") val criadoEm: String,
        val hash: String,
    )

    data class BonusDiarioStatus(
        val disponivel: Boolean,
        val sulis: Int,
        val streak: Int,
        val proximoEmSeg: Long,
        val proximoBonus: Int,
    )

    data class BonusDiarioResgate(
        val ok: Boolean,
        val sulis: Int,
        val mensagem: String,
        val erro: String? = null,
    )

}
