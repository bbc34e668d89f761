/*
 * Defines the bridge's request model and its JSON replies. A Request is built either from a
 * deep-link Uri or from intent extras, and both paths fill missing values with defaults and clamp
 * the timeout to 1000–60000 ms. Operations report back through the ok builders or err, each of
 * which stamps ok, op, requestId and a ts millisecond timestamp. bytesToHex and hexToBytes convert
 * between characteristic byte values and the valueHex strings carried in requests and replies. The
 * object holds no mutable state.
 */
package br.com.torvetix.bluetooth

import android.net.Uri
import org.json.JSONArray
import org.json.JSONObject

/**
 * Modelos canônicos do BluetoothBridge.
 */
object BluetoothBridgeModels {

    /** URI canônica: vento-sul://bluetooth */
    const val SCHEME = "vento-sul"
    const val HOST = "bluetooth"

    /** Deep link HTTPS (App Links). */
    const val HTTPS_HOST = "app-ponte.example"
    const val HTTPS_PATH_PREFIX = "/app/nativo/bluetooth"
    /**
     * Resolves to "/app/nativo/bluetooth/result".
     */
    const val RESULT_PATH = "$HTTPS_PATH_PREFIX/result"

    /**
     * Fields default to empty strings rather than null, so callers test for blank instead of null;
     * the 8000 ms default here is not clamped, and only the two factories clamp timeoutMs.
     */
    data class Request(
        val op: String,
        val requestId: String,
        val address: String = "",
        val serviceUuid: String = "",
        val characteristicUuid: String = "",
        val valueHex: String = "",
        val timeoutMs: Long = 8000L,
        val callback: String = "",
        val extras: Map<String, String> = emptyMap(),
    ) {
        /**
         * Serializes every field except extras, so extras never appear in the JSON form.
         */
        fun toJson(): JSONObject = JSONObject().apply {
            put("op", op)
            put("requestId", requestId)
            put("address", address)
            put("serviceUuid", serviceUuid)
            put("characteristicUuid", characteristicUuid)
            put("valueHex", valueHex)
            put("timeoutMs", timeoutMs)
            put("callback", callback)
        }

        companion object {
            fun fromUri(uri: Uri): Request {
                // Leading and trailing slashes are stripped and case is folded before matching,
                // e.g. "/Read/Char" becomes "read/char".
                val path = (uri.path ?: "").trim('/').lowercase()
                // Known operations match by prefix, so "readings" maps to read. Scan needs an
                // exact or empty path, so "scanner" falls to the else branch and stays "scanner".
                // Unknown paths keep only their first segment.
                val op = when {
                    path.isBlank() || path == "scan" -> "scan"
                    path.startsWith("connect") -> "connect"
                    path.startsWith("read") -> "read"
                    path.startsWith("write") -> "write"
                    path.startsWith("audio") -> "audio"
                    path.startsWith("mesh") -> "mesh"
                    path.startsWith("stop") -> "stop"
                    path.startsWith("status") -> "status"
                    else -> path.substringBefore('/')
                }
                // Each field takes the first alias present in the query. A missing requestId is
                // generated from the current millisecond time, so two requests in the same
                // millisecond get the same id.
                val requestId = uri.getQueryParameter("requestId")
                    ?: uri.getQueryParameter("id")
                    ?: "bt_${System.currentTimeMillis()}"
                val address = uri.getQueryParameter("address")
                    ?: uri.getQueryParameter("mac")
                    ?: ""
                val serviceUuid = uri.getQueryParameter("service")
                    ?: uri.getQueryParameter("serviceUuid")
                    ?: ""
                val characteristicUuid = uri.getQueryParameter("characteristic")
                    ?: uri.getQueryParameter("char")
                    ?: uri.getQueryParameter("characteristicUuid")
                    ?: ""
                val value = uri.getQueryParameter("value")
                    ?: uri.getQueryParameter("valueHex")
                    ?: ""
                // An unparsable value gives null and falls back to 8000; a parsable one is
                // clamped, e.g. timeout=500 becomes 1000 and 90000 becomes 60000.
                val timeout = (uri.getQueryParameter("timeoutMs")
                    ?: uri.getQueryParameter("timeout")
                    ?: "8000")
                    .toLongOrNull()?.coerceIn(
                        1000L,
                        60000L,
                    )
                    ?: 8000L
                val callback = uri.getQueryParameter("callback") ?: ""
                return Request(
                    op = op,
                    requestId = requestId,
                    address = address,
                    serviceUuid = serviceUuid,
                    characteristicUuid = characteristicUuid,
                    valueHex = value,
                    timeoutMs = timeout,
                    callback = callback,
                )
            }

            /**
             * Unlike fromUri, op is only lowercased and never mapped to a known operation name,
             * and a null op means scan.
             */
            fun fromIntentExtras(
                op: String?,
                requestId: String?,
                address: String? = null,
                serviceUuid: String? = null,
                characteristicUuid: String? = null,
                valueHex: String? = null,
                timeoutMs: Long = 8000L,
                callback: String? = null,
            ): Request = Request(
                op = (op ?: "scan").lowercase(),
                requestId = requestId ?: "bt_${System.currentTimeMillis()}",
                address = address ?: "",
                serviceUuid = serviceUuid ?: "",
                characteristicUuid = characteristicUuid ?: "",
                valueHex = valueHex ?: "",
                timeoutMs = timeoutMs.coerceIn(1000L, 60000L),
                callback = callback ?: "",
            )
        }
    }

