package br.com.torvetix.security.lock

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * BioSessionStore — cache criptografado do último resultado de biometria,
 * com validade limitada e o nonce da tentativa.
 */
object BioSessionStore {

    private const val PREFS = "torvetix_bio_session"
    private const val KEY_UNTIL = "bio_ok_until"
    private const val KEY_LAST = "bio_last_result"
    private const val KEY_NONCE = "bio_last_nonce"

    /** TTL padrão: 5 min. */
    private const val DEFAULT_TTL_MS = 5 * 60 * 1000L

    private fun prefs(ctx: Context): SharedPreferences = try {
        val master = MasterKey.Builder(ctx)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        EncryptedSharedPreferences.create(
            ctx,
            PREFS,
            master,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM,
        )
    } catch (e: Exception) {
        Log.w("BioSessionStore", "EncryptedSharedPreferences indisponível", e)
        // Fallback para prefs sem criptografia.
        ctx.getSharedPreferences(PREFS + "_plain", Context.MODE_PRIVATE)
    }

    /** Marca biometria como OK por [ttlMs] (limitado entre 30 s e 1 h) e guarda o [nonce]. */
    fun markOk(ctx: Context, ttlMs: Long = DEFAULT_TTL_MS, nonce: String) {
        val until = System.currentTimeMillis() + ttlMs.coerceIn(30_000L, 60L * 60_000L)
        prefs(ctx).edit()
            .putLong(KEY_UNTIL, until)
            .putString(KEY_LAST, "ok")
            .putString(KEY_NONCE, nonce)
            .apply()
    }

    /** Marca última tentativa como falha, com o status informado. */
    fun markFail(ctx: Context, status: String, nonce: String) {
        prefs(ctx).edit()
            .putLong(KEY_UNTIL, 0L)
            .putString(KEY_LAST, status)
            .putString(KEY_NONCE, nonce)
            .apply()
    }

    fun bioOkUntilMs(ctx: Context): Long =
        prefs(ctx).getLong(KEY_UNTIL, 0L)

    fun isOk(ctx: Context): Boolean =
        bioOkUntilMs(ctx) > System.currentTimeMillis()

    fun lastResult(ctx: Context): String =
        prefs(ctx).getString(KEY_LAST, "") ?: ""

    fun lastNonce(ctx: Context): String =
        prefs(ctx).getString(KEY_NONCE, "") ?: ""
}
