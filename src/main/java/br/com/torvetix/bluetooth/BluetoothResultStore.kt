/*
 * Keeps bridge results in private SharedPreferences under a per-request key and a shared
 * last-result key, and announces each save with a broadcast limited to this app's package. save
 * must run before poll or last can return anything. poll reads either one request or the latest
 * result, and can delete the per-request entry as it reads. toDeepLinkFragment packs a result into
 * a URL-safe fragment.
 */
package br.com.torvetix.bluetooth

import android.content.Context
import android.content.Intent
import android.util.Base64
import android.util.Log
import br.com.torvetix.util.LogSeguro
import org.json.JSONObject

/**
 * Armazena o último resultado do bridge.
 * SharedPreferences + fast-path broadcast br.com.torvetix.BLUETOOTH_RESULT.
 */
object BluetoothResultStore {

    private const val TAG = "BtResultStore"
    private const val PREFS = "vs_bluetooth_bridge"
    private const val KEY_PREFIX = "result_"
    private const val KEY_LAST = "last_result"

    /** Action única (package-local) para fast-path requestId → JSON. */
    const val ACTION_RESULT = "br.com.torvetix.BLUETOOTH_RESULT"
    const val EXTRA_REQUEST_ID = "requestId"
    const val EXTRA_JSON = "json"

    fun save(context: Context, requestId: String, json: JSONObject) {
        val payload = json.toString()
        // apply writes to disk asynchronously, but the in-memory preferences update at once, so a
        // poll in the same process sees the value immediately.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY_PREFIX + requestId, payload)
            .putString(KEY_LAST, payload)
            .apply()
        Log.i(TAG, "saved requestId=$requestId len=${payload.length}")
        try {
            // Broadcast failures are logged and swallowed, so the stored result stays reachable
            // through poll.
            context.sendBroadcast(
                Intent(ACTION_RESULT)
                    .setPackage(context.packageName)
                    .putExtra(EXTRA_REQUEST_ID, requestId)
                    .putExtra(EXTRA_JSON, payload),
            )
        } catch (e: Exception) {
            Log.w(TAG, "broadcast falhou: ${LogSeguro.limpa(e)}")
        }
    }

    fun poll(context: Context, requestId: String?, consume: Boolean = false): String? {
        val prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
        // A null or blank requestId reads the last result instead.
        val key = if (requestId.isNullOrBlank()) KEY_LAST else KEY_PREFIX + requestId
        val payload = prefs.getString(key, null) ?: return null
        // Consuming removes only the per-request key; last_result still holds the same payload.
        if (consume && requestId != null && requestId.isNotBlank()) {
            prefs.edit().remove(KEY_PREFIX + requestId).apply()
        }
        return payload
    }

    fun last(context: Context): String? =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_LAST, null)

    fun toDeepLinkFragment(json: JSONObject): String {
        // The URL-safe alphabet without padding or line breaks keeps the text usable inside a link
        // fragment.
        val b64 = Base64.encodeToString(
            json.toString().toByteArray(Charsets.UTF_8),
            Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP,
        )
        return "vsbt=$b64"
    }
}
