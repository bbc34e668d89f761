package br.com.torvetix.bluetooth

import android.nfc.NfcAdapter
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import androidx.activity.ComponentActivity
import org.json.JSONObject

/**
 * NfcBridgeActivity — stub.
 *
 *   - verifica se o aparelho tem NFC + habilitado;
 *   - retorna isso via BluetoothResultStore;
 *   - caminhos diferentes de "status" saem com `stub=true` e um `todo`
 *     descrevendo o que falta implementar;
 *   - se aberta por intent de tag NFC, registra a ação detectada.
 */
class NfcBridgeActivity : ComponentActivity() {
    companion object { private const val TAG = "NfcBridge" }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val deepLink = intent?.data
        // Slashes are trimmed from the path, so "/read/" gives op "read" and "nfc_read"; no deep
        // link or an empty path gives "status".
        val op       = deepLink?.path?.trim('/')?.ifBlank { "status" } ?: "status"
        // Read only from the query parameter; intent extras are not consulted.
        val requestId= deepLink?.getQueryParameter("requestId") ?: "nfc_${System.currentTimeMillis()}"

        // Null when the device has no NFC hardware, which yields available=false and
        // enabled=false.
        val nfc = NfcAdapter.getDefaultAdapter(this)
        val result = JSONObject()
            .put("ok", true)
            .put("op", "nfc_$op")
            .put("requestId", requestId)
            .put("available", nfc != null)
            .put("enabled", nfc?.isEnabled == true)
            .put("stub", op != "status")
            .put("todo", if (op == "status") JSONObject.NULL
                         else "NFC read/write completo: enableReaderMode + NdefMessage. Stub nesta fatia.")
            .put("ts", System.currentTimeMillis())
        Log.i(TAG, "nfc path=$op available=${nfc != null}")
        // Saved before the tag check so a plain status call always has a result.
        BluetoothResultStore.save(this, requestId, result)

        // Intent de tag NFC: registra a ação detectada e salva de novo
        val action = intent?.action
        if (action == NfcAdapter.ACTION_NDEF_DISCOVERED ||
            action == NfcAdapter.ACTION_TAG_DISCOVERED ||
            action == NfcAdapter.ACTION_TECH_DISCOVERED) {
            // The same object is updated in place and saved again under the same requestId.
            result.put("tagAction", action)
            result.put("stub", false)
            result.put("note", "Tag detectada; parse NDEF completo fica pra próxima fatia.")
            BluetoothResultStore.save(this, requestId, result)
        }
        finish()
        overridePendingTransition(0, 0)
    }
}
