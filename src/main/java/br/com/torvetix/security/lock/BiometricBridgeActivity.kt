/*
 * An activity, started by a deep link or an intent, runs one biometric check or a status query and
 * returns the result as JSON. `onCreate` reads each parameter from the URI query first, then from
 * the extras, then from a default. A "status" path answers at once. Otherwise it checks
 * availability and shows the prompt. Every outcome records to `BioSessionStore`, then calls
 * `entregar`, then `finishSuave`. `entregar` always saves the JSON under `requestId`, and for some
 * callbacks it also opens a URI carrying the result.
 */
package br.com.torvetix.security.lock

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.fragment.app.FragmentActivity
import br.com.torvetix.bluetooth.BluetoothResultStore
import br.com.torvetix.util.LogSeguro
import org.json.JSONObject
import java.util.Locale

class BiometricBridgeActivity : FragmentActivity() {

    companion object {
        private const val TAG = "BioBridge"

        const val EXTRA_NONCE = "nonce"
        const val EXTRA_REQUEST_ID = "requestId"
        const val EXTRA_CALLBACK = "callback"
        const val EXTRA_TTL = "ttlMs"
    }

    /**
     * Makes `finishSuave` act once even if more than one path reaches it.
     */
    private var finished = false
    /**
     * The default nonce comes from the clock, and `requestId` starts equal to it.
     */
    private var nonce: String = "bio_" + System.currentTimeMillis()
    private var callback: String = "tip"
    private var ttlMs: Long = 5 * 60_000
    private var requestId: String = nonce

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)

        val data = intent?.data

        nonce = data?.getQueryParameter("nonce") ?: intent?.getStringExtra(EXTRA_NONCE) ?: nonce
        // This falls back to the nonce already resolved on the line above, so a request with only
        // a nonce uses it as `requestId` too.
        requestId = data?.getQueryParameter("requestId") ?: intent?.getStringExtra(EXTRA_REQUEST_ID) ?: nonce
        callback = data?.getQueryParameter("callback") ?: intent?.getStringExtra(EXTRA_CALLBACK) ?: "tip"

        val ttlStr = data?.getQueryParameter("ttlMs") ?: intent?.getStringExtra(EXTRA_TTL)
        // For example, "10000" becomes 30000, "7200000" becomes 3600000, and a non-numeric value
        // keeps the default of 300000.
        ttlMs = ttlStr?.toLongOrNull()?.coerceIn(30_000L, 3_600_000L) ?: ttlMs

        val host = data?.host
        val path = (data?.path ?: "").lowercase(Locale.ROOT)

        // Any path containing "status", under any host, returns status without prompting.
        val isStatus = path.contains("status") || (host == "biometria" && path.contains("status"))
        if (isStatus) {
            entregar(statusJson())
            finishSuave()
            return
        }

        // With no usable biometrics, the failure is delivered and recorded without showing a
        // prompt.
        if (!BiometricAuth.disponivel(this)) {
            val fail = JSONObject()
                .put("ok", false)
                .put("bio", "unavailable")
                .put("requestId", requestId)
                .put("nonce", nonce)
                .put("message", "Sem hardware/biometria cadastrada (ou OEM bloqueou)")
                .put("ts", System.currentTimeMillis())
            entregar(fail)
            BioSessionStore.markFail(this, "unavailable", nonce)
            finishSuave()
            return
        }

        Log.i(TAG, "pedir biometria nonce=$nonce")

        // Labels come only from the URI query, never from extras, and default to texts different
        // from those in `BiometricAuth.pedir`.
        val titulo = data?.getQueryParameter("titulo") ?: "Solara"
        val subtitulo = data?.getQueryParameter("subtitulo") ?: "Confirme com digital ou rosto"
        val negativo = data?.getQueryParameter("negativo") ?: "Cancelar"

        // On success, `markOk` runs before the JSON is built, so `bio_ok_until` reflects the new
        // TTL window.
        BiometricAuth.pedir(
            activity = this,
            titulo = titulo,
            subtitulo = subtitulo,
            negativoLabel = negativo,
            onSuccess = {
                BioSessionStore.markOk(this, ttlMs, nonce)
                val ok = JSONObject()
                    .put("ok", true)
                    .put("bio", "ok")
                    .put("requestId", requestId)
                    .put("nonce", nonce)
                    .put("bio_ok_until", BioSessionStore.bioOkUntilMs(this))
                    .put("ts", System.currentTimeMillis())
                entregar(ok)
                finishSuave()
            },
            onNegativo = {
                BioSessionStore.markFail(this, "cancel", nonce)
                val cancel = JSONObject()
                    .put("ok", false)
                    .put("bio", "cancel")
                    .put("requestId", requestId)
                    .put("nonce", nonce)
                    .put("ts", System.currentTimeMillis())
                entregar(cancel)
                finishSuave()
            },
            onFalhaFatal = { msg ->
                BioSessionStore.markFail(this, "fail", nonce)
                val fail = JSONObject()
                    .put("ok", false)
                    .put("bio", "fail")
                    .put("requestId", requestId)
                    .put("nonce", nonce)
                    .put("message", msg)
                    .put("ts", System.currentTimeMillis())
                entregar(fail)
                finishSuave()
            }
        )
    }

    /**
     * Here "ok" true only means the query answered. Whether the session is valid is in `bio_ok`.
     * The nonce is the store's last one, while `requestId` is this request's.
     */
    private fun statusJson(): JSONObject {
        val disponivel = BiometricAuth.disponivel(this)
        val ok = BioSessionStore.isOk(this)
        val until = BioSessionStore.bioOkUntilMs(this)
        val last = BioSessionStore.lastResult(this)
        return JSONObject()
            .put("ok", true)
            .put("op", "bio_status")
            .put("disponivel", disponivel)
            .put("bio_ok", ok)
            .put("bio_ok_until", until)
            .put("last", last)
            .put("nonce", BioSessionStore.lastNonce(this))
            .put("requestId", requestId)
            .put("ts", System.currentTimeMillis())
    }

    /**
     * Saving comes first, so the result stays readable from `BluetoothResultStore` even when no
     * callback is launched or launching fails.
     */
    private fun entregar(json: JSONObject) {
        BluetoothResultStore.save(this, requestId, json)

        val ok = json.optBoolean("ok", false)
        val bio = json.optString("bio", if (ok) "ok" else "fail")

        // The values "tip", "none" and "store" mean the result is stored only.
        if (callback == "tip" || callback == "none" || callback == "store") return

        // A parse error or no app to handle the URI is logged and swallowed, and the activity
        // still finishes.
        try {
            // A callback is used as given only with the allowed web prefix or the app scheme. Any
            // other value is replaced by the fixed default callback.
            val base = when {
                callback.startsWith("https://solara.example/") -> callback
                callback.startsWith("solara:") -> callback
                else -> "https://solara.example/auth-callback"
            }

            // The query carries bio, nonce and `requestId`, and the whole JSON goes into the
            // already-encoded fragment.
            val uri = Uri.parse(base).buildUpon()
                .appendQueryParameter("bio", bio)
                .appendQueryParameter("nonce", nonce)
                .appendQueryParameter("requestId", requestId)
                .encodedFragment(BluetoothResultStore.toDeepLinkFragment(json))
                .build()

            startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            Log.w(TAG, "callback: ${LogSeguro.limpa(e)}")
        }
    }

    private fun finishSuave() {
        if (finished) return
        finished = true
        finish()
        // Zero animations close the bridge without a visible transition.
        @Suppress("DEPRECATION")
        overridePendingTransition(0, 0)
    }
}
