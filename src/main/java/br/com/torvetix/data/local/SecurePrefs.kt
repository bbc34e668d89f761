package br.com.torvetix.data.local

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

/**
 * Tokens e sessão do Supabase, criptografados em repouso (EncryptedSharedPreferences com
 * MasterKey no Android Keystore). Valor null apaga a chave.
 */
class SecurePrefs(context: Context) {

    private val ctx = context.applicationContext

    private val prefs: SharedPreferences by lazy {
        val master = MasterKey.Builder(ctx)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        EncryptedSharedPreferences.create(
            ctx,
            "torvetix_secure",
            master,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    var accessToken: String?
        get() = prefs.getString(KEY_ACCESS_TOKEN, null)
        set(v) = put(KEY_ACCESS_TOKEN, v)

    var refreshToken: String?
        get() = prefs.getString(KEY_REFRESH_TOKEN, null)
        set(v) = put(KEY_REFRESH_TOKEN, v)

    var userId: String?
        get() = prefs.getString(KEY_USER_ID, null)
        set(v) = put(KEY_USER_ID, v)

    /** JSON do UserSession do SDK. */
    var supabaseSession: String?
        get() = prefs.getString(KEY_SESSION, null)
        set(v) = put(KEY_SESSION, v)

    /** Apaga tudo. */
    fun clear() {
        prefs.edit().clear().apply()
    }

    private fun put(key: String, v: String?) {
        if (v == null) prefs.edit().remove(key).apply() else prefs.edit().putString(key, v).apply()
    }

    companion object {
        private const val KEY_ACCESS_TOKEN = "access_token"
        private const val KEY_REFRESH_TOKEN = "refresh_token"
        private const val KEY_USER_ID = "user_id"
        private const val KEY_SESSION = "supabase_session"
    }
}
