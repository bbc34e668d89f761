package br.com.torvetix.stubs

import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.SecureRandom
import java.sql.Connection
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Stand-in, not the real service: the auth (GoTrue) and storage parts of [SupabaseStub].
 *
 * Users and bcrypt-hashed passwords live in `auth.users`; e-mail is confirmed at once (as with
 * "Confirm email" off). Codes that GoTrue would e-mail (recover, resend) go to `auth.emails` and
 * to standard output. Google sign-in is a plain stand-in: `/authorize?provider=google` signs in
 * one fixed stand-in Google user and redirects back with its tokens in the fragment.
 * Storage keeps uploaded objects in `storage.objects`.
 */
internal object SupabaseAuth {

    private const val VALIDADE_S = 3600L
    private const val GOOGLE_EMAIL = "usuario.google@gmail.com"
    private val aleatorio = SecureRandom()

    private class ErroAuth(val status: Int, val codigo: String, val mensagem: String) : RuntimeException(mensagem)

    fun atender(ex: HttpExchange) {
        try {
            val rota = ex.requestURI.rawPath.removePrefix("/auth/v1/").trimEnd('/')
            val query = consulta(ex)
            val corpo = if (ex.requestMethod in setOf("POST", "PUT")) lerJson(ex) else JsonObject(emptyMap())
            when ("${ex.requestMethod} $rota") {
                "POST signup" -> sessaoJson(ex, signup(corpo))
                "POST token" -> when (query["grant_type"]) {
                    "password" -> sessaoJson(ex, senha(corpo))
                    "refresh_token" -> sessaoJson(ex, refresh(corpo))
                    else -> throw ErroAuth(400, "validation_failed", "unsupported_grant_type")
                }
                "GET user" -> SupabaseStub.responder(ex, 200, usuarioJson(usuarioDoToken(ex)).toString())
                "PUT user" -> SupabaseStub.responder(ex, 200, atualizarUsuario(usuarioDoToken(ex), corpo).toString())
                "POST recover" -> { enviarCodigo(texto(corpo, "email"), "recovery"); SupabaseStub.responder(ex, 200, "{}") }
                "POST resend", "POST otp" -> {
                    enviarCodigo(texto(corpo, "email"), texto(corpo, "type") ?: "signup")
                    SupabaseStub.responder(ex, 200, "{}")
                }
                "POST verify" -> sessaoJson(ex, verificar(corpo))
                "POST logout" -> { sair(ex); SupabaseStub.responder(ex, 204, null) }
                "GET authorize" -> autorizar(ex, query)
                "GET settings" -> SupabaseStub.responder(
                    ex, 200,
                    """{"external":{"email":true,"google":true,"anonymous_users":true},"disable_signup":false,"mailer_autoconfirm":true}""",
                )
                else -> throw ErroAuth(404, "not_found", "Not found: ${ex.requestMethod} /auth/v1/$rota")
            }
        } catch (e: ErroAuth) {
            SupabaseStub.responder(ex, e.status, buildJsonObject {
                put("code", e.status)
                put("error_code", e.codigo)
                put("msg", e.mensagem)
            }.toString())
        }
    }

    // ── helpers ──────────────────────────────────────────────────────────────

