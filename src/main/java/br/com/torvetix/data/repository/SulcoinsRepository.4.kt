package br.com.torvetix.data.repository

import br.com.torvetix.security.IdempotencyManager
import br.com.torvetix.security.TransactionLogger
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

@Singleton
class SulcoinsRepository @Inject constructor(
    private val client: SupabaseClient,
    private val transactionLogger: TransactionLogger,
    private val idempotencyManager: IdempotencyManager
) {

    suspend fun comprarPacoteSulis(
        centavosPagos: Long,
        sulisCreditados: Long,
        provider: String = "manual",
        ref: String? = null
    ): Result<String> = runCatching {
        val resp = client.postgrest.rpc("comprar_pacote_sulis", buildJsonObject {
            put("p_centavos_pagos", centavosPagos)
            put("p_sulis_creditados", sulisCreditados)
            put("p_payment_provider", provider)
            ref?.let { put("p_payment_ref", it) }
        })
        resp.data.trim(*charArrayOf())
    }

    suspend fun ganharSulcoin(
        sulis: Long,
        refTipo: String,
        refId: String,
        mensagem: String? = null,
        rateLimitPerDay: Long = 3000
    ): Result<String> = runCatching {
        client.postgrest.rpc("ganhar_sulcoin", buildJsonObject {
            put("p_sulis", sulis)
            put("p_ref_tipo", refTipo)
            put("p_ref_id", refId)
            mensagem?.let { put("p_mensagem", it) }
            put("p_rate_limit_per_day", rateLimitPerDay)
        }).data.trim(*charArrayOf())
    }

    suspend fun transferirSulis(
        paraUserId: String,
        sulis: Long,
        mensagem: String? = null
    ): Result<String> = runCatching {
        val idempotencyKey = idempotencyManager.generateKey()

        // Verificar se já foi processado (prevenir duplicação)
        if (idempotencyManager.isAlreadyProcessed(idempotencyKey)) {
            transactionLogger.log(
                userId = paraUserId,
                action = "TRANSFER",
                sulis = sulis,
                data = mensagem ?: "",
                idempotencyKey = idempotencyKey,
                status = "FAILED",
                errorMessage = "Chave duplicada"
            )
            error("Transação duplicada detectada")
        }

        // Log da transação pendente
        transactionLogger.log(
            userId = paraUserId,
            action = "TRANSFER",
            sulis = sulis,
            data = mensagem ?: "",
            idempotencyKey = idempotencyKey,
            status = "PENDING"
        )

        try {
            // Executar transferência
            val result = client.postgrest.rpc("transferir_sulis", buildJsonObject {
                put("p_para_user_id", paraUserId)
                put("p_sulis", sulis)
                mensagem?.let { put("p_mensagem", it) }
            })

            // Marcar como processado
            idempotencyManager.markAsProcessed(idempotencyKey)

            // Log do sucesso
            transactionLogger.log(
                userId = paraUserId,
                action = "TRANSFER",
                sulis = sulis,
                data = mensagem ?: "",
                idempotencyKey = idempotencyKey,
                status = "SUCCESS"
            )

            result.data.trim(*charArrayOf())
        } catch (e: Exception) {
            // Log do erro
            transactionLogger.log(
                userId = paraUserId,
                action = "TRANSFER",
                sulis = sulis,
                data = mensagem ?: "",
                idempotencyKey = idempotencyKey,
                status = "FAILED",
                errorMessage = e.message
            )
            throw e
        }
    }
}
