/*
 * Exposes a set of native functions to the JavaScript of a web app running in a WebView, returning
 * almost every result as a JSON string. Privileged calls pass through gateOrDeny, which ensures
 * the role in AuthGate and may ask the user to confirm before the action runs. Alarm calls write
 * through RadioConfigStore and reschedule on the main thread. Bluetooth, media, NFC and biometric
 * calls only queue a short-lived activity through a vento-sul URI and return at once with a
 * requestId. The page then reads Bluetooth results with btPoll or btLastResult, and biometric
 * state with bioStatus.
 */
package br.com.torvetix.radio

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.JavascriptInterface
import android.widget.Toast

import br.com.torvetix.bluetooth.BluetoothBridgeActivity
import br.com.torvetix.bluetooth.BluetoothResultStore
import br.com.torvetix.bluetooth.MediaPickerBridgeActivity
import br.com.torvetix.bluetooth.NfcBridgeActivity
import br.com.torvetix.security.auth.AuthGate
import br.com.torvetix.security.lock.BioSessionStore
import br.com.torvetix.security.lock.BiometricAuth
import br.com.torvetix.security.lock.BiometricBridgeActivity
import br.com.torvetix.seguranca.AutoprotecaoStore
import br.com.torvetix.seguranca.GravacaoController
import br.com.torvetix.util.LogSeguro

import java.io.ByteArrayOutputStream
import java.net.HttpURLConnection
import java.net.URL

import org.json.JSONArray
import org.json.JSONObject

/**
 * API ponte consumida pelo PWA quando rodando dentro do APK (WebView).
 * Use com cuidado: métodos expostos tornam-se API de JavaScript.
 */
