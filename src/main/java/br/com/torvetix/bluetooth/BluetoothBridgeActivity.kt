package br.com.torvetix.bluetooth

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.BluetoothStatusCodes
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Base64
import android.util.Log
import android.view.WindowManager
import androidx.activity.ComponentActivity
import androidx.core.content.ContextCompat
import br.com.torvetix.util.LogSeguro
import java.util.UUID
import org.json.JSONArray
import org.json.JSONObject

/**
 * BluetoothBridgeActivity — activity efêmera que executa uma operação Bluetooth pedida pelo PWA
 * (`vento-sul://bluetooth/<op>?requestId=…`): scan BLE, connect (serviços GATT), read, write,
 * audio (A2DP/headset), mesh, stop e status.
 *
 * O resultado (ou o erro) vai para o [BluetoothResultStore] sob o requestId; com callback
 * diferente de tip/none/store também volta por deep link com `#vsbt=…`.
 */
@SuppressLint("MissingPermission")
class BluetoothBridgeActivity : ComponentActivity() {

    private lateinit var req: BluetoothBridgeModels.Request
    private val handler = Handler(Looper.getMainLooper())
    private var finished = false
    private var gatt: BluetoothGatt? = null
    private var limpeza: (() -> Unit)? = null
    /** Resposta se a activity sair antes do fim (o scan devolve o que já viu). */
    private var aoSair: (() -> JSONObject)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
        )
        val data = intent?.data
        req = if (data != null) {
            BluetoothBridgeModels.Request.fromUri(data)
        } else {
            BluetoothBridgeModels.Request.fromIntentExtras(
                op = intent?.getStringExtra("op"),
                requestId = intent?.getStringExtra("requestId"),
                address = intent?.getStringExtra("address"),
                serviceUuid = intent?.getStringExtra("serviceUuid"),
                characteristicUuid = intent?.getStringExtra("characteristicUuid"),
                valueHex = intent?.getStringExtra("valueHex"),
                timeoutMs = intent?.getLongExtra("timeoutMs", 8000L) ?: 8000L,
                callback = intent?.getStringExtra("callback"),
            )
        }
        Log.i(TAG, "op=${req.op} id=${req.requestId}")
        try {
            executar()
        } catch (e: Exception) {
            Log.w(TAG, "op ${req.op}: ${LogSeguro.limpa(e)}")
            concluir(erro("exception", e.message ?: "erro"))
        }
    }

    override fun onDestroy() {
        // Saiu antes de responder (noHistory): o pedido não fica sem resposta.
        if (!finished) concluir(aoSair?.invoke() ?: erro("interrupted", "operação interrompida"))
        super.onDestroy()
    }

    private fun executar() {
        val adapter = getSystemService(BluetoothManager::class.java)?.adapter
        when (req.op) {
            "mesh" -> {
                val pkg = BluetoothBridgeModels.MESH_PACKAGES.firstOrNull { instalado(it) }
                return concluir(BluetoothBridgeModels.okMeshStub(req.requestId, pkg != null, pkg))
            }
            "status" -> return concluir(
                BluetoothBridgeModels.okStatus(req.requestId, adapter?.isEnabled == true, permissoesOk())
            )
            "stop" -> {
                pararScan?.invoke()
                return concluir(
                    JSONObject().put("ok", true).put("op", "stop").put("requestId", req.requestId)
                        .put("ts", System.currentTimeMillis())
                )
            }
        }
        if (adapter == null) return concluir(erro("unavailable", "aparelho sem Bluetooth"))
        if (!permissoesOk()) return concluir(erro("permission", "permissão de Bluetooth negada"))
        if (!adapter.isEnabled) return concluir(erro("disabled", "Bluetooth desligado"))

        // Toda operação assíncrona termina no prazo pedido.
        handler.postDelayed({ concluir(erro("timeout", "sem resposta em ${req.timeoutMs} ms")) }, req.timeoutMs)
        when (req.op) {
            "scan" -> scan(adapter)
            "connect", "read", "write" -> conectar(adapter)
            "audio" -> audio(adapter)
            else -> concluir(erro("unknown_op", "operação desconhecida: ${req.op}"))
        }
    }

    // ----- scan -----

    private fun scan(adapter: BluetoothAdapter) {
        val scanner = adapter.bluetoothLeScanner ?: return concluir(erro("unavailable", "sem scanner BLE"))
        val vistos = LinkedHashMap<String, JSONObject>()
        val cb = object : ScanCallback() {
            override fun onScanResult(callbackType: Int, result: ScanResult) {
                val d = result.device
                vistos[d.address] = JSONObject()
                    .put("address", d.address)
                    .put("name", d.name ?: JSONObject.NULL)
                    .put("rssi", result.rssi)
            }

            override fun onScanFailed(errorCode: Int) {
                concluir(erro("scan_failed", "scan falhou ($errorCode)"))
            }
        }
        aoSair = { BluetoothBridgeModels.okScan(req.requestId, JSONArray(vistos.values)) }
        val fimDoScan = { concluir(BluetoothBridgeModels.okScan(req.requestId, JSONArray(vistos.values))) }
        limpeza = {
            runCatching { scanner.stopScan(cb) }
            pararScan = null
        }
        pararScan = { handler.post(fimDoScan) }
        scanner.startScan(cb)
        // O scan dura o timeout pedido; o resultado sai um pouco antes do prazo de erro.
        handler.postDelayed(fimDoScan, (req.timeoutMs - 200L).coerceAtLeast(800L))
    }

    // ----- GATT: connect / read / write -----

    private fun conectar(adapter: BluetoothAdapter) {
        if (!BluetoothAdapter.checkBluetoothAddress(req.address)) {
            return concluir(erro("bad_address", "endereço inválido: ${req.address}"))
        }
        val device: BluetoothDevice = adapter.getRemoteDevice(req.address)
        limpeza = {
            gatt?.let { runCatching { it.disconnect(); it.close() } }
            gatt = null
        }
        gatt = device.connectGatt(this, false, object : BluetoothGattCallback() {
            override fun onConnectionStateChange(g: BluetoothGatt, status: Int, newState: Int) {
                when {
                    newState == BluetoothProfile.STATE_CONNECTED -> g.discoverServices()
                    newState == BluetoothProfile.STATE_DISCONNECTED ->
                        handler.post { concluir(erro("disconnected", "conexão caiu (status $status)")) }
                }
            }

            override fun onServicesDiscovered(g: BluetoothGatt, status: Int) {
                val ch = if (req.op == "connect") null else caracteristica(g)
                when {
                    status != BluetoothGatt.GATT_SUCCESS ->
                        handler.post { concluir(erro("discover_failed", "status $status")) }
                    req.op == "connect" -> {
                        val services = JSONArray()
                        g.services.forEach { s ->
                            services.put(
                                JSONObject()
                                    .put("uuid", s.uuid.toString())
                                    .put("characteristics", JSONArray(s.characteristics.map { it.uuid.toString() }))
                            )
                        }
                        handler.post { concluir(BluetoothBridgeModels.okConnect(req.requestId, req.address, services)) }
                    }
                    ch == null ->
                        handler.post { concluir(erro("not_found", "serviço/característica não encontrado")) }
                    !(if (req.op == "read") g.readCharacteristic(ch) else escrever(g, ch)) ->
                        handler.post { concluir(erro("${req.op}_failed", "operação recusada")) }
                }
            }

            @Deprecated("API < 33")
            override fun onCharacteristicRead(g: BluetoothGatt, ch: BluetoothGattCharacteristic, status: Int) {
                @Suppress("DEPRECATION")
                lido(ch.value, status)
            }

            override fun onCharacteristicRead(
                g: BluetoothGatt, ch: BluetoothGattCharacteristic, value: ByteArray, status: Int
            ) {
                lido(value, status)
            }

            override fun onCharacteristicWrite(g: BluetoothGatt, ch: BluetoothGattCharacteristic, status: Int) {
                handler.post {
                    concluir(
                        if (status == BluetoothGatt.GATT_SUCCESS) BluetoothBridgeModels.okWrite(req.requestId, req.address)
                        else erro("write_failed", "status $status")
                    )
                }
            }
        })
    }

    private fun lido(value: ByteArray?, status: Int) {
        handler.post {
            concluir(
                if (status == BluetoothGatt.GATT_SUCCESS) {
                    BluetoothBridgeModels.okRead(
                        req.requestId, req.address,
                        BluetoothBridgeModels.bytesToHex(value),
                        Base64.encodeToString(value ?: ByteArray(0), Base64.NO_WRAP)
                    )
                } else {
                    erro("read_failed", "status $status")
                }
            )
        }
    }

    private fun caracteristica(g: BluetoothGatt): BluetoothGattCharacteristic? {
        val s = runCatching { UUID.fromString(req.serviceUuid) }.getOrNull() ?: return null
        val c = runCatching { UUID.fromString(req.characteristicUuid) }.getOrNull() ?: return null
        return g.getService(s)?.getCharacteristic(c)
    }

    private fun escrever(g: BluetoothGatt, ch: BluetoothGattCharacteristic): Boolean {
        val bytes = BluetoothBridgeModels.hexToBytes(req.valueHex)
        val tipo = BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT
        return if (Build.VERSION.SDK_INT >= 33) {
            g.writeCharacteristic(ch, bytes, tipo) == BluetoothStatusCodes.SUCCESS
        } else {
            @Suppress("DEPRECATION")
            ch.value = bytes
            ch.writeType = tipo
            @Suppress("DEPRECATION")
            g.writeCharacteristic(ch)
        }
    }

    // ----- áudio (A2DP / headset) -----

    private fun audio(adapter: BluetoothAdapter) {
        val conectados = mutableMapOf<Int, List<BluetoothDevice>>()
        val proxies = mutableMapOf<Int, BluetoothProfile>()
        val perfis = listOf(BluetoothProfile.A2DP, BluetoothProfile.HEADSET)
        limpeza = { proxies.forEach { (p, proxy) -> runCatching { adapter.closeProfileProxy(p, proxy) } } }
        val pendentes = perfis.toMutableSet()

        fun talvezConcluir() {
            if (pendentes.isNotEmpty()) return
            val devices = JSONArray()
            conectados.forEach { (perfil, lista) ->
                lista.forEach { d ->
                    devices.put(
                        JSONObject()
                            .put("address", d.address)
                            .put("name", d.name ?: JSONObject.NULL)
                            .put("profile", if (perfil == BluetoothProfile.A2DP) "a2dp" else "hfp")
                    )
                }
            }
            concluir(
                BluetoothBridgeModels.okAudio(
                    req.requestId,
                    conectados[BluetoothProfile.A2DP].orEmpty().isNotEmpty(),
                    conectados[BluetoothProfile.HEADSET].orEmpty().isNotEmpty(),
                    devices
                )
            )
        }

        val listener = object : BluetoothProfile.ServiceListener {
            override fun onServiceConnected(profile: Int, proxy: BluetoothProfile) {
                // Proxy que chega depois do fim é fechado na hora.
                if (finished) {
                    runCatching { adapter.closeProfileProxy(profile, proxy) }
                    return
                }
                proxies[profile] = proxy
                handler.post {
                    conectados[profile] = runCatching { proxy.connectedDevices }.getOrDefault(emptyList())
                    pendentes.remove(profile)
                    talvezConcluir()
                }
            }

            override fun onServiceDisconnected(profile: Int) {}
        }
        perfis.forEach { p ->
            // Perfil indisponível no aparelho: conta como sem dispositivos.
            if (!adapter.getProfileProxy(this, listener, p)) pendentes.remove(p)
        }
        talvezConcluir()
    }

    // ----- comum -----

    private fun permissoesOk(): Boolean {
        val perms = if (Build.VERSION.SDK_INT >= 31) {
            listOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
        } else {
            listOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        return perms.all { ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED }
    }

    private fun instalado(pkg: String): Boolean = try {
        packageManager.getPackageInfo(pkg, 0)
        true
    } catch (_: PackageManager.NameNotFoundException) {
        false
    }

    private fun erro(code: String, message: String): JSONObject =
        BluetoothBridgeModels.err(req.requestId, req.op, code, message)

    /** Salva o resultado (uma vez só), devolve ao callback, libera o Bluetooth e fecha. */
    private fun concluir(json: JSONObject) {
        if (finished) return
        finished = true
        handler.removeCallbacksAndMessages(null)
        limpeza?.invoke()
        limpeza = null
        BluetoothResultStore.save(this, req.requestId, json)
        val cb = req.callback
        // "tip", "none" e "store" deixam o resultado só no store.
        if (cb.isNotBlank() && cb != "tip" && cb != "none" && cb != "store") {
            try {
                val destino = if (isCallbackPermitido(cb)) cb else DEFAULT_CALLBACK
                startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse(destino).buildUpon()
                        .encodedFragment(BluetoothResultStore.toDeepLinkFragment(json)).build())
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            } catch (e: Exception) {
                Log.w(TAG, "callback: ${LogSeguro.limpa(e)}")
            }
        }
        finish()
        overridePendingTransition(0, 0)
    }

    /** vento-sul:// sempre; http(s) só para o host da ponte. */
    private fun isCallbackPermitido(cb: String): Boolean {
        val parsed = Uri.parse(cb)
        val scheme = parsed.scheme?.lowercase() ?: return false
        if (scheme == BluetoothBridgeModels.SCHEME) return true
        if (scheme != "http" && scheme != "https") return false
        return parsed.host.equals(BluetoothBridgeModels.HTTPS_HOST, ignoreCase = true)
    }

    companion object {
        private const val TAG = "BluetoothBridge"
        private const val DEFAULT_CALLBACK =
            "https://${BluetoothBridgeModels.HTTPS_HOST}${BluetoothBridgeModels.RESULT_PATH}"

        /** Encerra o scan em andamento (op "stop" chega em outra instância). */
        @Volatile
        private var pararScan: (() -> Unit)? = null
    }
}
