package br.com.torvetix.seguranca

import android.content.Context
import java.io.File

/**
 * Configuração e evidências da autoproteção: o intervalo entre fotos da rajada e os arquivos
 * gravados (áudio e fotos) na pasta privada do app.
 */
object AutoprotecaoStore {

    private const val PREFS = "autoprotecao"
    private const val KEY_PHOTO_INTERVAL_MS = "photo_interval_ms"
    private const val DEFAULT_PHOTO_INTERVAL_MS = 10_000

    fun setPhotoIntervalMs(ctx: Context, ms: Int) {
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
            .putInt(KEY_PHOTO_INTERVAL_MS, ms)
            .apply()
    }

    fun photoIntervalMs(ctx: Context): Int =
        ctx.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getInt(KEY_PHOTO_INTERVAL_MS, DEFAULT_PHOTO_INTERVAL_MS)

    /** Pasta das evidências (criada se faltar). */
    fun evidenceDir(ctx: Context): File =
        File(ctx.filesDir, "autoprotecao").apply { mkdirs() }

    /** Evidências gravadas, mais recentes primeiro. */
    fun listEvidence(ctx: Context): List<File> =
        evidenceDir(ctx).listFiles()?.filter { it.isFile }?.sortedByDescending { it.lastModified() }
            ?: emptyList()
}
