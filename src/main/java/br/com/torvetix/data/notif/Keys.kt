/*
 * Preference keys for the notification settings store; subscriptions sit under one string key, so
 * they must be encoded before saving.
 */
package br.com.torvetix.data.notif

import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey

internal object Keys {
    val ENABLED = booleanPreferencesKey("enabled")
    val FIRST_RUN_DONE = booleanPreferencesKey("first_run_done")
    val SUBSCRIPTIONS = stringPreferencesKey("subscriptions_json")
}
