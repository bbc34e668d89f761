package br.com.torvetix.security.lock

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import dagger.hilt.android.qualifiers.ApplicationContext
import java.security.SecureRandom
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Armazena (criptografado em repouso) o PIN do aplicativo, preferências de biometria e o timeout de reavaliação.
 * Usa EncryptedSharedPreferences com MasterKey no Android Keystore, então nem o PIN nem
 * a configuração de biometria ficam em texto puro em XML.
 *
 * PIN não fica em texto puro — salvamos:
 *  - salt (bytes aleatórios, codificados em hex)
 *  - digest PBKDF2WithHmacSHA256 com 200k iterações
 */
@Singleton
class AppLockStore @Inject constructor(
    @ApplicationContext ctx: Context
) {
    private val prefs: SharedPreferences by lazy {
        val master = MasterKey.Builder(ctx)
            .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
            .build()
        EncryptedSharedPreferences.create(
            ctx,
            "vento_sul_lock",
            master,
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
    }

    var setupCompleto: Boolean
        get() = prefs.getBoolean(KEY_SETUP_OK, false)
        set(v) = prefs.edit().putBoolean(KEY_SETUP_OK, v).apply()

    var biometriaAtiva: Boolean
        get() = prefs.getBoolean(KEY_BIO_ON, false)
        set(v) = prefs.edit().putBoolean(KEY_BIO_ON, v).apply()

    /** Tempo de inatividade antes de exigir a reautenticação (em milissegundos). Padrão: dois minutos. */
    var timeoutMs: Long
        get() = prefs.getLong(KEY_TIMEOUT_MS, 2L * 60L * 1000L)
        set(v) = prefs.edit().putLong(KEY_TIMEOUT_MS, v).apply()

    /** Salva um novo PIN a partir do texto bruto (faz o hash). */
    fun definirPin(pin: String) {
        val salt = ByteArray(16).also { SecureRandom().nextBytes(it) }
        val hash = pbkdf2(pin.toCharArray(), salt)
        prefs.edit()
            .putString(KEY_PIN_SALT, salt.toHex())
            .putString(KEY_PIN_HASH, hash.toHex())
            .apply()
    }

    fun pinConfigurado(): Boolean =
        !prefs.getString(KEY_PIN_HASH, null).isNullOrBlank()

    fun verificarPin(pin: String): Boolean {
        val saltHex = prefs.getString(KEY_PIN_SALT, null) ?: return false
        val hashHex = prefs.getString(KEY_PIN_HASH, null) ?: return false
        val salt = saltHex.fromHex()
        val hash = pbkdf2(pin.toCharArray(), salt)
        return constantTimeEquals(hash.toHex(), hashHex)
    }

    fun resetar() {
        prefs.edit().clear().apply()
    }

    // ----- detalhes de PBKDF2 -----

    private fun pbkdf2(pin: CharArray, salt: ByteArray): ByteArray {
        val spec = PBEKeySpec(pin, salt, 200_000, 32 * 8)
        val f = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256")
        return f.generateSecret(spec).encoded
    }

    private fun ByteArray.toHex(): String =
        joinToString("") { "%02x".format(it) }

    private fun String.fromHex(): ByteArray {
        require(length % 2 == 0)
        return ByteArray(length / 2) { i ->
            ((Character.digit(this[i * 2], 16) shl 4) +
                    Character.digit(this[i * 2 + 1], 16)).toByte()
        }
    }

    private fun constantTimeEquals(a: String, b: String): Boolean {
        if (a.length != b.length) return false
        var r = 0
        for (i in a.indices) r = r or (a[i].code xor b[i].code)
        return r == 0
    }

    companion object {
        private const val KEY_SETUP_OK = "setup_ok"
        private const val KEY_BIO_ON = "bio_on"
        private const val KEY_TIMEOUT_MS = "timeout_ms"
        private const val KEY_PIN_SALT = "pin_salt"
        private const val KEY_PIN_HASH = "pin_hash"
    }
}
