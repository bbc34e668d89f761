package br.com.torvetix.data.repository

import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Singleton
class SulcoinsRepository {

    /**
     * Nullable fields default to null so JSON may omit them; createdAt has no default and must be
     * present.
     */
    @Serializable
    data class TxHistoryItem(
        val id: String,
        val seq: Long,
        val tipo: String,
        val sulis: Long,
        @SerialName("ref_tipo")   val refTipo: String? = null,
        @SerialName("ref_id")     val refId: String? = null,
        val mensagem: String? = null,
        @SerialName("expires_at") val expiresAt: String? = null,
        @SerialName("created_at") val createdAt: String,
    )

}
