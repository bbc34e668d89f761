package br.com.torvetix.data.repository

import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Singleton
class SulcoinsRepository {

    data class PoolStatus(
        val totalCentavos: Long,
        val totalSulis: Long,
        val emitidoSulis: Long,
        val reservadoSulis: Long,
        val livreSulis: Long,
        val percentualUso: Double,
        val podeEmitir: Boolean
    )

    @Serializable
    data class ServicoApp(
        val id: String,
        val codigo: String,
        val nome: String,
        val descricao: String? = null,
        @SerialName("preco_sulis") val precoSulis: Long,
        @SerialName("duracao_dias") val duracaoDias: Int? = null,
        val ativo: Boolean
    )
}
