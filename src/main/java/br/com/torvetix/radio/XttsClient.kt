package br.com.torvetix.radio

import android.content.Context
import android.net.Uri
import android.util.Log
import br.com.torvetix.util.LogSeguro
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Cliente do servidor XTTS: manda o texto do bloco e grava o WAV devolvido no cache do app.
 *
 * O endereço vem da propriedade `torvetix.xtts.url` (padrão: esta máquina, porta 8020).
 */
@Singleton
class XttsClient @Inject constructor() {

    /**
     * Sintetiza [texto] em português. Devolve a URI `file://` do áudio gravado, ou null se o
     * servidor falhar ou não responder 200.
     */
    suspend fun gerar(context: Context, texto: String): String? = withContext(Dispatchers.IO) {
        runCatching {
            val base = System.getProperty(PROP_URL, URL_PADRAO)!!.trimEnd('/')
            val con = URL("$base/tts_to_audio/").openConnection() as HttpURLConnection
            try {
                con.requestMethod = "POST"
                con.connectTimeout = 10_000
                con.readTimeout = 60_000
                con.doOutput = true
                con.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                con.setRequestProperty("Accept", "audio/wav")
                val corpo = JSONObject().put("text", texto).put("language", "pt").toString()
                con.outputStream.use { it.write(corpo.toByteArray(Charsets.UTF_8)) }
                if (con.responseCode != HttpURLConnection.HTTP_OK) {
                    Log.w("Xtts", "HTTP ${con.responseCode}")
                    return@runCatching null
                }
                val bytes = con.inputStream.use { it.readBytes() }
                if (bytes.isEmpty()) return@runCatching null
                // Um arquivo por texto: o mesmo texto sobrescreve o mesmo arquivo.
                val dir = File(context.cacheDir, "xtts").apply { mkdirs() }
                val arq = File(dir, "bloco_${Integer.toHexString(texto.hashCode())}.wav")
                arq.writeBytes(bytes)
                Uri.fromFile(arq).toString()
            } finally {
                con.disconnect()
            }
        }.onFailure { e ->
            Log.w("Xtts", "gerar falhou: ${LogSeguro.limpa(e)}")
        }.getOrNull()
    }

    private companion object {
        const val PROP_URL = "torvetix.xtts.url"
        const val URL_PADRAO = "http://127.0.0.1:8020"
    }
}
