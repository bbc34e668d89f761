package br.com.torvetix.stubs

import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.sql.Connection
import java.sql.DriverManager
import java.sql.SQLException
import java.util.Properties
import java.util.concurrent.LinkedBlockingQueue
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import org.postgresql.util.PSQLException

/**
 * Stand-in, not the real service: a small Supabase on loopback for the tests and the start
 * command. It answers the app's supabase-kt calls — PostgREST-style REST and RPC under
 * `/rest/v1` ([SupabaseRest]), auth under `/auth/v1` and storage under `/storage/v1`
 * ([SupabaseAuth]) — over a real PostgreSQL (see `db.sh`), whose schema it recreates from
 * `schema.sql` on start.
 *
 * Database: system properties `torvetix.db.url` (default `jdbc:postgresql://127.0.0.1:5432/torvetix`),
 * `torvetix.db.user` and `torvetix.db.password` (default `torvetix`).
 */
object SupabaseStub {

    /** Chave anônima, posta em `torvetix.supabase.key` para o app mandar. */
    const val ANON_KEY = "torvetix-anon"

    private val servidor = ServidorLocal("supabase-stub", "torvetix.supabase.url", POOL, ::atender)
    private val pool = LinkedBlockingQueue<Connection>()
    private const val POOL = 8

    internal val json = Json { ignoreUnknownKeys = true }

    private var semeado = false
    private var schemaPronto = false

    /**
     * Starts the server on 127.0.0.1 (free port) with a clean schema, once per JVM; later calls
     * return the same URL (after [stop], the same port and the data as they were). Sets the system properties `torvetix.supabase.url` and `torvetix.supabase.key`. With [seed] the
     * demo rows of `seed.sql` are loaded too (once, also when the server was already up).
     */
    @Synchronized
    fun start(seed: Boolean = false): String {
        servidor.url?.let {
            if (seed && !semeado) carregarSeed()
            return it
        }
        Class.forName("org.postgresql.Driver")
        repeat(POOL) { pool.add(conectar()) }
        if (!schemaPronto) recriarSchema(seed) else if (seed && !semeado) carregarSeed()
        schemaPronto = true
        System.setProperty("torvetix.supabase.key", ANON_KEY)
        return servidor.ligar()
    }

    /** Drops and recreates the schema (every table empty again); with [seed] loads `seed.sql`. */
    @Synchronized
    fun reset(seed: Boolean = false) {
        check(servidor.url != null) { "SupabaseStub not started" }
        recriarSchema(seed)
    }

    /** Stops the server (tests of "server down"); [start] brings it back on the same port. */
    @Synchronized
    fun stop() {
        servidor.parar()
        while (true) pool.poll()?.let { runCatching { it.close() } } ?: break
    }

    /**
     * Runs [query] with JDBC parameters (as the test's data) and returns its rows as column → value
     * maps (empty for statements without rows). Runs as the database owner, outside any request.
     */
    fun sql(query: String, vararg params: Any?): List<Map<String, Any?>> = comConexao { c ->
        c.autoCommit = true
        c.prepareStatement(query).use { st ->
            params.forEachIndexed { i, p -> st.setObject(i + 1, p) }
            if (!st.execute()) return@use emptyList()
            st.resultSet.use { rs ->
                val md = rs.metaData
                val linhas = mutableListOf<Map<String, Any?>>()
                while (rs.next()) {
                    linhas += (1..md.columnCount).associate { i ->
                        val v = rs.getObject(i)
                        md.getColumnLabel(i) to if (v is java.sql.Array) (v.array as Array<*>).toList() else v
                    }
                }
                linhas
            }
        }
    }

    /** The first column of the first row of [query], or null. */
    @Suppress("UNCHECKED_CAST")
    fun <T> valor(query: String, vararg params: Any?): T? =
        sql(query, *params).firstOrNull()?.values?.firstOrNull() as T?

    /** Creates a confirmed e-mail user with [senha] (and metadata name = [nome]); returns its id. */
    fun criarUsuario(email: String, senha: String, nome: String = ""): String =
        valor<Any>(
            "INSERT INTO auth.users (email, encrypted_password, email_confirmed_at, raw_user_meta_data) " +
                "VALUES (lower(?), crypt(?, gen_salt('bf')), now(), jsonb_build_object('name', ?::text)) RETURNING id",
            email, senha, nome,
        ).toString()

