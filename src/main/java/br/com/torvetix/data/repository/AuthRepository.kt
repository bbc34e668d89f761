/*
 * Handles sign-in, sign-up, password reset, Google OAuth and sign-out on top of the shared
 * Supabase auth client, and mirrors every session it obtains into SecurePrefs. Most methods follow
 * the same path: call the SDK, read back currentSessionOrNull, copy the access token, refresh
 * token and user id into SecurePrefs, and in most cases also the session serialized as JSON.
 * ensureAnonymousSession then uses that stored JSON to restore a session before it falls back to
 * anonymous sign-in. Public suspend methods return Result, so any thrown exception, including the
 * user-facing IllegalStateException messages built from SDK error text, reaches callers as
 * Result.failure.
 */
package br.com.torvetix.data.repository

import android.util.Base64
import android.util.Log

import br.com.torvetix.data.local.SecurePrefs
import br.com.torvetix.data.remote.SupabaseClientProvider
import br.com.torvetix.util.LogSeguro

import io.github.jan.supabase.SupabaseClient
import io.github.jan.supabase.auth.OtpType
import io.github.jan.supabase.auth.auth
import io.github.jan.supabase.auth.providers.builtin.Email
import io.github.jan.supabase.auth.user.UserSession

import java.net.URLDecoder
import java.net.URLEncoder

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject

/**
 * Auth - sessão persistente.
 *
 * Estratégia:
 * 1. Usa a sessão ativa do SDK, se houver
 * 2. Senão restaura a sessão salva localmente
 * 3. Só faz signIn anônimo se NÃO houver nenhuma sessão
 */
