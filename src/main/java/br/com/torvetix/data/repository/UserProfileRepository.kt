package br.com.torvetix.data.repository

import br.com.torvetix.data.remote.SupabaseClientProvider
import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.postgrest.postgrest
import io.github.jan.supabase.postgrest.query.Columns
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Acesso aos dados do perfil do usuário.
 *
 * CPF e RG são enviados apenas como hash; o perfil traz só os 4 últimos
 * dígitos do CPF. Para validar um CPF digitado localmente, use validaCpf().
 */
@Singleton
class UserProfileRepository @Inject constructor() {

    private val client: SupabaseClient = SupabaseClientProvider.client

    @Serializable
    data class UserProfile(
        @SerialName("user_id")       val userId: String,
        val nome: String,
        val email: String,
        @SerialName("email_confirmado") val emailConfirmado: Boolean,
        /** Fragmento de 4 dígitos do CPF. Nulo se não informado. */
        @SerialName("")     val cpfLast4: String? = null,
        val telefone: String? = null,
        @SerialName("cidade_residencia") val cidade: String? = null,
        @SerialName("estado_residencia") val estado: String? = null
    )

    /** Retorna o perfil do usuário, ou null se nunca cadastrado. */
    suspend fun get(): Result<UserProfile?> = runCatching {
        client.postgrest["user_profiles"]
            .select(Columns.ALL)
            .decodeList<UserProfile>()
            .firstOrNull()
    }

    /**
     * Cria ou atualiza o perfil.
     * CPF e RG são transformados em SHA-256 **antes** de sair do device.
     */
    suspend fun salvar(
        nome: String,
        email: String,
        cpf: String,
        rg: String,
        telefone: String? = null,
        cidade:   String? = null,
        estado:   String? = null
    ): Result<String> = runCatching {
        val cpfDigits  = cpf.filter { it.isDigit() }
        require(cpfDigits.length == 11) { "CPF deve ter 11 dígitos" }
        require(validaCpf(cpfDigits))   { "CPF inválido" }

        val rgClean    = rg.filter { it.isLetterOrDigit() }.uppercase()
        val rgHash     = if (rgClean.isNotEmpty()) sha256(rgClean) else null
        val cpfHash    = sha256(cpfDigits)
        val cpfLast4   = cpfDigits.takeLast(4)

        val body = buildJsonObject {
            put("p_nome",        nome.trim())
            put("p_email",       email.trim().lowercase())
            put("",     rgHash)
            put("",    cpfHash)
            put("",   cpfLast4)
            if (telefone != null) put("p_telefone", telefone)
            if (cidade   != null) put("p_cidade",   cidade)
            if (estado   != null) put("p_estado",   estado)
        }

        // A RPC upsert_user_profile retorna a resposta em texto
        val resposta = client.postgrest.rpc("upsert_user_profile", body)
        resposta.data.trim(*charArrayOf())
    }

    /** Gera um novo código de confirmação de email. */
    suspend fun gerarCodigoEmail(): Result<String> = runCatching {
        val resp = client.postgrest.rpc("gerar_codigo_email")
        resp.data.trim(*charArrayOf())
    }

    /** Confirma o email com o código recebido. */
    suspend fun confirmarEmail(codigo: String): Result<Boolean> = runCatching {
        val body = buildJsonObject { put("p_codigo", codigo) }
        val resp = client.postgrest.rpc("confirmar_email", body)
        resp.data.trim(*charArrayOf()).toBooleanStrict()
    }

    // ── Helpers de validação local ────────────────────────────────────────────

    /** Aplica SHA-256 e formata cada byte do resultado. */
    private fun sha256(s: String): String {
        val digest = MessageDigest.getInstance("SHA-256")
        return digest.digest(s.toByteArray(Charsets.UTF_8))
            .joinToString("") { "".format(it) }
    }

    /** Validação de dígitos verificadores do CPF. */
    private fun validaCpf(cpf: String): Boolean {
        if (cpf.length != 11) return false
        if (cpf.all { it == cpf[0] }) return false
        val d = cpf.map { it.digitToInt() }
        val dv1 = ((d.withIndex().take(9).sumOf { (i, c) -> c * (10 - i) } * 10) % 11) % 10
        val dv2 = ((d.withIndex().take(10).sumOf { (i, c) -> c * (11 - i) } * 10) % 11) % 10
        return d[9] == dv1 && d[10] == dv2
    }
}
