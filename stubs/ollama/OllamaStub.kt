package br.com.torvetix.stubs

import com.sun.net.httpserver.HttpExchange
import java.time.Instant
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonObject

/**
 * Stand-in, not the real service: a plain Ollama `POST /api/chat` on loopback. No language model
 * runs here; the answer is made from the request itself — it names the persona of the system
 * message (when there is one) and quotes the last user message — in Ollama's reply shapes: one
 * JSON object when `"stream": false`, else newline-delimited JSON chunks with `done: true` last.
 */
object OllamaStub {

    private val servidor = ServidorLocal("ollama-stub", "torvetix.ollama.url", 4, ::atender)
    private val json = Json { ignoreUnknownKeys = true }

    /** Starts the server on 127.0.0.1 (free port), once; sets `torvetix.ollama.url` and returns it. */
    @Synchronized
    fun start(): String = servidor.ligar()

    /**
     * Stops the server (to test "server down"): the address in `torvetix.ollama.url` stays and
     * refuses connections until [start] runs again (on the same port).
     */
    @Synchronized
    fun stop() = servidor.parar()

    /** The reply text for [mensagens] (role/content pairs). */
    internal fun resposta(mensagens: List<Pair<String, String>>): String {
        val sistema = mensagens.firstOrNull { it.first == "system" }?.second
        val pergunta = mensagens.lastOrNull { it.first == "user" }?.second?.trim()
        val nome = sistema?.let {
            Regex("""(?i)\b(?:você é|voce é|you are|eres)\s+(?:a |o |the )?([\p{L}][\p{L}-]*)""").find(it)?.groupValues?.get(1)
                ?: it.lineSequence().firstOrNull { l -> l.isNotBlank() }?.trim()?.take(40)
        }
        val trocas = mensagens.count { it.first == "user" }
        return buildString {
            append(if (nome != null) "$nome aqui. " else "Olá! ")
            if (pergunta.isNullOrEmpty()) append("Não recebi pergunta nenhuma.")
            else append("Você perguntou: \"").append(pergunta).append("\".")
            append(" (resposta do servidor de teste, mensagem $trocas da conversa)")
        }
    }

    private fun atender(ex: HttpExchange) {
        try {
            if (ex.requestMethod != "POST" || ex.requestURI.path.trimEnd('/') != "/api/chat") {
                return responder(ex, 404, """{"error":"not found"}""", "application/json")
            }
            val corpo = runCatching { json.parseToJsonElement(String(ex.requestBody.readBytes())) as JsonObject }.getOrNull()
                ?: return responder(ex, 400, """{"error":"invalid JSON body"}""", "application/json")
            val modelo = corpo["model"]?.jsonPrimitive?.contentOrNull ?: ""
            val mensagens = (corpo["messages"] as? JsonArray).orEmpty().mapNotNull { m ->
                val o = m as? JsonObject ?: return@mapNotNull null
                (o["role"]?.jsonPrimitive?.contentOrNull ?: "user") to (o["content"]?.jsonPrimitive?.contentOrNull ?: "")
            }
            val texto = resposta(mensagens)
            // Ollama streams unless "stream": false
            val stream = corpo["stream"]?.jsonPrimitive?.booleanOrNull ?: true
            if (!stream) {
                responder(ex, 200, chunk(modelo, texto, true).toString(), "application/json")
            } else {
                val partes = Regex("""\S+\s*""").findAll(texto).map { it.value }.toList()
                val linhas = partes.map { chunk(modelo, it, false).toString() } + chunk(modelo, "", true).toString()
                responder(ex, 200, linhas.joinToString("\n", postfix = "\n"), "application/x-ndjson")
            }
        } finally {
            ex.close()
        }
    }

    private fun chunk(modelo: String, conteudo: String, fim: Boolean) = buildJsonObject {
        put("model", modelo)
        put("created_at", Instant.now().toString())
        putJsonObject("message") {
            put("role", "assistant")
            put("content", conteudo)
        }
        put("done", fim)
        if (fim) put("done_reason", "stop")
    }

    private fun responder(ex: HttpExchange, status: Int, corpo: String, tipo: String) {
        val bytes = corpo.toByteArray()
        ex.responseHeaders.set("Content-Type", "$tipo; charset=utf-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }
}
