package br.com.torvetix.data.notif

import android.content.Context
import androidx.datastore.preferences.core.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString

/**
 * Persistência das preferências de notificação push (DataStore + kotlinx.serialization).
 *
 * `enabled` ausente no storage vale `true`; `firstRunDone` ausente vale `false`. Subscriptions
 * ausentes ou ilegíveis viram lista vazia.
 */
@Singleton
class NotifPrefsStore @Inject constructor(@ApplicationContext private val ctx: Context) {

    val prefs: Flow<NotifPrefs> = ctx.dataStore.data.map { p ->
        NotifPrefs(
            enabled = p[Keys.ENABLED] ?: true,
            firstRunDone = p[Keys.FIRST_RUN_DONE] ?: false,
            subscriptions = runCatching {
                // A missing key or stored JSON that fails to decode yields an empty list, so one
                // corrupt value never breaks reading the other fields.
                p[Keys.SUBSCRIPTIONS]?.let { json.decodeFromString<List<NotifSubscription>>(it) }
            }.getOrNull() ?: emptyList(),
        )
    }

    suspend fun save(p: NotifPrefs) {
        // All three keys are written in a single edit transaction, so readers never see a
        // half-applied save.
        ctx.dataStore.edit {
            it[Keys.ENABLED] = p.enabled
            it[Keys.FIRST_RUN_DONE] = p.firstRunDone
            it[Keys.SUBSCRIPTIONS] = json.encodeToString(p.subscriptions)
        }
    }

    /** Marca o primeiro run como feito. */
    suspend fun setFirstRunDone() {
        // Only this key changes; enabled and subscriptions keep their stored values.
        ctx.dataStore.edit { it[Keys.FIRST_RUN_DONE] = true }
    }

    /** Subscription com esse id, ou null se não houver. */
    suspend fun findSubscription(id: String): NotifSubscription? =
        prefs.first().subscriptions.firstOrNull { it.id == id }
}
