package br.com.torvetix.data.repository

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull

@Singleton
class SulcoinsRepository(private val client: SupabaseClient) {

    // ============================================================
    // § Bônus Diário
    // ============================================================

    suspend fun bonusDiarioStatus(): Result<BonusDiarioStatus?> = runCatching {
        val txt = client.postgrest.rpc("daily_bonus_status").data.trim()
        // A blank body or the literal text null means there is no status, so the call succeeds
        // with null rather than failing.
        if (txt.isBlank() || txt == "null") return@runCatching null
        // Only an object is accepted here; a list reply fails to parse and becomes a failed
        // Result.
        val json = Json.parseToJsonElement(txt).jsonObject
        // Missing or wrongly typed fields fall back to false or 0, so a partial reply still
        // builds.
        BonusDiarioStatus(
            disponivel = json["disponivel"]?.jsonPrimitive?.booleanOrNull ?: false,
            sulis = json["sulis"]?.jsonPrimitive?.intOrNull ?: 0,
            streak = json["streak"]?.jsonPrimitive?.intOrNull ?: 0,
            proximoEmSeg = json["proximo_em_seg"]?.jsonPrimitive?.longOrNull ?: 0L,
            proximoBonus = json["proximo_bonus"]?.jsonPrimitive?.intOrNull ?: 0,
        )
    }

    suspend fun claimBonusDiario(): Result<BonusDiarioResgate> = runCatching {
        val r = client.postgrest.rpc("claim_daily_bonus")
        val arr = Json.parseToJsonElement(r.data)
        // A RPC pode devolver um objeto ou uma lista com um objeto
        val obj = if (arr is JsonArray) arr[0].jsonObject else arr.jsonObject
        // A refusal arrives as ok = false with erro set, not as a failed Result.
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
        val txt = client.postgrest.rpc("meu_codigo_indicacao").data.trim()
        if (txt.isBlank() || txt == "null") return@runCatching null
        val arr = Json.parseToJsonElement(txt)
        // An empty list makes arr[0] throw, which runCatching returns as a failure.
        val obj = if (arr is JsonArray) arr[0].jsonObject else arr.jsonObject
        MeuConvite(
            codigo = obj["codigo"]?.jsonPrimitive?.contentOrNull ?: "",
            url = obj["url"]?.jsonPrimitive?.contentOrNull ?: "",
            totalConvites = obj["total_convites"]?.jsonPrimitive?.intOrNull ?: 0,
            totalSulisGanhos = obj["total_sulis_ganhos"]?.jsonPrimitive?.intOrNull ?: 0,
        )
    }

}