    private fun consulta(ex: HttpExchange): Map<String, String> =
        ex.requestURI.rawQuery.orEmpty().split('&').filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
        }

    private fun lerJson(ex: HttpExchange): JsonObject {
        val t = String(SupabaseStub.lerCorpo(ex))
        return if (t.isBlank()) JsonObject(emptyMap()) else SupabaseStub.json.parseToJsonElement(t) as JsonObject
    }

    private fun texto(o: JsonObject, k: String): String? =
        (o[k] as? kotlinx.serialization.json.JsonPrimitive)?.contentOrNull?.trim()?.takeIf { it.isNotEmpty() }

    private fun <T> db(block: (Connection) -> T): T = SupabaseStub.transacao(SupabaseStub.ANON, block)

    private fun linha(c: Connection, sql: String, vararg ps: Any?): String? =
        c.prepareStatement(sql).use { st ->
            ps.forEachIndexed { i, p -> st.setObject(i + 1, p) }
            st.executeQuery().use { rs -> if (rs.next()) rs.getString(1) else null }
        }

    private fun usuarioJson(id: String): JsonObject = db { c ->
        linha(c, "SELECT auth.usuario_json(?::uuid)::text", id)
    }?.let { SupabaseStub.json.parseToJsonElement(it) as JsonObject }
        ?: throw ErroAuth(404, "user_not_found", "User not found")

    private fun usuarioDoToken(ex: HttpExchange): String {
        val q = SupabaseStub.quem(ex)
        return q?.sub ?: throw ErroAuth(401, "bad_jwt", "invalid JWT: unable to parse or verify signature, token is expired or invalid")
    }

    private fun validarSenha(s: String?) {
        if (s == null || s.length < 6) throw ErroAuth(422, "weak_password", "Password should be at least 6 characters.")
    }

    private fun codigo6() = (aleatorio.nextInt(1_000_000)).toString().padStart(6, '0')

    // ── sessions ─────────────────────────────────────────────────────────────

    /** Signs [id] in: new refresh token, access token and GoTrue's session JSON. */
    private fun sessao(id: String, extra: Map<String, String> = emptyMap()): JsonObject {
        val refresh = java.util.UUID.randomUUID().toString().replace("-", "")
        db { c ->
            linha(c, "UPDATE auth.users SET last_sign_in_at = now() WHERE id = ?::uuid RETURNING id", id)
            linha(c, "INSERT INTO auth.refresh_tokens (token, user_id) VALUES (?, ?::uuid) RETURNING token", refresh, id)
        }
        val usuario = usuarioJson(id)
        val expira = System.currentTimeMillis() / 1000 + VALIDADE_S
        return buildJsonObject {
            put("access_token", SupabaseStub.criarJwt(usuario, expira, refresh))
            put("token_type", "bearer")
            put("expires_in", VALIDADE_S)
            put("expires_at", expira)
            put("refresh_token", refresh)
            extra.forEach { (k, v) -> put(k, v) }
            put("user", usuario)
        }
    }

    private fun sessaoJson(ex: HttpExchange, sessao: JsonObject) =
        SupabaseStub.responder(ex, 200, sessao.toString())

    private fun signup(corpo: JsonObject): JsonObject {
        val email = texto(corpo, "email")?.lowercase()
        val dados = (corpo["data"] as? JsonObject ?: JsonObject(emptyMap())).toString()
        if (email == null) {
            // anonymous sign-in
            val id = db { c ->
                linha(c, "INSERT INTO auth.users (is_anonymous, provider, raw_user_meta_data) VALUES (true, 'anonymous', ?::jsonb) RETURNING id", dados)
            }!!
            return sessao(id)
        }
        if (!email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+"))) throw ErroAuth(400, "validation_failed", "Unable to validate email address: invalid format")
        val senha = texto(corpo, "password")
        validarSenha(senha)
        val id = db { c ->
            if (linha(c, "SELECT id FROM auth.users WHERE email = ?", email) != null) {
                throw ErroAuth(422, "user_already_exists", "User already registered")
            }
            linha(
                c,
                "INSERT INTO auth.users (email, encrypted_password, email_confirmed_at, raw_user_meta_data) " +
                    "VALUES (?, crypt(?, gen_salt('bf')), now(), ?::jsonb) RETURNING id",
                email, senha, dados,
            )
        }!!
        return sessao(id)
    }

    private fun senha(corpo: JsonObject): JsonObject {
        val email = texto(corpo, "email")?.lowercase()
        val senha = corpo["password"]?.jsonPrimitive?.contentOrNull
        val id = db { c ->
            linha(
                c, "SELECT id FROM auth.users WHERE email = ? AND encrypted_password = crypt(?, encrypted_password)",
                email, senha ?: "",
            )
        } ?: throw ErroAuth(400, "invalid_credentials", "Invalid login credentials")
        return sessao(id)
    }

    private fun refresh(corpo: JsonObject): JsonObject {
        val token = texto(corpo, "refresh_token")
        val id = db { c ->
            linha(c, "UPDATE auth.refresh_tokens SET revoked = true WHERE token = ? AND NOT revoked RETURNING user_id", token)
        } ?: throw ErroAuth(400, "refresh_token_not_found", "Invalid Refresh Token: Refresh Token Not Found")
        return sessao(id)
    }

    private fun atualizarUsuario(id: String, corpo: JsonObject): JsonObject {
        val email = texto(corpo, "email")?.lowercase()
        val senha = corpo["password"]?.jsonPrimitive?.contentOrNull
        val dados = corpo["data"] as? JsonObject
        if (senha != null) validarSenha(senha)
        db { c ->
            if (email != null) {
                if (linha(c, "SELECT id FROM auth.users WHERE email = ? AND id <> ?::uuid", email, id) != null) {
                    throw ErroAuth(422, "email_exists", "A user with this email address has already been registered")
                }
                linha(
                    c,
                    "UPDATE auth.users SET email = ?, email_confirmed_at = now(), is_anonymous = false, " +
                        "provider = CASE WHEN provider = 'anonymous' THEN 'email' ELSE provider END, updated_at = now() " +
                        "WHERE id = ?::uuid RETURNING id",
                    email, id,
                )
            }
            if (senha != null) {
                linha(c, "UPDATE auth.users SET encrypted_password = crypt(?, gen_salt('bf')), updated_at = now() WHERE id = ?::uuid RETURNING id", senha, id)
            }
            if (dados != null) {
                linha(c, "UPDATE auth.users SET raw_user_meta_data = raw_user_meta_data || ?::jsonb, updated_at = now() WHERE id = ?::uuid RETURNING id", dados.toString(), id)
            }
        }
        return usuarioJson(id)
    }

    /** "E-mails" a 6-digit code of [tipo] to [email] when such a user exists (GoTrue answers 200 either way). */
    private fun enviarCodigo(email: String?, tipo: String) {
        val e = email?.lowercase() ?: throw ErroAuth(422, "validation_failed", "An email address is required")
        val codigo = codigo6()
        val existe = db { c ->
            if (linha(c, "SELECT id FROM auth.users WHERE email = ?", e) == null) null
            else linha(c, "INSERT INTO auth.emails (email, tipo, codigo) VALUES (?, ?, ?) RETURNING id", e, tipo, codigo)
        }
        if (existe != null) println("[supabase-stub] e-mail para $e ($tipo): código $codigo")
    }

    private fun verificar(corpo: JsonObject): JsonObject {
        val email = texto(corpo, "email")?.lowercase()
        val token = texto(corpo, "token")
        val tipo = texto(corpo, "type") ?: "email"
        val tipos = if (tipo == "recovery") listOf("recovery") else listOf("signup", "email", "magiclink", "email_change", "invite")
        val id = db { c ->
            val ok = c.prepareStatement(
                "UPDATE auth.emails SET usado = true WHERE id = (SELECT id FROM auth.emails WHERE email = ? AND codigo = ? " +
                    "AND tipo = ANY (?) AND NOT usado AND created_at > now() - interval '1 hour' ORDER BY id DESC LIMIT 1) RETURNING id",
            ).use { st ->
                st.setString(1, email)
                st.setString(2, token)
                st.setArray(3, c.createArrayOf("text", tipos.toTypedArray()))
                st.executeQuery().use { it.next() }
            }
            if (!ok) null
            else linha(c, "UPDATE auth.users SET email_confirmed_at = coalesce(email_confirmed_at, now()) WHERE email = ? RETURNING id", email)
        } ?: throw ErroAuth(403, "otp_expired", "Token has expired or is invalid")
        return sessao(id)
    }

    private fun sair(ex: HttpExchange) {
        val id = SupabaseStub.quem(ex)?.sub ?: return
        db { c -> linha(c, "UPDATE auth.refresh_tokens SET revoked = true WHERE user_id = ?::uuid RETURNING user_id", id) }
    }

    /** Google sign-in stand-in: signs in the stand-in Google user and redirects with the tokens. */
    private fun autorizar(ex: HttpExchange, query: Map<String, String>) {
        if (query["provider"] != "google") throw ErroAuth(400, "validation_failed", "Unsupported provider: provider is not enabled")
        val id = db { c ->
            linha(c, "SELECT id FROM auth.users WHERE email = ?", GOOGLE_EMAIL) ?: linha(
                c,
                "INSERT INTO auth.users (email, provider, email_confirmed_at, raw_user_meta_data) VALUES (?, 'google', now(), " +
                    "jsonb_build_object('name', 'Usuário Google', 'full_name', 'Usuário Google', 'email', ?::text)) RETURNING id",
                GOOGLE_EMAIL, GOOGLE_EMAIL,
            )
        }!!
        val s = sessao(id, mapOf("provider_token" to "stand-in-google-token"))
        fun enc(k: String) = URLEncoder.encode(s[k]!!.jsonPrimitive.content, "UTF-8")
        val fragmento = "access_token=${enc("access_token")}&refresh_token=${enc("refresh_token")}" +
            "&expires_in=${enc("expires_in")}&expires_at=${enc("expires_at")}&token_type=bearer" +
            "&provider_token=${enc("provider_token")}"
        val volta = query["redirect_to"]?.takeIf { it.isNotBlank() } ?: "/"
        ex.responseHeaders.set("Location", "$volta#$fragmento")
        SupabaseStub.responder(ex, 302, null)
    }

    // ── storage ──────────────────────────────────────────────────────────────

    /** `POST|PUT /storage/v1/object/<bucket>/<path>` stores the bytes; GET reads them back. */
    fun storage(ex: HttpExchange, quem: SupabaseStub.Quem) {
        fun erro(status: Int, erro: String, msg: String) = SupabaseStub.responder(
            ex, status, buildJsonObject { put("statusCode", status.toString()); put("error", erro); put("message", msg) }.toString(),
        )
        val caminho = URLDecoder.decode(ex.requestURI.rawPath.removePrefix("/storage/v1/object/"), "UTF-8")
            .removePrefix("authenticated/").removePrefix("public/")
        val bucket = caminho.substringBefore('/')
        val nome = caminho.substringAfter('/', "")
        if (!ex.requestURI.rawPath.startsWith("/storage/v1/object/") || nome.isEmpty()) return erro(400, "InvalidKey", "Invalid key: $caminho")
        val existeBucket = SupabaseStub.transacao(quem) { c -> linha(c, "SELECT id FROM storage.buckets WHERE id = ?", bucket) }
        if (existeBucket == null) return erro(404, "Bucket not found", "Bucket not found")
        when (ex.requestMethod) {
            "GET" -> {
                val bytes = SupabaseStub.comConexao { c ->
                    c.prepareStatement("SELECT bytes, content_type FROM storage.objects WHERE bucket_id = ? AND name = ?").use { st ->
                        st.setString(1, bucket); st.setString(2, nome)
                        st.executeQuery().use { rs -> if (rs.next()) rs.getBytes(1) to (rs.getString(2) ?: "application/octet-stream") else null }
                    }
                } ?: return erro(404, "not_found", "Object not found")
                ex.responseHeaders.set("Content-Type", bytes.second)
                ex.sendResponseHeaders(200, bytes.first.size.toLong())
                ex.responseBody.use { it.write(bytes.first) }
            }
            "POST", "PUT" -> {
                if (quem.sub == null) return erro(403, "Unauthorized", "new row violates row-level security policy")
                val upsert = ex.requestMethod == "PUT" || ex.requestHeaders.getFirst("x-upsert") == "true"
                val tipo = ex.requestHeaders.getFirst("Content-Type")
                val bytes = SupabaseStub.lerCorpo(ex)
                val id = SupabaseStub.transacao(quem) { c ->
                    c.prepareStatement(
                        "INSERT INTO storage.objects (bucket_id, name, owner, content_type, bytes) VALUES (?, ?, ?::uuid, ?, ?) " +
                            (if (upsert) "ON CONFLICT (bucket_id, name) DO UPDATE SET bytes = EXCLUDED.bytes, " +
                                "content_type = EXCLUDED.content_type, updated_at = now() " else "ON CONFLICT DO NOTHING ") +
                            "RETURNING id",
                    ).use { st ->
                        st.setString(1, bucket); st.setString(2, nome); st.setString(3, quem.sub)
                        st.setString(4, tipo); st.setBytes(5, bytes)
                        st.executeQuery().use { rs -> if (rs.next()) rs.getString(1) else null }
                    }
                } ?: return erro(400, "Duplicate", "The resource already exists")
                SupabaseStub.responder(ex, 200, buildJsonObject { put("Key", "$bucket/$nome"); put("Id", id) }.toString())
            }
            else -> erro(405, "method_not_allowed", "Method not allowed")
        }
    }
}
