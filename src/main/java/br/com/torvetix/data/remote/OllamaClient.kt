package br.com.torvetix.data.remote

import io.ktor.client.HttpClient
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.serialization.kotlinx.json.json
import kotlinx.serialization.json.Json

/**
 * Cliente HTTP do servidor Ollama.
 *
 * O endereço vem da propriedade de sistema `torvetix.ollama.url` (padrão: o servidor local).
 * `encodeDefaults` manda `stream`, `keep_alive` e `options` mesmo quando valem o padrão.
 */
object OllamaClient {

    /** URL base do Ollama, lida no primeiro uso. */
    val url: String by lazy {
        System.getProperty("torvetix.ollama.url", "http://127.0.0.1:11434").trimEnd('/')
    }

    val http: HttpClient by lazy {
        HttpClient(OkHttp) {
            install(ContentNegotiation) {
                json(Json {
                    ignoreUnknownKeys = true
                    encodeDefaults = true
                })
            }
            // Respostas do modelo podem demorar
            install(HttpTimeout) {
                requestTimeoutMillis = 120_000
                socketTimeoutMillis = 120_000
            }
        }
    }
}
