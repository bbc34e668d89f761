/*
 * Bridges an outside request to the system document picker and reports the chosen file back.
 * onCreate reads requestId, callback, alarmId and type from the launching URI's query, falls back
 * to intent extras for all but type, chooses MIME filters and launches the picker. The result
 * callback then writes a JSON result under requestId to BluetoothResultStore, for both
 * cancellation and success. It may also remember the URI in preferences and open a callback URI
 * that carries the result as its fragment. The fields set in onCreate are read later by that
 * callback.
 */
package br.com.torvetix.bluetooth

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import br.com.torvetix.util.LogSeguro
import org.json.JSONObject

/**
 * MediaPickerBridgeActivity — abre ACTION_OPEN_DOCUMENT (audio/image/video).
 * Chamado via deep link ou extras com requestId + callback + alarmId; type (audio|image|video) vem do deep link.
 */
class MediaPickerBridgeActivity : ComponentActivity() {
    /**
     * This time-based id is kept only when neither the deep link nor the extras supply a
     * requestId.
     */
    private var requestId: String = "media_${System.currentTimeMillis()}"
    private var callback: String = "tip"
    private var alarmId: String = ""
    private var pickType: String = "audio"

    /**
     * The launcher is registered as a field initializer, so it exists at construction, before the
     * activity starts, and a recreated activity still receives a pending result.
     */
    private val picker: ActivityResultLauncher<Array<String>> = registerForActivityResult(ActivityResultContracts.OpenDocument()) { uri ->
        if (uri == null) {
            BluetoothResultStore.save(this, requestId, JSONObject()
                .put("ok", false).put("op", "media_pick").put("requestId", requestId)
                .put("erro", "cancelled").put("message", "usuário cancelou"))
            finish(); overridePendingTransition(0, 0); return@registerForActivityResult
        }
        // Persiste a permissão de leitura da URI escolhida
        try {
            contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        } catch (e: Exception) {
            Log.w(TAG, "persistable perm: ${LogSeguro.limpa(e)}")
        }
        val json = JSONObject()
            .put("ok", true).put("op", "media_pick").put("requestId", requestId)
            .put("uri", uri.toString())
            .put("mime", contentResolver.getType(uri) ?: JSONObject.NULL)
            .put("alarmId", if (alarmId.isBlank()) JSONObject.NULL else alarmId)
            .put("ts", System.currentTimeMillis())
        BluetoothResultStore.save(this, requestId, json)
        // Guarda a URI em SharedPreferences
        try {
            // Saved under the audio key only when audio was requested.
            if (pickType != "image" && pickType != "video") {
                getSharedPreferences("radio_config", MODE_PRIVATE).edit()
                    .putString("desp_audio_uri", uri.toString()).apply()
            }
        } catch (_: Exception) { /* best-effort */ }
        // For "tip", "none" and "store" the caller only reads the stored result, so no activity is
        // opened.
        if (callback != "tip" && callback != "none" && callback != "store") {
            try {
                val frag = BluetoothResultStore.toDeepLinkFragment(json)
                // A rejected callback is replaced by the default URI rather than dropped, so the
                // result is still delivered.
                val cb = if (isCallbackPermitido(callback)) callback
                          else DEFAULT_CALLBACK
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(cb).buildUpon().encodedFragment(frag).build())
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            } catch (e: Exception) { Log.w(TAG, "callback: ${LogSeguro.limpa(e)}") }
        }
        finish(); overridePendingTransition(0, 0)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // While this activity is open, touches on its window pass through to whatever lies behind
        // it.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                        WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        val uri = intent?.data
        // Each value is taken from the deep-link query first, then from an intent extra, then from
        // a default.
        requestId  = uri?.getQueryParameter("requestId") ?: intent?.getStringExtra("requestId") ?: requestId
        callback   = uri?.getQueryParameter("callback")   ?: intent?.getStringExtra("callback")   ?: "tip"
        alarmId    = uri?.getQueryParameter("alarmId")    ?: intent?.getStringExtra("alarmId")    ?: ""
        // Type is read only from the deep link; any value other than image or video gets the audio
        // filters.
        val type   = uri?.getQueryParameter("type")       ?: "audio"
        pickType = type
        val mimes = when (type) {
            "image"  -> arrayOf("image/*")
            "video"  -> arrayOf("video/*")
            // Padrão: aceita qualquer audio/* além dos tipos comuns listados.
            else     -> arrayOf("audio/*", "audio/mpeg", "audio/mp4", "audio/ogg", "application/ogg")
        }
        Log.i(TAG, "pick type=$type id=$requestId")
        // On recreation the picker is already open; its result reaches the registered launcher.
        if (savedInstanceState != null) return
        try { picker.launch(mimes) } catch (e: Exception) {
            BluetoothResultStore.save(this, requestId, JSONObject()
                .put("ok", false).put("op", "media_pick").put("requestId", requestId)
                .put("erro", "launch_fail").put("message", e.message ?: "erro"))
            finish()
        }
    }
    /**
     * Allows the custom scheme outright, and http or https only when the host matches
     * DEFAULT_CALLBACK's host, ignoring case. For example, an HTTPS URI on that host passes, while
     * an https URI on another host or a URI with no scheme fails.
     */
    private fun isCallbackPermitido(cb: String): Boolean {
        val parsed = Uri.parse(cb)
        val scheme = parsed.scheme?.lowercase() ?: return false
        if (scheme == "vento-sul") return true
        if (scheme != "http" && scheme != "https") return false
        val host = parsed.host ?: return false
        return host.equals(Uri.parse(DEFAULT_CALLBACK).host, ignoreCase = true)
    }

    companion object {
        private const val TAG = "MediaPickerBridge"
        private const val DEFAULT_CALLBACK = "https://radio.example/app/nativo/bluetooth/result"
    }
}
