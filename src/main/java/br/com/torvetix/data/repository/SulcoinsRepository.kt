package br.com.torvetix.data.repository

import br.com.torvetix.data.model.SulcoinTransaction
import br.com.torvetix.data.remote.SupabaseClientProvider
import br.com.torvetix.security.IdempotencyManager
import br.com.torvetix.security.TransactionLogger
import io.github.jan.supabase.postgrest.postgrest
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class SulcoinsRepository @Inject constructor(
    private val transactionLogger: TransactionLogger,
    private val idempotencyManager: IdempotencyManager
) {

    /**
     * All callers of this singleton share this one client.
     */
    private val client = SupabaseClientProvider.client

    // ── My Wallet ────────────────────────────────────────────────────────────

    suspend fun myWallet(): Result<Wallet?> = runCatching {
        // Only the first row is kept, so an empty result yields a null wallet rather than a
        // failure.
        client.postgrest["v_my_wallet"]
            .select()
            .decodeList<Wallet>()
            .firstOrNull()
    }

    // ── My Transaction History ───────────────────────────────────────────────

    suspend fun myHistory(limit: Long = 50): Result<List<TxHistoryItem>> = runCatching {
        client.postgrest["v_my_tx_history"]
            .select {
                // No ordering is requested here, so the rows kept under the cap (default 50)
                // depend on the view.
                limit(limit)
            }
            .decodeList<TxHistoryItem>()
    }

    // ── Saldo (Balance) ──────────────────────────────────────────────────────

    suspend fun getBalance(walletUuid: String): Result<Long> {
        // A failed or empty wallet lookup counts as a zero balance
        return runCatching {
            val wallet = myWallet().getOrNull()
            wallet?.saldoTotalSulis ?: 0L
        }
    }

    // ── Extrato (Transaction History) ────────────────────────────────────────

    suspend fun getHistory(walletUuid: String): Result<List<SulcoinTransaction>> {
        // Always yields an empty history
        return runCatching { emptyList() }
    }

    // ── Heartbeat ────────────────────────────────────────────────────────────

    suspend fun heartbeat(): Result<Unit> = runCatching {
        client.postgrest.rpc("heartbeat_wallet")
        // The RPC response is discarded; the call fails only when the request throws.
        Unit
    }
}
