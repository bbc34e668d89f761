package br.com.torvetix.security

import kotlinx.serialization.Serializable

/**
 * Log de auditoria de transacoes financeiras.
 */
@Serializable
data class TransactionLog(
    val id: String,
    val timestamp: String,
    val userId: String,
    val type: String,
    val amount: Long,
    val description: String,
    val idempotencyKey: String,
    val status: String,
    val errorMessage: String? = null,
)