    /** The last code "e-mailed" to [email] (sign-up confirmation or password recovery), or null. */
    fun codigoEnviado(email: String): String? =
        valor("SELECT codigo FROM auth.emails WHERE email = lower(?) ORDER BY id DESC LIMIT 1", email)

    // ── internals ────────────────────────────────────────────────────────────

    private fun conectar(): Connection {
        val props = Properties()
        props["user"] = System.getProperty("torvetix.db.user", "torvetix")
        props["password"] = System.getProperty("torvetix.db.password", "torvetix")
        // parameters without a declared type are inferred by the server (uuid, timestamptz, …)
        props["stringtype"] = "unspecified"
        return DriverManager.getConnection(
            System.getProperty("torvetix.db.url", "jdbc:postgresql://127.0.0.1:5432/torvetix"), props,
        )
    }

    private fun recriarSchema(seed: Boolean) {
        executarArquivo("schema.sql")
        semeado = false
        SupabaseRest.recarregarCatalogo()
        if (seed) carregarSeed()
    }

    private fun carregarSeed() {
        executarArquivo("seed.sql")
        semeado = true
    }

    private fun executarArquivo(nome: String) = comConexao { c ->
        c.autoCommit = true
        c.createStatement().use { st -> st.execute(arquivo(nome).readText()) }
    }

    /** A file of this folder: property `torvetix.stubs.dir`, else `stubs/supabase` up from the working dir. */
    private fun arquivo(nome: String): File {
        System.getProperty("torvetix.stubs.dir")?.let { return File(it, "supabase/$nome") }
        var d: File? = File(System.getProperty("user.dir")).absoluteFile
        while (d != null) {
            val f = File(d, "stubs/supabase/$nome")
            if (f.isFile) return f
            d = d.parentFile
        }
        error("stubs/supabase/$nome not found from ${System.getProperty("user.dir")}")
    }

    internal fun <T> comConexao(block: (Connection) -> T): T {
        var c = pool.take()
        try {
            if (!c.isValid(2)) {
                runCatching { c.close() }
                c = conectar()
            }
            return block(c)
        } finally {
            pool.put(c)
        }
    }

    /**
     * Runs [block] in one transaction as the caller: `auth.uid()` answers [quem]'s sub, or null
     * for the anonymous key.
     */
    internal fun <T> transacao(quem: Quem, block: (Connection) -> T): T = comConexao { c ->
        c.autoCommit = false
        try {
            c.prepareStatement(
                "SELECT set_config('request.jwt.claim.sub', ?, true), set_config('request.jwt.claim.role', ?, true)"
            ).use { st ->
                st.setString(1, quem.sub ?: "")
                st.setString(2, quem.role)
                st.execute()
            }
            val r = block(c)
            c.commit()
            r
        } catch (e: Throwable) {
            runCatching { c.rollback() }
            throw e
        } finally {
            c.autoCommit = true
        }
    }

    private fun atender(ex: HttpExchange) {
        try {
            val path = ex.requestURI.rawPath
            when {
                path.startsWith("/rest/v1/") -> SupabaseRest.atender(ex, quem(ex) ?: return responder401(ex))
                path.startsWith("/auth/v1/") -> SupabaseAuth.atender(ex)
                path.startsWith("/storage/v1/") -> SupabaseAuth.storage(ex, quem(ex) ?: return responder401(ex))
                else -> responder(ex, 404, """{"message":"not found"}""")
            }
        } catch (e: Throwable) {
            runCatching {
                if (e !is SQLException) e.printStackTrace()
                val (status, corpo) = erroSql(e)
                responder(ex, status, corpo)
            }
        } finally {
            ex.close()
        }
    }

    private fun responder401(ex: HttpExchange) =
        responder(ex, 401, """{"code":"PGRST301","message":"JWT expired or invalid","details":null,"hint":null}""")

    // ── callers and tokens ───────────────────────────────────────────────────

    /** Who calls: the token's sub and role; sub null for the anonymous key. */
    internal data class Quem(val sub: String?, val role: String, val email: String? = null)

    internal val ANON = Quem(null, "anon")

    /** The caller of [ex] from its Bearer token; null when the token is a JWT that fails. */
    internal fun quem(ex: HttpExchange): Quem? {
        val token = ex.requestHeaders.getFirst("Authorization")?.removePrefix("Bearer ")?.trim()
        if (token.isNullOrEmpty() || token == ANON_KEY || token.count { it == '.' } != 2) return ANON
        val claims = lerJwt(token) ?: return null
        return Quem(
            claims["sub"]?.jsonPrimitive?.contentOrNull,
            claims["role"]?.jsonPrimitive?.contentOrNull ?: "authenticated",
            claims["email"]?.jsonPrimitive?.contentOrNull,
        )
    }

