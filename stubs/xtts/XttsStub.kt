package br.com.torvetix.stubs

import com.sun.net.httpserver.HttpExchange
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Stand-in, not the real service: a small XTTS server on loopback. `POST /tts_to_audio/` with
 * the JSON `{"text", "language"}` hands the text to Debian's `espeak-ng` (voice `pt-br` for "pt",
 * else the language as given) and answers the WAV it writes, as `audio/wav`.
 */
object XttsStub {

    private val servidor = ServidorLocal("xtts-stub", "torvetix.xtts.url", 2, ::atender)
    private val json = Json { ignoreUnknownKeys = true }

    /** Starts the server on 127.0.0.1 (free port), once; sets `torvetix.xtts.url` and returns it. */
    @Synchronized
    fun start(): String = servidor.ligar()

    /** Stops the server; [start] starts it again. */
    @Synchronized
    fun stop() = servidor.parar()

    private fun atender(ex: HttpExchange) {
        try {
            if (ex.requestMethod != "POST" || ex.requestURI.path.trimEnd('/') != "/tts_to_audio") {
                return responder(ex, 404, """{"detail":"Not Found"}""".toByteArray(), "application/json")
            }
            val corpo = runCatching { json.parseToJsonElement(String(ex.requestBody.readBytes(), Charsets.UTF_8)) as JsonObject }.getOrNull()
            val texto = corpo?.get("text")?.jsonPrimitive?.contentOrNull
            val idioma = corpo?.get("language")?.jsonPrimitive?.contentOrNull ?: "pt"
            if (texto.isNullOrBlank() || !idioma.matches(Regex("[A-Za-z]{2,3}(-[A-Za-z0-9]{2,8})*"))) {
                return responder(ex, 422, """{"detail":"text and language are required"}""".toByteArray(), "application/json")
            }
            val wav = falar(texto, if (idioma.lowercase() == "pt") "pt-br" else idioma.lowercase())
                ?: return responder(ex, 500, """{"detail":"espeak-ng failed"}""".toByteArray(), "application/json")
            responder(ex, 200, wav, "audio/wav")
        } finally {
            ex.close()
        }
    }

    /** Runs `espeak-ng -v <voz> -w <tmp> --stdin` with [texto] on standard input; the WAV bytes or null. */
    private fun falar(texto: String, voz: String): ByteArray? {
        val saida = File.createTempFile("xtts-stub", ".wav")
        try {
            val p = ProcessBuilder("espeak-ng", "-v", voz, "-w", saida.path, "--stdin")
                .redirectErrorStream(true).start()
            p.outputStream.use { it.write(texto.toByteArray(Charsets.UTF_8)) }
            val log = p.inputStream.use { String(it.readBytes()) }
            if (!p.waitFor(60, TimeUnit.SECONDS)) {
                p.destroyForcibly()
                return null
            }
            if (p.exitValue() != 0 || saida.length() == 0L) {
                System.err.println("[xtts-stub] espeak-ng -v $voz failed: $log")
                return null
            }
            return saida.readBytes()
        } finally {
            saida.delete()
        }
    }

    private fun responder(ex: HttpExchange, status: Int, corpo: ByteArray, tipo: String) {
        ex.responseHeaders.set("Content-Type", tipo)
        ex.sendResponseHeaders(status, corpo.size.toLong())
        ex.responseBody.use { it.write(corpo) }
    }
}
