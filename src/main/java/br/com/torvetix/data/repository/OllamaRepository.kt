/*
 * Sends a chat history to an Ollama server and returns the reply text as a Result. chat prepends
 * the persona as a system message and posts a non-streaming request. parseChatResponse then reads
 * the body as one JSON object or, failing that, as one object per line.
 */
package br.com.torvetix.data.repository

import android.util.Log
import br.com.torvetix.data.remote.OllamaClient
import br.com.torvetix.util.LogSeguro
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.bodyAsText
import io.ktor.http.ContentType
import io.ktor.http.contentType
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.serialization.json.Json

@Singleton
class OllamaRepository @Inject constructor() {

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Envia o histórico de mensagens ao Ollama.
     * Persona → role "system". Devolve o conteúdo da resposta ou a falha.
     */
    suspend fun chat(
        history: List<ChatMsg>,
        persona: String
    ): Result<String> = runCatching {
        // The persona always goes first, so an empty history still sends a one-message request.
        val messages = listOf(ChatMsg(role = "system", content = persona)) + history
        val response = OllamaClient.http.post("${OllamaClient.url}/api/chat") {
            contentType(ContentType.Application.Json)
            setBody(ChatRequest(model = "torvetix", messages = messages, stream = false))
        }
        val raw = response.bodyAsText()
        Log.d("OllamaRepo", "RAW: ${raw.take(300)}")
        parseChatResponse(raw)
    }.onFailure { e ->
        Log.e("OllamaRepo", "chat failed: ${LogSeguro.limpa(e)} ${LogSeguro.limpa(e)}")
    }

    private fun parseChatResponse(raw: String): String {
        // tenta 1) JSON único não-streamado, 2) NDJSON streamado
        return runCatching {
            json.decodeFromString(ChatResponse.serializer(), raw.trim()).message.content
        }.getOrElse {
            // In the fallback, each non-blank line is decoded alone, lines that fail to decode are
            // skipped, and contents join in order; for example, lines with "Ol" and "á" give
            // "Olá".
            val sb = StringBuilder()
            raw.lineSequence().forEach { line ->
                val l = line.trim()
                if (l.isEmpty()) return@forEach
                runCatching {
                    val m = json.decodeFromString(ChatResponse.serializer(), l)
                    sb.append(m.message.content)
                }
            }
            // Blank combined text throws, and chat's runCatching turns that into a failed Result.
            sb.toString().ifBlank { error("Resposta vazia do Ollama") }
        }
    }
}