    private val segredo = "torvetix-stand-in-jwt-secret".toByteArray()
    private val b64 = java.util.Base64.getUrlEncoder().withoutPadding()

    private fun assinar(dados: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(segredo, "HmacSHA256"))
        return b64.encodeToString(mac.doFinal(dados.toByteArray()))
    }

    /** A signed HS256 access token for the user [usuario] (GoTrue's user JSON). */
    internal fun criarJwt(usuario: JsonObject, expiraEm: Long, sessao: String): String {
        val agora = System.currentTimeMillis() / 1000
        val payload = buildJsonObject {
            put("aud", "authenticated")
            put("exp", expiraEm)
            put("iat", agora)
            put("iss", (servidor.url ?: "") + "/auth/v1")
            put("sub", usuario["id"]!!.jsonPrimitive.content)
            put("email", usuario["email"]?.jsonPrimitive?.contentOrNull ?: "")
            put("phone", "")
            usuario["app_metadata"]?.let { put("app_metadata", it) }
            usuario["user_metadata"]?.let { put("user_metadata", it) }
            put("role", "authenticated")
            put("aal", "aal1")
            put("session_id", sessao)
            put("is_anonymous", usuario["is_anonymous"]?.jsonPrimitive?.booleanOrNull ?: false)
        }
        val cab = b64.encodeToString("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        val corpo = b64.encodeToString(payload.toString().toByteArray())
        return "$cab.$corpo.${assinar("$cab.$corpo")}"
    }

    /** The claims of a token signed here and not expired, or null. */
    internal fun lerJwt(token: String): JsonObject? = runCatching {
        val p = token.split('.')
        if (p.size != 3 || assinar("${p[0]}.${p[1]}") != p[2]) return null
        val claims = json.parseToJsonElement(String(java.util.Base64.getUrlDecoder().decode(p[1]))) as JsonObject
        val exp = claims["exp"]?.jsonPrimitive?.longOrNull ?: 0
        if (exp < System.currentTimeMillis() / 1000) null else claims
    }.getOrNull()

    // ── HTTP helpers ─────────────────────────────────────────────────────────

    internal fun responder(ex: HttpExchange, status: Int, corpo: String?, tipo: String = "application/json; charset=utf-8") {
        val bytes = corpo?.toByteArray() ?: ByteArray(0)
        if (corpo != null) ex.responseHeaders.set("Content-Type", tipo)
        if (status == 204 || bytes.isEmpty() || ex.requestMethod == "HEAD") {
            ex.sendResponseHeaders(status, -1)
        } else {
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
    }

    internal fun lerCorpo(ex: HttpExchange): ByteArray = ex.requestBody.use { it.readBytes() }

    /** PostgREST's error body and status for a database (or request) error. */
    internal fun erroSql(e: Throwable, anon: Boolean = false): Pair<Int, String> {
        if (e is ErroHttp) return e.status to e.corpo
        val sm = (e as? PSQLException)?.serverErrorMessage
        val code = (e as? SQLException)?.sqlState ?: "XX000"
        val status = when {
            code == "42501" -> if (anon) 401 else 403
            code == "23505" || code == "23503" -> 409
            code.startsWith("08") -> 503
            code == "42P01" || code == "42883" -> 404
            e is SQLException -> 400
            else -> 500
        }
        val corpo = buildJsonObject {
            put("code", code)
            put("message", sm?.message ?: e.message ?: e.toString())
            put("details", sm?.detail?.let { JsonPrimitive(it) } ?: kotlinx.serialization.json.JsonNull)
            put("hint", sm?.hint?.let { JsonPrimitive(it) } ?: kotlinx.serialization.json.JsonNull)
        }
        return status to corpo.toString()
    }

    /** A request error with its ready HTTP answer. */
    internal class ErroHttp(val status: Int, val corpo: String) : RuntimeException(corpo)

    internal fun erroPostgrest(status: Int, code: String, mensagem: String, detalhes: String? = null) =
        ErroHttp(status, buildJsonObject {
            put("code", code)
            put("message", mensagem)
            put("details", detalhes?.let { JsonPrimitive(it) } ?: kotlinx.serialization.json.JsonNull)
            put("hint", kotlinx.serialization.json.JsonNull)
        }.toString())
}