class TorveTixNativeBridge(
    private val appContext: Context,
    private val configStore: RadioConfigStore,
    private val uiContext: Context? = null,
) {

    /**
     * JavascriptInterface methods are called on a WebView background thread, so starting
     * activities, showing toasts and scheduling are posted to this main-looper handler. Each
     * caller returns before the posted work runs.
     */
    private val main = Handler(Looper.getMainLooper())
    private val authGate = AuthGate(appContext)

    /**
     * Confirmation dialogs need a UI context when one was given; otherwise the application context
     * is used.
     */
    private fun uiCtx(): Context = uiContext ?: appContext

    /**
     * Portão unificado: garante o papel e, se preciso, pede confirmação ao usuário.
     * Retorno null = prosseguir. String JSON = bloqueado.
     */
    private fun gateOrDeny(acao: String, detalhe: String): String? {
        // The role is ensured before the confirmation check, so precisaConfirmacao sees the
        // current role. The function returns null both when no confirmation is needed and when the
        // user accepts; a JSON string with erro negado_pelo_usuario means the caller must return
        // it unchanged.
        authGate.ensureRoleBlocking()
        if (!authGate.precisaConfirmacao()) return null
        val ok = authGate.confirmarAcaoUi(
            uiCtx(), acao,
            "Permitir ação nativa: $acao\n$detalhe\n\nSó continue se foi você quem pediu.",
        )
        if (!ok) {
            return JSONObject().put("ok", false).put("erro", "negado_pelo_usuario").put("acao", acao).toString()
        }
        return null
    }

    @JavascriptInterface
    fun ping(): String = "TorveTixNative/1.2-auth"

    // ===== Consulta proxy (fallback nativo) =====
    // Só HTTPS, sem credenciais na URL, porta padrão e apenas hosts da lista.
    @JavascriptInterface
    fun consulta(url: String?): String {
        val allow = setOf(
            "brasilapi.com.br",
            "servicodados.ibge.gov.br",
            "dadosabertos.camara.leg.br",
            "viacep.com.br",
        )
        return try {
            val raw = url ?: ""
            if (!raw.startsWith("https://") || '@' in raw || raw.any { it.isWhitespace() || it.code < 0x20 } || '\\' in raw) {
                return JSONObject().put("ok", false).put("erro", "host_nao_permitido").toString()
            }
            val u = URL(raw)
            if (u.protocol != "https" || u.userInfo != null || u.host !in allow || (u.port != -1 && u.port != 443)) {
                return JSONObject().put("ok", false).put("erro", "host_nao_permitido").toString()
            }
            val c = (u.openConnection() as HttpURLConnection).apply {
                // With redirects off, a 3xx reply is returned as its own status and body rather
                // than followed to a host outside the list.
                instanceFollowRedirects = false
                requestMethod = "GET"
                connectTimeout = 8000
                readTimeout = 12000
                setRequestProperty("User-Agent", "TorveTixApp/1.0 (radio-app.example)")
            }
            try {
                val st = c.responseCode
                // For non-2xx replies the body comes from the error stream, which may be null; the
                // loop below then reads nothing and corpo is empty.
                val ins = if (st in 200..299) c.inputStream else c.errorStream
                val buf = ByteArrayOutputStream()
                val tmp = ByteArray(8192)
                ins.use {
                    while (ins != null) {
                        val n = ins.read(tmp)
                        if (n <= 0) break
                        buf.write(tmp, 0, n)
                        // The check runs after each write, so the body can exceed 400000 bytes by
                        // up to one 8192-byte chunk before reading stops.
                        if (buf.size() > 400_000) break // limite de segurança
                    }
                }
                // ok reflects only a 2xx status, and the body is decoded as UTF-8 whatever the
                // server declares.
                JSONObject().put("ok", st in 200..299).put("status", st).put("corpo", buf.toString("UTF-8")).toString()
            } finally {
                c.disconnect()
            }
        } catch (e: Exception) {
            // Any failure, including a malformed URL or a timeout, is reported only by the
            // exception's simple class name.
            JSONObject().put("ok", false).put("erro", e.javaClass.simpleName).toString()
        }
    }

    // ===== Auth =====
    @JavascriptInterface
    fun temConsultaNativa(): Boolean = true

    /**
     * The role is refreshed before the status is read, so statusJson does not report a stale role.
     */
    @JavascriptInterface
    fun authStatus(): String {
        authGate.ensureRoleBlocking()
        return authGate.statusJson()
    }

    /**
     * Unlike gateOrDeny, this always shows the dialog and reports the answer in ok, along with the
     * cached admin flag. Null arguments fall back to default texts.
     */
    @JavascriptInterface
    fun confirmarAcao(acao: String?, mensagem: String?): String {
        authGate.ensureRoleBlocking()
        val a = acao ?: "acao"
        val m = mensagem ?: "Permitir ação nativa?"
        val ok = authGate.confirmarAcaoUi(uiCtx(), a, m)
        return JSONObject()
            .put("ok", ok)
            .put("acao", a)
            .put("admin", authGate.isAdminCached())
            .toString()
    }

    // ===== Despertador nativo =====

    @JavascriptInterface
    fun temDespertadorNativo(): Boolean = true

    /**
     * Sincroniza lista de alarmes vindos do PWA.
     */
    @JavascriptInterface
    fun syncAlarmes(jsonLista: String?): String {
        // A refusal from the gate is returned before the alarm list is parsed or saved.
        gateOrDeny("syncAlarmes", "Agendar alarmes nativos no aparelho")?.let { return it }
        return try {
            // A null list is treated as an empty JSON array, so syncing null clears all alarms.
            val alarmes = DespertadorAlarme.fromPwaLista(jsonLista ?: "[]")
            // The alarms are saved first and scheduled later on the main thread, so the reply does
            // not wait for scheduling.
            configStore.gravarAlarmes(alarmes)
            main.post {
                // The number scheduled before rescheduling is compared with the new active count,
                // and a toast appears only when they differ. For example, 0 before and 2 active
                // gives the message for 2 new native alarms.
                val antes = configStore.idsAgendadosAlarmClock.size
                DespertadorAgendador.agendarTodos(appContext, configStore)
                val ativos = alarmes.count { it.ativo }
                if (ativos != antes) {
                    val msg = when {
                        ativos == 0 -> "Despertador nativo desligado"
                        antes == 0 -> "⏰ $ativos alarme(s) nativo(s) — wake=rádio"
                        else -> "⏰ Alarmes nativos atualizados ($ativos)"
                    }
                    Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show()
                }
            }
            // The active count is computed from the parsed list, not from what the scheduler later
            // accepted.
            JSONObject().put("ok", true).put("ativos", alarmes.count { it.ativo }).toString()
        } catch (e: Exception) {
            Log.e("TorveTixNative", "syncAlarmes falhou ${LogSeguro.limpa(e)}")
            JSONObject().put("ok", false).put("erro", e.message ?: "erro").toString()
        }
    }

    /**
     * The stored list is emptied at once, and the scheduled alarms are cancelled later on the main
     * thread.
     */
    @JavascriptInterface
    fun cancelarTodos(): String {
        return try {
            configStore.gravarAlarmes(emptyList())
            main.post { DespertadorAgendador.cancelarTodos(appContext, configStore) }
            """{"ok":true}"""
        } catch (e: Exception) {
            JSONObject().put("ok", false).put("erro", e.message ?: "erro").toString()
        }
    }

    /**
     * Returns every stored alarm, active or not, as a JSON array.
     */
    @JavascriptInterface
    fun listarAlarmes(): String {
        val arr = JSONArray()
        configStore.lerAlarmes().forEach { arr.put(it.toJson()) }
        return arr.toString()
    }

    /**
     * Picks the active alarm with the earliest next firing time. Without an active alarm it
     * returns only ativo false.
     */
    @JavascriptInterface
    fun statusProximo(): String {
        val ativos = configStore.lerAlarmes().filter { it.ativo }
        if (ativos.isEmpty()) {
            return JSONObject().put("ativo", false).toString()
        }
        // One timestamp is used for both the minimum search and the reported whenMs, so the two
        // agree.
        val nowMs = System.currentTimeMillis()
        // The non-null assertion holds because the list was checked to be non-empty above.
        val prox = ativos.minByOrNull { proximoDisparoMs(it.hora, it.minuto, it.diasSemana, nowMs) }!!
        val quandoMs = proximoDisparoMs(prox.hora, prox.minuto, prox.diasSemana, nowMs)
        return JSONObject()
            .put("ativo", true)
            .put("id", prox.id)
            .put("hora", String.format("%02d:%02d", prox.hora, prox.minuto))
            .put("whenMs", quandoMs)
            .put("modos", JSONArray(prox.modos.toList()))
            .put("wake", if (prox.temAudioCustom()) "musica" else prox.som)
            .put("som", prox.som)
            .toString()
    }

    // ===== Bluetooth bridge =====
    // PWA pede → activity efêmera é aberta com a operação na URI →
    // PWA consulta o resultado por polling btPoll() (BluetoothResultStore).

    @JavascriptInterface
    fun temBluetoothNativo(): Boolean = true

    /**
     * The tag is the same text as JS_NAME, so this returns TorveTixNative/bt/1.0.
     */
    @JavascriptInterface
    fun btPing(): String = "${TorveTixNativeBridge.TAG}/bt/1.0"

    @JavascriptInterface
    fun btInvoke(op: String?, jsonParams: String?): String {
        // Only a write operation needs confirmation; a null op counts as scan, and the op is
        // trimmed and lowercased before the comparison.
        if ((op ?: "scan").trim().lowercase() == "write") {
            gateOrDeny("btWrite", "Escrever característica BLE")?.let { return it }
        }
        return enfileirarBt(op, jsonParams)
    }

    private fun enfileirarBt(op: String?, jsonParams: String?): String {
        return try {
            // Malformed parameter JSON is replaced by an empty object, so the call still goes
            // ahead with defaults.
            val p = try { JSONObject(jsonParams ?: "{}") } catch (_: Exception) { JSONObject() }
            // Without a requestId one is made from the clock, for example bt_1700000000000. Two
            // calls in the same millisecond would get the same id.
            val requestId = p.optString("requestId").ifBlank { "bt_${System.currentTimeMillis()}" }
            // The timeout defaults to 8000 ms and is clamped to 1000 to 60000 ms. For example, 500
            // becomes 1000 and 90000 becomes 60000.
            val timeoutMs = p.optLong("timeoutMs", 8000L).coerceIn(1000L, 60_000L)
            val callback = p.optString("callback", "tip")
            val uri = Uri.Builder()
                .scheme("vento-sul")
                .authority("bluetooth")
                .appendPath((op ?: "scan").lowercase())
                .appendQueryParameter("requestId", requestId)
                .appendQueryParameter("timeoutMs", timeoutMs.toString())
                .appendQueryParameter("callback", callback)
                .apply {
                    // Each alias pair writes to one query name, address/mac, service/serviceUuid,
                    // characteristic/char and value/valueHex. When both names are given,
                    // appendQueryParameter adds two entries rather than replacing the first.
                    p.optString("address").takeIf { it.isNotBlank() }?.let { appendQueryParameter("address", it) }
                    p.optString("mac").takeIf { it.isNotBlank() }?.let { appendQueryParameter("address", it) }
                    p.optString("service").takeIf { it.isNotBlank() }?.let { appendQueryParameter("service", it) }
                    p.optString("serviceUuid").takeIf { it.isNotBlank() }?.let { appendQueryParameter("service", it) }
                    p.optString("characteristic").takeIf { it.isNotBlank() }?.let { appendQueryParameter("characteristic", it) }
                    p.optString("char").takeIf { it.isNotBlank() }?.let { appendQueryParameter("characteristic", it) }
                    p.optString("value").takeIf { it.isNotBlank() }?.let { appendQueryParameter("value", it) }
                    p.optString("valueHex").takeIf { it.isNotBlank() }?.let { appendQueryParameter("value", it) }
                }
                .build()
            main.post {
                val intent = Intent(appContext, BluetoothBridgeActivity::class.java)
                intent.data = uri
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                appContext.startActivity(intent)
            }
            // The op in the reply is the raw argument, while the URI path uses the lowercased
            // form.
            JSONObject().put("ok", true).put("queued", true).put("requestId", requestId).put("op", op ?: "scan").toString()
        } catch (e: Exception) {
            Log.e(TorveTixNativeBridge.TAG, "btInvoke falhou ${LogSeguro.limpa(e)}")
            JSONObject().put("ok", false).put("erro", e.message ?: "erro").toString()
        }
    }

    /**
     * The fixed wrappers below go through btInvoke, so only a write op among them meets the
     * confirmation gate.
     */
    @JavascriptInterface
    fun btScan(timeoutMs: Int): String = btInvoke("scan", JSONObject().put("timeoutMs", timeoutMs).put("callback", "tip").toString())

    @JavascriptInterface
    fun btConnect(address: String?, timeoutMs: Int): String =
        btInvoke("connect", JSONObject().put("address", address ?: "").put("timeoutMs", timeoutMs).put("callback", "tip").toString())

    @JavascriptInterface
    fun btRead(address: String?, serviceUuid: String?, characteristicUuid: String?, timeoutMs: Int): String =
        btInvoke("read", JSONObject()
            .put("address", address ?: "")
            .put("service", serviceUuid ?: "")
            .put("characteristic", characteristicUuid ?: "")
            .put("timeoutMs", timeoutMs)
            .put("callback", "tip")
            .toString())

    /**
     * Asks for confirmation itself and then calls enfileirarBt directly, so the gate in btInvoke
     * is not reached and the dialog is shown once.
     */
    @JavascriptInterface
    fun btWrite(address: String?, serviceUuid: String?, characteristicUuid: String?, valueHex: String?, timeoutMs: Int): String {
        gateOrDeny("btWrite", "Escrever característica BLE")?.let { return it }
        return enfileirarBt("write", JSONObject()
            .put("address", address ?: "")
            .put("service", serviceUuid ?: "")
            .put("characteristic", characteristicUuid ?: "")
            .put("valueHex", valueHex ?: "")
            .put("timeoutMs", timeoutMs)
            .put("callback", "tip")
            .toString())
    }

    @JavascriptInterface
    fun btAudio(): String = btInvoke("audio", JSONObject().put("callback", "tip").toString())

    @JavascriptInterface
    fun btMesh(timeoutMs: Int): String = btInvoke("mesh", JSONObject().put("timeoutMs", timeoutMs).put("callback", "tip").toString())

    @JavascriptInterface
    fun btStatus(): String = btInvoke("status", JSONObject().put("callback", "tip").toString())

    @JavascriptInterface
    fun btStop(): String = btInvoke("stop", JSONObject().put("callback", "tip").toString())

    /**
     * A missing result gives a pending reply with the asked id (empty if null). Whether the result
     * is removed depends on consume and on BluetoothResultStore.
     */
    @JavascriptInterface
    fun btPoll(requestId: String?, consume: Boolean): String =
        BluetoothResultStore.poll(appContext, requestId, consume)
            ?: JSONObject().put("ok", false).put("pending", true).put("requestId", requestId ?: "").toString()

    /**
     * Returns the latest stored Bluetooth result, or empty true when the store has none.
     */
    @JavascriptInterface
    fun btLastResult(): String =
        BluetoothResultStore.last(appContext)
            ?: JSONObject().put("ok", false).put("empty", true).toString()

    /**
     * A blank or null id is replaced by media_<millis>. The id is URI-encoded before it is placed
     * in the query string.
     */
    @JavascriptInterface
    fun pickAudio(requestId: String?): String {
        val rid = requestId?.takeIf { it.isNotBlank() } ?: "media_${System.currentTimeMillis()}"
        return try {
            main.post {
                val intent = Intent(appContext, MediaPickerBridgeActivity::class.java)
                intent.data = Uri.parse("vento-sul://media/pick?type=audio&requestId=${Uri.encode(rid)}&callback=tip")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                appContext.startActivity(intent)
            }
            JSONObject().put("ok", true).put("queued", true).put("requestId", rid).put("op", "media_pick").toString()
        } catch (e: Exception) {
            JSONObject().put("ok", false).put("erro", e.message ?: "erro").toString()
        }
    }

    /**
     * The URI is always saved as the global alarm audio, even when blank.
     */
    @JavascriptInterface
    fun setDespertadorAudioUri(uri: String?): String {
        return try {
            val clean = uri ?: ""
            configStore.despertadorAudioUri = clean
            // Aplica no primeiro alarme ativo (ou no primeiro da lista) e liga o modo música.
            val lista = configStore.lerAlarmes().toMutableList()
            // A blank URI or an empty list leaves the alarm list unchanged.
            if (lista.isNotEmpty() && clean.isNotBlank()) {
                // The first active alarm is chosen; when none is active, index 0 is used. For
                // example, with active flags false, true, true, index 1 gets the audio.
                val idx = lista.indexOfFirst { it.ativo }.takeIf { it >= 0 } ?: 0
                // The alarm gets the audio URI and musica is added to its modes.
                lista[idx] = lista[idx].copy(audioUri = clean, modos = lista[idx].modos + "musica")
                configStore.gravarAlarmes(lista)
            }
            JSONObject().put("ok", true).put("audioUri", clean).toString()
        } catch (e: Exception) {
            JSONObject().put("ok", false).put("erro", e.message ?: "erro").toString()
        }
    }

    /**
     * No gate and no caller id: the requestId is always nfc_<millis>, and it is placed in the URI
     * without encoding.
     */
    @JavascriptInterface
    fun nfcStatus(): String {
        val rid = "nfc_${System.currentTimeMillis()}"
        return try {
            main.post {
                val intent = Intent(appContext, NfcBridgeActivity::class.java)
                intent.data = Uri.parse("vento-sul://nfc/status?requestId=$rid&callback=tip")
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                appContext.startActivity(intent)
            }
            JSONObject().put("ok", true).put("queued", true).put("requestId", rid).toString()
        } catch (e: Exception) {
            JSONObject().put("ok", false).put("erro", e.message ?: "erro").toString()
        }
    }

    /**
     * Any exception from the availability check is reported as false.
     */
    @JavascriptInterface
    fun biometricDisponivel(): Boolean = try {
        BiometricAuth.disponivel(appContext)
    } catch (_: Exception) { false }

    /**
     * Apart from ping and biometric, every flag here is a fixed value and is not checked on the
     * device at call time.
     */
    @JavascriptInterface
    fun capacidadesNativas(): String {
        return JSONObject()
            .put("ping", ping())
            .put("despertador", true)
            .put("bluetooth", true)
            .put("mediaPick", true)
            .put("nfcStub", true)
            .put("meshOrquestra", true)
            .put("biometric", biometricDisponivel())
            .put("gravacaoFgs", true)
            .put("autoprotecao", true)
            .put("autoprotecaoShake", true)
            .put("autoprotecaoVoiceKeyword", false)
            .put("biometriaNativa", true)
            .put("webauthnNesteFluxo", false)
            .put("bootReceiver", true)
            .put("exactAlarm", true)
            .put("ttsResumoNativo", true)
            .put("ttsXttsNoDisparo", false)
            .toString()
    }

    // ===== Autoproteção =====

    @JavascriptInterface
    fun autoProtStart(intervalMs: Int): String {
        // The gate runs before anything is queued, so a refusal leaves the interval and the
        // recording untouched.
        gateOrDeny("autoProtStart", "Áudio + rajadas de foto (indicadores do sistema ativos)")?.let { return it }
        return try {
            main.post {
                // Zero or a negative interval keeps the stored photo interval.
                if (intervalMs > 0) AutoprotecaoStore.setPhotoIntervalMs(appContext, intervalMs)
                GravacaoController.iniciar(appContext)
            }
            JSONObject()
                .put("ok", true)
                .put("queued", true)
                .put("nota", "Ponto verde Android 12+ aparece — limitação do sistema, não ocultamos.")
                .toString()
        } catch (e: Exception) {
            // The reply reports that the start was queued, not that recording began;
            // autoProtStatus shows the live state.
            JSONObject().put("ok", false).put("erro", e.message ?: "erro").toString()
        }
    }

    /**
     * Stopping has no gate and is posted to the main thread like the start.
     */
    @JavascriptInterface
    fun autoProtStop(): String {
        return try {
            main.post { GravacaoController.parar(appContext) }
            JSONObject().put("ok", true).toString()
        } catch (e: Exception) {
            JSONObject().put("ok", false).put("erro", e.message ?: "erro").toString()
        }
    }

    /**
     * ativo is read from GravacaoController.gravando at call time, and evidencias is the number of
     * stored evidence items.
     */
    @JavascriptInterface
    fun autoProtStatus(): String {
        return JSONObject()
            .put("ok", true)
            .put("ativo", GravacaoController.gravando.value)
            .put("intervalMs", AutoprotecaoStore.photoIntervalMs(appContext))
            .put("evidencias", AutoprotecaoStore.listEvidence(appContext).size)
            .put("voiceKeyword", "TODO: SpeechRecognizer / Porcupine wake-word. Stub nesta fatia — use megafone/pânico/shake.")
            .put("greenDot", "APARECE ao usar câmera/mic — não ocultamos")
            .toString()
    }

    // ===== Biometria =====

    @JavascriptInterface
    fun pedirBiometria(nonce: String?, ttlMs: Int): String {
        // A blank nonce is replaced by bio_<millis>. The same value serves as nonce and requestId,
        // and it is URI-encoded in the query.
        val n = nonce?.takeIf { it.isNotBlank() } ?: "bio_${System.currentTimeMillis()}"
        return try {
            main.post {
                val intent = Intent(appContext, BiometricBridgeActivity::class.java)
                val nEnc = Uri.encode(n)
                // A ttlMs of zero or less becomes 5*60*1000 = 300000 ms.
                intent.data = Uri.parse(
                    "vento-sul://biometria?nonce=$nEnc&requestId=$nEnc&callback=tip&ttlMs=${if (ttlMs > 0) ttlMs else 5*60*1000}"
                )
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                appContext.startActivity(intent)
            }
            JSONObject().put("ok", true).put("queued", true).put("requestId", n).put("nonce", n).toString()
        } catch (e: Exception) {
            JSONObject().put("ok", false).put("erro", e.message ?: "erro").toString()
        }
    }

    /**
     * Reads availability and the stored session state (ok flag, expiry, last result and nonce)
     * from BioSessionStore in one reply.
     */
    @JavascriptInterface
    fun bioStatus(): String {
        val ctx = appContext
        return JSONObject()
            .put("ok", true)
            .put("disponivel", BiometricAuth.disponivel(ctx))
            .put("bio_ok", BioSessionStore.isOk(ctx))
            .put("bio_ok_until", BioSessionStore.bioOkUntilMs(ctx))
            .put("last", BioSessionStore.lastResult(ctx))
            .put("nonce", BioSessionStore.lastNonce(ctx))
            .toString()
    }

    /**
     * Boolean shortcut for the same session check that bioStatus reports as bio_ok.
     */
    @JavascriptInterface
    fun bioOk(): Boolean = BioSessionStore.isOk(appContext)

    /**
     * JS_NAME is the name under which the page sees this object; TAG is used for log lines and in
     * btPing.
     */
    companion object {
        /** Nome do objeto injetado no WebView (window.TorveTixNative). */
        const val JS_NAME = "TorveTixNative"
        const val TAG = "TorveTixNative"
    }
}
