/*
 * Tracks operation keys as processed in a DataStore string set. Callers get a UUID from
 * generateKey, check it with isAlreadyProcessed, and record it with markAsProcessed once the
 * operation has run.
 */
package br.com.torvetix.security

import android.content.Context
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringSetPreferencesKey
import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first

/**
 * Garante que operações críticas não sejam executadas duas vezes.
 */
@Singleton
class IdempotencyManager @Inject constructor(
    private val context: Context
) {
    private val usedKeysKey = stringSetPreferencesKey("used_keys")

    fun generateKey(): String = UUID.randomUUID().toString()

    suspend fun isAlreadyProcessed(key: String): Boolean {
        val prefs = context.idempotencyStore.data.first()
        // A set that is not stored yet, because no key has been marked, yields false.
        return prefs[usedKeysKey]?.contains(key) == true
    }

    suspend fun markAsProcessed(key: String) {
        context.idempotencyStore.edit { prefs ->
            val current = prefs[usedKeysKey] ?: emptySet()
            // Ao atingir 1000 chaves, descarta as 100 primeiras para não crescer infinitamente
            val updated = if (current.size >= 1000) {
                // Example: with 1000 stored keys, 100 are dropped in the set's iteration order and
                // the new key is added, which leaves 901.
                current.drop(100).toSet() + key
            } else {
                current + key
            }
            prefs[usedKeysKey] = updated
        }
    }
}