    // --- JSON payloads -------------------------------------------------------

    fun okScan(requestId: String, devices: JSONArray): JSONObject = JSONObject()
        .put("ok", true)
        .put("op", "scan")
        .put("requestId", requestId)
        .put("devices", devices)
        .put("count", devices.length())
        .put("ts", System.currentTimeMillis())

    fun okConnect(requestId: String, address: String, services: JSONArray): JSONObject = JSONObject()
        .put("ok", true)
        .put("op", "connect")
        .put("requestId", requestId)
        .put("address", address)
        .put("services", services)
        .put("ts", System.currentTimeMillis())

    fun okRead(requestId: String, address: String, valueHex: String, valueBase64: String): JSONObject =
        JSONObject()
            .put("ok", true)
            .put("op", "read")
            .put("requestId", requestId)
            .put("address", address)
            .put("valueHex", valueHex)
            .put("valueBase64", valueBase64)
            .put("ts", System.currentTimeMillis())

    fun okWrite(requestId: String, address: String): JSONObject = JSONObject()
        .put("ok", true)
        .put("op", "write")
        .put("requestId", requestId)
        .put("address", address)
        .put("ts", System.currentTimeMillis())

    fun okAudio(requestId: String, a2dp: Boolean, hfp: Boolean, devices: JSONArray): JSONObject = JSONObject()
        .put("ok", true)
        .put("op", "audio")
        .put("requestId", requestId)
        .put("a2dpConnected", a2dp)
        .put("hfpConnected", hfp)
        .put("devices", devices)
        .put("ts", System.currentTimeMillis())

    /**
     * package is written as JSON null rather than left out when no name is given, and peers is
     * always an empty array.
     */
    fun okMeshStub(requestId: String, installed: Boolean, packageName: String?): JSONObject = JSONObject()
        .put("ok", true)
        .put("op", "mesh")
        .put("requestId", requestId)
        .put("stub", true)
        .put("installed", installed)
        .put("package", packageName ?: JSONObject.NULL)
        .put(
            "todo",
            "App mesh irmão (BitChat GPL) NÃO está embutido. Instalar br.com.torvetix.mesh / com.bitchat.droid e expor intent br.com.torvetix.mesh.SCAN_PEERS. Orquestração só via Intent.",
        )
        .put("peers", JSONArray())
        .put("ts", System.currentTimeMillis())

    fun okStatus(requestId: String, enabled: Boolean, permissionsOk: Boolean): JSONObject = JSONObject()
        .put("ok", true)
        .put("op", "status")
        .put("requestId", requestId)
        .put("bluetoothEnabled", enabled)
        .put("permissionsOk", permissionsOk)
        .put("ts", System.currentTimeMillis())

    /**
     * The error code goes under the key erro, not code, and ok is false so callers can branch on
     * it before reading op-specific fields.
     */
    fun err(requestId: String, op: String, code: String, message: String): JSONObject = JSONObject()
        .put("ok", false)
        .put("op", op)
        .put("requestId", requestId)
        .put("erro", code)
        .put("message", message)
        .put("ts", System.currentTimeMillis())

    /** Apps mesh esperados (stub); nenhum é embutido neste APK. */
    val MESH_PACKAGES = listOf(
        "br.com.torvetix.mesh",
        "com.bitchat.droid",
    )

    /**
     * Null and empty input both give an empty string. Each byte becomes two lowercase hex digits
     * of its unsigned value, e.g. [0x0A, -1] gives "0aff".
     */
    fun bytesToHex(bytes: ByteArray?): String {
        if (bytes == null || bytes.isEmpty()) return ""
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            sb.append(String.format("%02x", b))
        }
        return sb.toString()
    }

    fun hexToBytes(hex: String): ByteArray {
        // Only a lowercase 0x prefix is removed, and spaces and colons are dropped, so "0A:ff"
        // becomes "0Aff".
        val clean = hex.trim()
            .removePrefix("0x")
            .replace(" ", "")
            .replace(":", "")
        // Empty or odd-length input gives an empty array instead of an error.
        if (clean.isEmpty() || clean.length % 2 != 0) return ByteArray(0)
        val out = ByteArray(clean.length / 2)
        var i = 0
        while (i < out.size) {
            // Each pair is parsed as an unsigned value and then narrowed, so "ff" becomes -1; a
            // non-hex pair makes toInt throw NumberFormatException.
            out[i] = clean.substring(i * 2, i * 2 + 2).toInt(16).toByte()
            i++
        }
        return out
    }
}
