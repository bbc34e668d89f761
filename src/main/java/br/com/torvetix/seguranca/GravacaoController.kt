package br.com.torvetix.seguranca

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.ImageFormat
import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import android.media.ImageReader
import android.media.MediaRecorder
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import br.com.torvetix.util.LogSeguro
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Gravação da autoproteção: áudio contínuo do microfone e uma foto da câmera traseira a cada
 * [AutoprotecaoStore.photoIntervalMs], tudo salvo em [AutoprotecaoStore.evidenceDir].
 * Só grava o que tiver permissão (RECORD_AUDIO / CAMERA). Chamar na thread principal.
 */
object GravacaoController {

    private const val TAG = "Gravacao"

    private val _gravando = MutableStateFlow(false)
    val gravando: StateFlow<Boolean> = _gravando.asStateFlow()

    private val handler = Handler(Looper.getMainLooper())
    private var recorder: MediaRecorder? = null
    private var tarefaFotos: Runnable? = null

    fun iniciar(ctx: Context) {
        if (_gravando.value) return
        val app = ctx.applicationContext
        val dir = AutoprotecaoStore.evidenceDir(app)

        if (temPermissao(app, Manifest.permission.RECORD_AUDIO)) {
            recorder = try {
                val r = if (Build.VERSION.SDK_INT >= 31) MediaRecorder(app) else @Suppress("DEPRECATION") MediaRecorder()
                r.setAudioSource(MediaRecorder.AudioSource.MIC)
                r.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                r.setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                r.setOutputFile(File(dir, "audio_${System.currentTimeMillis()}.m4a").absolutePath)
                r.prepare()
                r.start()
                r
            } catch (e: Exception) {
                Log.w(TAG, "áudio: ${LogSeguro.limpa(e)}")
                null
            }
        }

        if (temPermissao(app, Manifest.permission.CAMERA)) {
            val intervalo = AutoprotecaoStore.photoIntervalMs(app).toLong().coerceAtLeast(1000L)
            val tarefa = object : Runnable {
                override fun run() {
                    tirarFoto(app, dir)
                    handler.postDelayed(this, intervalo)
                }
            }
            tarefaFotos = tarefa
            handler.post(tarefa)
        }

        _gravando.value = recorder != null || tarefaFotos != null
    }

    fun parar(ctx: Context) {
        tarefaFotos?.let { handler.removeCallbacks(it) }
        tarefaFotos = null
        recorder?.let {
            runCatching { it.stop() }.onFailure { e -> Log.w(TAG, "parar: ${LogSeguro.limpa(e)}") }
            it.release()
        }
        recorder = null
        _gravando.value = false
    }

    private fun temPermissao(ctx: Context, perm: String): Boolean =
        ContextCompat.checkSelfPermission(ctx, perm) == PackageManager.PERMISSION_GRANTED

    /** Abre a câmera traseira, tira uma foto JPEG, salva e fecha. */
    @SuppressLint("MissingPermission")
    private fun tirarFoto(ctx: Context, dir: File) {
        try {
            val cm = ctx.getSystemService(CameraManager::class.java) ?: return
            val id = cm.cameraIdList.firstOrNull {
                cm.getCameraCharacteristics(it).get(CameraCharacteristics.LENS_FACING) ==
                    CameraCharacteristics.LENS_FACING_BACK
            } ?: cm.cameraIdList.firstOrNull() ?: return
            val reader = ImageReader.newInstance(1280, 720, ImageFormat.JPEG, 1)
            cm.openCamera(id, object : CameraDevice.StateCallback() {
                override fun onOpened(cam: CameraDevice) {
                    val fechar = { runCatching { cam.close() }; runCatching { reader.close() } }
                    reader.setOnImageAvailableListener({ r ->
                        r.acquireLatestImage()?.use { img ->
                            val buf = img.planes[0].buffer
                            val bytes = ByteArray(buf.remaining()).also { buf.get(it) }
                            File(dir, "foto_${System.currentTimeMillis()}.jpg").writeBytes(bytes)
                        }
                        fechar()
                    }, handler)
                    @Suppress("DEPRECATION")
                    cam.createCaptureSession(listOf(reader.surface), object : CameraCaptureSession.StateCallback() {
                        override fun onConfigured(s: CameraCaptureSession) {
                            val pedido = cam.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE)
                                .apply { addTarget(reader.surface) }
                                .build()
                            s.capture(pedido, null, handler)
                        }

                        override fun onConfigureFailed(s: CameraCaptureSession) {
                            fechar()
                        }
                    }, handler)
                }

                override fun onDisconnected(cam: CameraDevice) {
                    cam.close(); reader.close()
                }

                override fun onError(cam: CameraDevice, error: Int) {
                    Log.w(TAG, "câmera erro $error")
                    cam.close(); reader.close()
                }
            }, handler)
        } catch (e: Exception) {
            Log.w(TAG, "foto: ${LogSeguro.limpa(e)}")
        }
    }
}