@Singleton
class AuthRepository @Inject constructor(
    private val securePrefs: SecurePrefs
) {

    /**
     * The client comes from a shared provider, so session changes made here are seen by any other
     * code that uses the same provider client, and the reverse.
     */
    private val client: SupabaseClient = SupabaseClientProvider.client

    /**
     * ignoreUnknownKeys lets stored session JSON with fields the serializer does not know still
     * decode instead of throwing, and encodeDefaults writes every field so a full UserSession
     * comes back on decode.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        encodeDefaults = true
    }

    /** Login com email/senha. Salva tokens e uid (sem o JSON da sessão). */
    suspend fun signIn(email: String, password: String): Result<String> = runCatching {
        client.auth.signInWith(Email) {
            this.email = email
            this.password = password
        }
        // signInWith does not return the session, so it is read back from the SDK right after the
        // call.
        val session = client.auth.currentSessionOrNull() ?: error("Sessão inválida")
        val userId = session.user?.id ?: error("Usuário inválido")
        // This method stores tokens and uid but never writes supabaseSession, so a later
        // ensureAnonymousSession with no live SDK session restores whatever JSON an earlier call
        // saved, or signs in anonymously if there is none.
        securePrefs.accessToken = session.accessToken
        securePrefs.refreshToken = session.refreshToken
        securePrefs.userId = userId
        userId
    }

    /**
     * Garante que temos uma sessão válida. Ordem:
     * 1. Se já existe sessão ativa no SDK → usa ela
     * 2. Se há JSON da sessão salva → restaura via importSession
     * 3. Sem sessão nenhuma → faz signInAnonymously
     * 4. Re-salva a sessão atualizada no SecurePrefs
     */
    suspend fun ensureAnonymousSession(): Result<String> = runCatching {
        // Caso 1: já temos sessão ativa
        val atual = client.auth.currentSessionOrNull()
        // An active SDK session wins over stored data, and all four prefs are rewritten because
        // the SDK may have refreshed the tokens since they were last saved.
        if (atual != null) {
            val uid = atual.user?.id ?: error("sessão sem user")
            // Atualiza salvo (tokens podem ter sido renovados pelo SDK)
            securePrefs.supabaseSession = json.encodeToString(UserSession.serializer(), atual)
            securePrefs.accessToken = atual.accessToken
            securePrefs.refreshToken = atual.refreshToken
            securePrefs.userId = uid
            return@runCatching uid
        }

        // Caso 2: tem sessão salva → restaura
        val savedJson = securePrefs.supabaseSession
        // If the saved JSON decodes and imports but the SDK still has no session, nothing is
        // thrown and control falls through to anonymous sign-in with the saved JSON left in place.
        if (savedJson != null) {
            try {
                val saved = json.decodeFromString(UserSession.serializer(), savedJson)
                client.auth.importSession(saved)
                val restored = client.auth.currentSessionOrNull()
                if (restored != null) {
                    // The error thrown here is caught by the catch below, so a restored session
                    // without a user also discards the saved JSON and leads to a new anonymous
                    // user.
                    val uid = restored.user?.id ?: error("restored sem user")
                    // Only userId is refreshed on restore; the stored tokens and JSON stay as they
                    // were when saved.
                    securePrefs.userId = uid
                    return@runCatching uid
                }
            } catch (e: Exception) {
                Log.w("AuthRepo", "sessão salva corrompida, descartando: ${LogSeguro.limpa(e)}")
                // Clearing the bad JSON stops every later call from failing to decode the same
                // data again.
                securePrefs.supabaseSession = null
            }
        }

        // Caso 3: cria sessão anônima
        client.auth.signInAnonymously()

        // Caso 4: salva tudo pra próxima vez
        val session = client.auth.currentSessionOrNull() ?: error("falhou signInAnonymously")
        val uid = session.user?.id ?: error("user anônimo sem id")
        securePrefs.supabaseSession = json.encodeToString(UserSession.serializer(), session)
        securePrefs.accessToken = session.accessToken
        securePrefs.refreshToken = session.refreshToken
        securePrefs.userId = uid
        uid
    }

    /**
     * Cria usuário com email/senha. Usa metadata pra passar nome E documento.
     */
    suspend fun signUp(
        email: String,
        password: String,
        name: String,
        documento: String? = null
    ): Result<Unit> = runCatching {
        // Sign-up only registers the account; no session or token is saved to SecurePrefs by this
        // method.
        client.auth.signUpWith(Email) {
            this.email = email
            this.password = password
            data = buildJsonObject {
                put("name", JsonPrimitive(name))
                // documento só vai no metadata se preenchido
                if (!documento.isNullOrBlank()) {
                    put("documento", JsonPrimitive(documento))
                }
            }
        }
        Unit
    }

    /**
     * Vincula email/senha ao usuário JÁ LOGADO (anônimo) via updateUser.
     * Devolve o uid da sessão atual.
     */
    suspend fun vincularEmail(email: String, password: String): Result<String> = runCatching {
        // The uid is taken before updateUser, so the call links the email to the current user and
        // returns that same id, anonymous or not.
        val sess = client.auth.currentSessionOrNull() ?: error("Sem sessão ativa")
        val uid = sess.user?.id ?: error("Sessão sem user")
        try {
            client.auth.updateUser {
                this.email = email
                this.password = password
            }
        } catch (e: Exception) {
            val msg = e.message ?: ""
            Log.e("AuthRepo", "vincularEmail falhou: ${LogSeguro.limpa(msg)} ${LogSeguro.limpa(e)}")
            when {
                msg.contains("confirmation", ignoreCase = true) || msg.contains("", ignoreCase = true) ||
                    msg.contains("sending", ignoreCase = true) ->
                    throw IllegalStateException(
                        "Não foi possível enviar email de confirmação. " +
                        "Peça ao admin desligar 'Confirm email' no Supabase " +
                        "OU configurar SMTP. Detalhe: $msg"
                    )
                // Branches are tried in order and the first match decides the message the user
                // sees.
                msg.contains("already", ignoreCase = true) || msg.contains("registered", ignoreCase = true) ->
                    throw IllegalStateException(
                        "Esse email já tá cadastrado. Use a aba 'Já tenho conta' pra logar."
                    )
                else -> throw IllegalStateException("Falha ao vincular: $msg")
            }
        }

        // Tokens and session JSON are saved again only if the SDK still holds a session after the
        // update; userId is not rewritten.
        val renovada = client.auth.currentSessionOrNull()
        if (renovada != null) {
            securePrefs.supabaseSession = json.encodeToString(UserSession.serializer(), renovada)
            securePrefs.accessToken = renovada.accessToken
            securePrefs.refreshToken = renovada.refreshToken
        }
        Log.i("AuthRepo", "vinculado ao uid=$uid")
        uid
    }

    /**
     * Login com email/senha. Substitui a sessão atual e salva a nova.
     */
    suspend fun loginEmail(email: String, password: String): Result<String> = runCatching {
        try {
            client.auth.signInWith(Email) {
                this.email = email
                this.password = password
            }
        } catch (e: Exception) {
            val msg = e.message ?: ""
            Log.e("AuthRepo", "loginEmail falhou: ${LogSeguro.limpa(msg)} ${LogSeguro.limpa(e)}")
            // The first matching branch wins, so a message such as "Email not confirmed" gets the
            // confirmation text even though a later branch might also match it.
            when {
                msg.contains("not confirmed", ignoreCase = true) ||
                    msg.contains("Email not confirmed", ignoreCase = true) ->
                    throw IllegalStateException(
                        "Esse email ainda não foi confirmado. Peça ao admin pra confirmar manualmente " +
                        "OU desligue 'Confirm email' no Supabase."
                    )
                msg.contains("invalid", ignoreCase = true) || msg.contains("credentials", ignoreCase = true) ->
                    throw IllegalStateException("Email ou senha errados.")
                else -> throw IllegalStateException("Falha no login: $msg")
            }
        }

        val session = client.auth.currentSessionOrNull() ?: error("Sessão inválida após login")
        val uid = session.user?.id ?: error("Usuário inválido")

        // Salva sessão pra próxima vez abrir direto
        securePrefs.supabaseSession = json.encodeToString(UserSession.serializer(), session)
        securePrefs.accessToken = session.accessToken
        securePrefs.refreshToken = session.refreshToken
        securePrefs.userId = uid
        Log.i("AuthRepo", "login uid=$uid")
        uid
    }

    /** Reenvia o email de confirmação do cadastro. */
    suspend fun reenviarConfirmacao(email: String): Result<Unit> = runCatching {
        // Uses the SIGNUP OTP type so the email resent is the sign-up confirmation, not a recovery
        // code.
        client.auth.resendEmail(OtpType.Email.SIGNUP, email)
        Unit
    }

    /** Pede código de reset pro email. */
    suspend fun solicitarResetSenha(email: String): Result<Unit> = runCatching {
        try {
            // Errors from the request are turned into IllegalStateException with a user-facing
            // message, and runCatching wraps that into the returned Result.
            client.auth.resetPasswordForEmail(email)
        } catch (e: Exception) {
            val msg = e.message ?: ""
            Log.e("AuthRepo", "solicitarResetSenha falhou: ${LogSeguro.limpa(msg)} ${LogSeguro.limpa(e)}")
            when {
                msg.contains("", ignoreCase = true) || msg.contains("sending", ignoreCase = true) ->
                    throw IllegalStateException("Não consegui mandar o email. SMTP do Supabase pode estar fora.")
                msg.contains("rate", ignoreCase = true) ->
                    throw IllegalStateException("Você pediu vários códigos. Espera um minuto e tenta de novo.")
                else ->
                    throw IllegalStateException("Falha ao pedir reset: $msg")
            }
        }
        Unit
    }

    /**
     * Confirma o código do email + define nova senha + loga.
     */
    suspend fun confirmarResetSenha(
        email: String,
        codigo: String,
        novaSenha: String
    ): Result<String> = runCatching {
        // Verifica código
        try {
            // The code must be verified first: a successful RECOVERY verification gives the SDK a
            // session, which the following updateUser needs in order to know whose password to
            // change.
            client.auth.verifyEmailOtp(
                type = OtpType.Email.RECOVERY,
                email = email,
                token = codigo
            )
        } catch (e: Exception) {
            val msg = e.message ?: ""
            Log.e("AuthRepo", "verifyEmailOtp falhou: ${LogSeguro.limpa(msg)} ${LogSeguro.limpa(e)}")
            when {
                // "expired" is tested before "invalid", so a message containing both words reports
                // an expired code.
                msg.contains("expired", ignoreCase = true) ->
                    throw IllegalStateException("Código expirado. Peça um novo.")
                msg.contains("invalid", ignoreCase = true) || msg.contains("not found", ignoreCase = true) ->
                    throw IllegalStateException("Código errado. Confere o email e tenta de novo.")
                else ->
                    throw IllegalStateException("Não consegui validar o código: $msg")
            }
        }

        // Seta a senha nova.
        try {
            client.auth.updateUser { password = novaSenha }
        } catch (e: Exception) {
            // Reaching here means the code was accepted, so the message tells the user that only
            // the password change failed.
            throw IllegalStateException("Código OK, mas falhou ao salvar nova senha: ${e.message}")
        }

        val session = client.auth.currentSessionOrNull() ?: error("Sessão inválida após reset")
        val uid = session.user?.id ?: error("Usuário inválido")

        // The session after the reset is stored like a normal login, so the user stays logged in
        // with the new password.
        securePrefs.supabaseSession = json.encodeToString(UserSession.serializer(), session)
        securePrefs.accessToken = session.accessToken
        securePrefs.refreshToken = session.refreshToken
        securePrefs.userId = uid
        Log.i("AuthRepo", "reset OK uid=$uid")
        uid
    }

    /**
     * Troca a senha de usuário JÁ logado, validando a senha atual.
     * Usa o email atual da sessão + senhaAtual via signInWith (valida).
     * Depois updateUser pra trocar pra nova.
     */
    suspend fun mudarSenha(senhaAtual: String, novaSenha: String): Result<Unit> = runCatching {
        // An anonymous user has no email, so the change is refused before any network call.
        val email = client.auth.currentUserOrNull()?.email
            ?: error("Sem email vinculado. Cadastra um email antes.")

        // Both local checks run before any network call: "12345" (5 characters) fails here and
        // "123456" passes.
        if (novaSenha.length < 6) {
            throw IllegalStateException("Senha nova precisa ter no mínimo 6 caracteres.")
        }
        if (novaSenha == senhaAtual) {
            throw IllegalStateException("A senha nova é igual à atual.")
        }

        // Valida senha atual fazendo signIn fresh
        try {
            // Signing in again with the current password checks it and also replaces the SDK
            // session with a fresh one for updateUser to use.
            client.auth.signInWith(Email) {
                this.email = email
                this.password = senhaAtual
            }
        } catch (e: Exception) {
            // Every exception from the sign-in, including network errors, is reported as a wrong
            // current password.
            throw IllegalStateException("Senha atual incorreta.")
        }

        try {
            client.auth.updateUser { password = novaSenha }
        } catch (e: Exception) {
            throw IllegalStateException("Falhou ao salvar nova senha: ${e.message}")
        }

        // The session is saved again because the re-login and update can leave new tokens in the
        // SDK.
        val renovada = client.auth.currentSessionOrNull()
        if (renovada != null) {
            securePrefs.supabaseSession = json.encodeToString(UserSession.serializer(), renovada)
            securePrefs.accessToken = renovada.accessToken
            securePrefs.refreshToken = renovada.refreshToken
        }
        Log.i("AuthRepo", "senha trocada")
        Unit
    }

    /**
     * URL de login com Google pelo OAuth do Supabase.
     */
    fun urlOAuthGoogle(): String {
        // A trailing slash on the base URL is removed so the path is joined with exactly one
        // slash.
        val supaUrl = SupabaseClientProvider.url.trimEnd('/')
        // The redirect is percent-encoded because its ':' and '/' would otherwise break the query
        // string.
        val redirect = URLEncoder.encode(
            "vento-sul://auth-callback",
            "UTF-8"
        )
        // Only builds the string; no request is made. prompt=select_account asks Google to show
        // its account chooser even when one account is already signed in.
        return "$supaUrl/auth/v1/authorize?provider=google" +
                "&redirect_to=$redirect" +
                "&prompt=select_account"
    }

    /**
     * MANUAL: parseia o URL fragment recebido no callback `vento-sul://auth-callback#...`
     * extrai os tokens e cria a sessão via importSession.
     */
    suspend fun processarCallbackOAuth(hashFragment: String): Result<String> = runCatching {
        // Example: "#a=1&b=x%3D&flag" becomes {a=1, b=x=}; "flag" has no '=' and is dropped, as is
        // "=v" because its index is 0. Values are URL-decoded, keys are not, and for a repeated
        // key toMap keeps the last value.
        val params = hashFragment.removePrefix("#").split("&").mapNotNull { kv ->
            val i = kv.indexOf('=')
            if (i > 0) {
                kv.substring(0, i) to URLDecoder.decode(
                    kv.substring(i + 1),
                    "UTF-8"
                )
            } else {
                null
            }
        }.toMap()

        val accessToken = params["access_token"] ?: error("sem access_token no callback")
        val refreshToken = params["refresh_token"] ?: error("sem refresh_token no callback")
        // A missing or non-numeric expires_in falls back to 3600 seconds.
        val expiresIn = params["expires_in"]?.toLongOrNull() ?: 3600L
        val providerToken = params["provider_token"]
        val providerRefreshToken = params["provider_refresh_token"]
        val tokenType = params["token_type"] ?: "bearer"

        // Cria UserSession manualmente (sem decodificar response HTTP)
        val session = UserSession(
            accessToken = accessToken,
            refreshToken = refreshToken,
            providerRefreshToken = providerRefreshToken,
            providerToken = providerToken,
            expiresIn = expiresIn,
            tokenType = tokenType,
            user = null
        )

        // Importa via SDK
        client.auth.importSession(session)

        // O uid só vale depois que o servidor confirma os tokens recebidos
        val usuario = try {
            // The session is built with user = null, so the user is fetched from the server with
            // the imported token, and updateSession = true stores that user in the SDK session.
            client.auth.retrieveUserForCurrentSession(updateSession = true)
        } catch (e: Exception) {
            Log.w("AuthRepo", "retrieveUser falhou: ${LogSeguro.limpa(e)}")
            // The imported tokens are cleared on failure so no session that the server did not
            // accept stays in the SDK; an error from clearing is ignored so the user-facing
            // message is still thrown.
            runCatching { client.auth.clearSession() }
            throw IllegalStateException("Não consegui validar o login com Google.")
        }
        val sess = client.auth.currentSessionOrNull() ?: error("sessão não criou após importSession")
        // The uid comes from the server response, not from the callback parameters.
        val uid = usuario.id

        securePrefs.supabaseSession = json.encodeToString(UserSession.serializer(), sess)
        securePrefs.accessToken = sess.accessToken
        securePrefs.refreshToken = sess.refreshToken
        securePrefs.userId = uid
        Log.i("AuthRepo", "Google OAuth ok uid=$uid")
        uid
    }

    // Lê o claim "sub" do payload do JWT; null se não der pra decodificar
    private fun extrairUidDoJwt(jwt: String): String? = try {
        // A JWT is header.payload.signature, so the payload is the second part; fewer than two
        // parts gives null.
        val partes = jwt.split('.')
        if (partes.size < 2) null else {
            val payload = partes[1]
            // Pads to a multiple of 4 for the decoder: a 10-character payload becomes (10+3)/4*4 =
            // 12 characters with two '=' added, and a 12-character one is left alone.
            val padded = payload.padEnd((payload.length + 3) / 4 * 4, '=')
            // URL_SAFE decodes the '-' and '_' alphabet used in JWTs; NO_WRAP is the
            // no-line-breaks flag.
            val bytes = Base64.decode(padded, Base64.URL_SAFE or Base64.NO_WRAP)
            val s = bytes.decodeToString()
            val obj = Json.parseToJsonElement(s) as? JsonObject
            (obj?.get("sub") as? JsonPrimitive)?.content
        }
    } catch (e: Exception) {
        // Any failure, from bad Base64 to a payload that is not a JSON object, gives null instead
        // of throwing.
        null
    }

    /** Email atual da sessão (null se anônima). */
    fun emailAtual(): String? = client.auth.currentUserOrNull()?.email

    /**
     * Local prefs are cleared first so stored credentials are removed even when the SDK sign-out
     * fails, since that failure is swallowed by runCatching.
     */
    suspend fun signOut() {
        // apaga tudo do SecurePrefs e encerra a sessão do SDK
        securePrefs.clear()
        runCatching { client.auth.signOut() }
    }

    /**
     * Read from SecurePrefs, not from the SDK, so it reflects the last saved uid, including an
     * anonymous one.
     */
    fun currentUserId(): String? = securePrefs.userId
    /**
     * True whenever an access token is stored, including for anonymous sessions; the token's
     * expiry is not checked.
     */
    fun isLoggedIn(): Boolean = securePrefs.accessToken != null
}
