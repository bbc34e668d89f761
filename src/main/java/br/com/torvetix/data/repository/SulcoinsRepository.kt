/*
 * Reads a user's wallet data from Postgrest views and tables and triggers wallet operations
 * through Supabase remote procedure calls, all through one shared client. Each public method wraps
 * its work in runCatching, so network, decoding and parsing errors come back as a failed Result
 * rather than being thrown. View rows are decoded straight into the serializable nested classes,
 * while most RPC replies are parsed by hand from JSON text into plain data classes, with defaults
 * for missing fields. Only the transfer path uses the injected idempotency manager and transaction
 * logger; the legacy transfer and getBalance delegate to other methods here.
 */
package br.com.torvetix.data.repository

import br.com.torvetix.data.model.SulcoinTransaction
import br.com.torvetix.data.remote.SupabaseClientProvider
import br.com.torvetix.security.IdempotencyManager
import br.com.torvetix.security.TransactionLogger
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Columns
import io.github.jan.supabase.postgrest.query.Order
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put

/**
 * A single instance is handed out by injection, so every caller shares the same idempotency
 * manager and transaction logger.
 */
@Singleton
class SulcoinsRepository @Inject constructor(
    private val transactionLogger: TransactionLogger,
    private val idempotencyManager: IdempotencyManager
) {

    /**
     * Read once from the provider when the repository is built; every query and RPC below goes
     * through this reference.
     */
    private val client = SupabaseClientProvider.client

    // ── My Wallet ────────────────────────────────────────────────────────────

    suspend fun myWallet(): Result<Wallet?> = runCatching {
        // firstOrNull gives null when the view returns no rows, and drops any rows after the
        // first.
        client.postgrest["v_my_wallet"]
            .select()
            .decodeList<Wallet>()
            .firstOrNull()
    }

    // ── My Transaction History ───────────────────────────────────────────────

    suspend fun myHistory(limit: Long = 50): Result<List<TxHistoryItem>> = runCatching {
        client.postgrest["v_my_tx_history"]
            .select {
                // Caps the number of rows; no ordering is applied here, so which rows come back
                // follows the view's own order.
                limit(limit)
            }
            .decodeList<TxHistoryItem>()
    }

    // ── Saldo (Balance) ──────────────────────────────────────────────────────

    suspend fun getBalance(walletUuid: String): Result<Long> {
        // An empty wallet lookup counts as a zero balance; a failed lookup is returned as a failure
        return runCatching {
            // getOrThrow rethrows a failed wallet lookup inside this runCatching, so it becomes
            // this Result's failure; walletUuid plays no part in the query.
            val wallet = myWallet().getOrThrow()
            // Uses the total balance field, not the free one; for example, a wallet with
            // saldoTotalSulis 120 gives 120, and no wallet gives 0.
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
        // The RPC reply is not read; only success or failure of the call matters.
        client.postgrest.rpc("heartbeat_wallet")
        // Explicit Unit makes the lambda's type match Result<Unit> instead of the RPC result.
        Unit
    }

    // ============================================================
    // § Bônus Diário
    // ============================================================

    suspend fun bonusDiarioStatus(): Result<BonusDiarioStatus?> = runCatching {
        // A function that returns SQL null arrives as the text null, so both blank and "null" give
        // a successful Result holding null rather than a failure.
        val txt = client.postgrest.rpc("daily_bonus_status").data.trim()
        if (txt.isBlank() || txt == "null") return@runCatching null
        val json = Json.parseToJsonElement(txt).jsonObject
        // Missing or JSON-null fields fall back to defaults, e.g. "sulis": null gives 0; a field
        // holding an object or array makes jsonPrimitive throw, and the whole call fails.
        BonusDiarioStatus(
            disponivel = json["disponivel"]?.jsonPrimitive?.booleanOrNull ?: false,
            sulis = json["sulis"]?.jsonPrimitive?.intOrNull ?: 0,
            streak = json["streak"]?.jsonPrimitive?.intOrNull ?: 0,
            proximoEmSeg = json["proximo_em_seg"]?.jsonPrimitive?.longOrNull ?: 0L,
            proximoBonus = json["proximo_bonus"]?.jsonPrimitive?.intOrNull ?: 0,
        )
    }

    suspend fun claimBonusDiario(): Result<BonusDiarioResgate> = runCatching {
        // Unlike the status call, there is no blank or "null" guard here, so an empty body makes
        // parseToJsonElement throw and the Result fails.
        val r = client.postgrest.rpc("claim_daily_bonus")
        // An empty array would make arr[0] throw, which also ends as a failed Result; extra array
        // elements are ignored.
        val arr = Json.parseToJsonElement(r.data)
        // A RPC pode devolver um objeto ou uma lista com um objeto
        val obj = if (arr is JsonArray) arr[0].jsonObject else arr.jsonObject
        // erro stays null when absent, while mensagem falls back to an empty string.
        BonusDiarioResgate(
            ok = obj["ok"]?.jsonPrimitive?.booleanOrNull ?: false,
            sulis = obj["sulis"]?.jsonPrimitive?.intOrNull ?: 0,
            mensagem = obj["mensagem"]?.jsonPrimitive?.contentOrNull ?: "",
            erro = obj["erro"]?.jsonPrimitive?.contentOrNull,
        )
    }

    // ============================================================
    // § Programa de Indicação
    // ============================================================

    /**
     * Pega o código de indicação do usuário logado + a URL de convite
     * + métricas (total de convites e total de Sulis ganhos com isso),
     * pela RPC `meu_codigo_indicacao`.
     */
    suspend fun meuCodigoIndicacao(): Result<MeuConvite?> = runCatching {
        // Same null-text guard as the daily bonus status, so a user with no code gets a successful
        // null.
        val txt = client.postgrest.rpc("meu_codigo_indicacao").data.trim()
        if (txt.isBlank() || txt == "null") return@runCatching null
        val arr = Json.parseToJsonElement(txt)
        // Accepts either a bare object or an array and takes its first element.
        val obj = if (arr is JsonArray) arr[0].jsonObject else arr.jsonObject
        MeuConvite(
            codigo = obj["codigo"]?.jsonPrimitive?.contentOrNull ?: "",
            url = obj["url"]?.jsonPrimitive?.contentOrNull ?: "",
            totalConvites = obj["total_convites"]?.jsonPrimitive?.intOrNull ?: 0,
            totalSulisGanhos = obj["total_sulis_ganhos"]?.jsonPrimitive?.intOrNull ?: 0,
        )
    }

    /** Lê o status do pool via RPC pool_status; null se a resposta vier vazia ou "null". */
    suspend fun poolStatus(): Result<PoolStatus?> = runCatching {
        val raw = client.postgrest.rpc("pool_status").data.trim()
        if (raw.isBlank() || raw == "null") return@runCatching null
        // Only a bare object is accepted here; an array reply makes jsonObject throw.
        // percentual_uso is read from its text content, so both 42.5 and "42.5" parse to 42.5.
        val obj = Json.parseToJsonElement(raw)
            .jsonObject
        // Campos ausentes ou inválidos caem em 0 / 0.0 / false.
        PoolStatus(
            obj["total_centavos"]?.jsonPrimitive?.longOrNull ?: 0L,
            obj["total_sulis"]?.jsonPrimitive?.longOrNull ?: 0L,
            obj["emitido_sulis"]?.jsonPrimitive?.longOrNull ?: 0L,
            obj["reservado_sulis"]?.jsonPrimitive?.longOrNull ?: 0L,
            obj["livre_sulis"]?.jsonPrimitive?.longOrNull ?: 0L,
            obj["percentual_uso"]?.jsonPrimitive?.contentOrNull?.toDoubleOrNull() ?: 0.0,
            obj["pode_emitir"]?.jsonPrimitive?.booleanOrNull ?: false,
        )
    }

    /** Lista as forjas do usuário (view v_minhas_forjas), mais recentes primeiro. */
    suspend fun minhasForjas(limit: Long = 50): Result<List<MinhaForja>> = runCatching {
        // Results are sorted newest first on criado_em before the limit applies, so the default
        // returns the 50 most recent forges.
        client.postgrest.from("v_minhas_forjas")
            .select(Columns.ALL) {
                limit(limit)
                order("criado_em", Order.DESCENDING)
            }
            .decodeList<MinhaForja>()
    }

    /** Registra o pagamento da entrada anual via RPC pagar_entrada_anual; devolve a resposta em texto. */
    suspend fun pagarEntradaAnual(
        centavos: Long = 1000,
        provider: String = "manual",
        ref: String? = null,
    ): Result<String> = runCatching {
        // Defaults send 1000 centavos with provider "manual".
        val res = client.postgrest.rpc(
            "pagar_entrada_anual",
            buildJsonObject {
                put("p_centavos", centavos)
                put("p_payment_provider", provider)
                // A null ref leaves the key out of the arguments instead of sending JSON null.
                if (ref != null) put("p_payment_ref", ref)
            },
        )
        // trim with an empty character set removes nothing, so the response text is returned
        // unchanged; the same call ends each RPC method below.
        res.data.trim(*charArrayOf())
    }

    /** Registra o pagamento de reativação após hibernação via RPC reativar_pos_hibernacao. */
    suspend fun reativarPosHibernacao(
        centavos: Long = 100,
        provider: String = "manual",
        ref: String? = null,
    ): Result<String> = runCatching {
        // Same argument shape as the annual payment, with a default of 100 centavos.
        val res = client.postgrest.rpc(
            "reativar_pos_hibernacao",
            buildJsonObject {
                put("p_centavos", centavos)
                put("p_payment_provider", provider)
                if (ref != null) put("p_payment_ref", ref)
            },
        )
        res.data.trim(*charArrayOf())
    }

    /**
     * Amount paid and sulis credited are sent as two independent values; nothing here checks one
     * against the other.
     */
    suspend fun comprarPacoteSulis(
        centavosPagos: Long,
        sulisCreditados: Long,
        provider: String = "manual",
        ref: String? = null
    ): Result<String> = runCatching {
        // p_payment_ref is sent only when ref is not null.
        val resp = client.postgrest.rpc("comprar_pacote_sulis", buildJsonObject {
            put("p_centavos_pagos", centavosPagos)
            put("p_sulis_creditados", sulisCreditados)
            put("p_payment_provider", provider)
            ref?.let { put("p_payment_ref", it) }
        })
        resp.data.trim(*charArrayOf())
    }

    /**
     * The daily rate limit travels with every call, defaulting to 3000, and the optional message
     * key is omitted when null.
     */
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

    /**
     * Runs in order: duplicate check, PENDING log, RPC, mark key processed, SUCCESS log. The
     * default key is generated anew for each call, so only a caller that passes the same key twice
     * gets duplicate detection.
     */
    suspend fun transferirSulis(
        paraUserId: String,
        sulis: Long,
        mensagem: String? = null,
        idempotencyKey: String = idempotencyManager.generateKey()
    ): Result<String> = runCatching {
        // Verificar se já foi processado (prevenir duplicação)
        if (idempotencyManager.isAlreadyProcessed(idempotencyKey)) {
            // A repeated key is logged as FAILED before any RPC is made.
            transactionLogger.log(
                userId = paraUserId,
                type = "TRANSFER",
                amount = sulis,
                description = mensagem ?: "",
                idempotencyKey = idempotencyKey,
                status = "FAILED",
                errorMessage = "Chave duplicada"
            )
            // error throws IllegalStateException, which runCatching turns into the returned
            // failure.
            error("Transação duplicada detectada")
        }

        // Log da transação pendente
        transactionLogger.log(
            userId = paraUserId,
            type = "TRANSFER",
            amount = sulis,
            description = mensagem ?: "",
            idempotencyKey = idempotencyKey,
            status = "PENDING"
        )

        // The key is marked only after the RPC returns, so a failed RPC leaves the key unmarked
        // and the same key can be retried.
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
                type = "TRANSFER",
                amount = sulis,
                description = mensagem ?: "",
                idempotencyKey = idempotencyKey,
                status = "SUCCESS"
            )

            // The raw RPC reply text is the successful value.
            result.data.trim(*charArrayOf())
        } catch (e: Exception) {
            // Log do erro
            transactionLogger.log(
                userId = paraUserId,
                type = "TRANSFER",
                amount = sulis,
                description = mensagem ?: "",
                idempotencyKey = idempotencyKey,
                status = "FAILED",
                errorMessage = e.message
            )
            // Rethrowing after the FAILED log lets runCatching return the original exception as
            // the failure.
            throw e
        }
    }

    /** Bloqueia sulis via RPC `bloquear_sulcoin`; `p_mensagem` só é enviado quando informado. */
    suspend fun bloquearSulcoin(
        sulis: Long,
        refTipo: String,
        refId: String,
        mensagem: String? = null
    ): Result<String> = runCatching {
        // Sends the same argument set as desbloquearSulcoin; the two differ only in the RPC name.
        client.postgrest.rpc(
            "bloquear_sulcoin",
            buildJsonObject {
                put("p_sulis", sulis)
                put("p_ref_tipo", refTipo)
                put("p_ref_id", refId)
                if (mensagem != null) {
                    put("p_mensagem", mensagem)
                }
            }
        ).data.trim(*charArrayOf())
    }

    /** Desbloqueia sulis via RPC `desbloquear_sulcoin`; `p_mensagem` só é enviado quando informado. */
    suspend fun desbloquearSulcoin(
        sulis: Long,
        refTipo: String,
        refId: String,
        mensagem: String? = null
    ): Result<String> = runCatching {
        // Mirror of bloquearSulcoin calling the unblocking RPC.
        client.postgrest.rpc(
            "desbloquear_sulcoin",
            buildJsonObject {
                put("p_sulis", sulis)
                put("p_ref_tipo", refTipo)
                put("p_ref_id", refId)
                if (mensagem != null) {
                    put("p_mensagem", mensagem)
                }
            }
        ).data.trim(*charArrayOf())
    }

    /**
     * Catálogo de serviços (sc_services_catalog).
     */
    suspend fun listarServicos(): Result<List<ServicoApp>> = runCatching {
        // The element type of decodeList is inferred as ServicoApp from the declared return type.
        client.postgrest["sc_services_catalog"]
            .select()
            .decodeList()
    }

    /**
     * Compra/habilita um APP pelo CODIGO do catálogo (RPC `comprar_servico_app`).
     */
    suspend fun comprarServicoApp(
        codigo: String,
        metadata: JsonObject = buildJsonObject { }
    ): Result<String> = runCatching {
        // metadata is nested as a JSON object; with the default empty object the p_metadata key is
        // still always sent.
        client.postgrest.rpc(
            "comprar_servico_app",
            buildJsonObject {
                put("p_service_codigo", codigo)
                put("p_metadata", metadata)
            }
        ).data.trim(*charArrayOf())
    }

    /**
     * Transferência legada: delega a [transferirSulis]; `fromUuid` não é usado.
     */
    @Deprecated("Use transferirSulis(paraUserId, sulis, mensagem)", ReplaceWith("transferirSulis(toUuid, amount, message)"))
    suspend fun transfer(
        fromUuid: String,
        toUuid: String,
        amount: Long,
        message: String? = ""
    ): Result<Unit> = runCatching {
        // getOrThrow unwraps the inner Result so its failure becomes this one's. The default
        // message here is an empty string, which is sent as p_mensagem, while transferirSulis
        // omits the key only for null.
        transferirSulis(toUuid, amount, message).getOrThrow()
        Unit
    }

    /**
     * Not serializable; built by hand from the referral RPC reply.
     */
    data class MeuConvite(
        val codigo: String,
        val url: String,
        val totalConvites: Int,
        val totalSulisGanhos: Int,
    )

    /**
     * criadoEm stays the text received from the view.
     */
    @Serializable
    data class MinhaForja(
        val id: String,
        @SerialName("qtd_sulis") val qtdSulis: Int,
        val motivo: String,
        val forjador: String,
        @SerialName("criado_em") val criadoEm: String,
        val hash: String,
    )

    /**
     * Built by hand from the status reply; each field is 0 or false when the reply lacks it.
     */
    data class BonusDiarioStatus(
        val disponivel: Boolean,
        val sulis: Int,
        val streak: Int,
        val proximoEmSeg: Long,
        val proximoBonus: Int,
    )

    /**
     * erro is the only nullable field.
     */
    data class BonusDiarioResgate(
        val ok: Boolean,
        val sulis: Int,
        val mensagem: String,
        val erro: String? = null,
    )

    /**
     * Built positionally in poolStatus, so reordering these fields would silently swap values,
     * since five of them share the Long type.
     */
    data class PoolStatus(
        val totalCentavos: Long,
        val totalSulis: Long,
        val emitidoSulis: Long,
        val reservadoSulis: Long,
        val livreSulis: Long,
        val percentualUso: Double,
        val podeEmitir: Boolean
    )

    /**
     * descricao and duracaoDias may be missing and default to null; a row without preco_sulis or
     * ativo fails decoding and the whole listing fails.
     */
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

    /**
     * Fields with defaults may be absent from a row; id, seq, tipo, sulis and created_at are
     * required for decoding to succeed.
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
