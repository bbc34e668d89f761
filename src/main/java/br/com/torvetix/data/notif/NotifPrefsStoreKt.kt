@file:JvmName("NotifPrefsStoreKt")

package br.com.torvetix.data.notif

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.serialization.json.Json

/**
 * One DataStore for the file "notif_prefs", shared by every Context.
 */
internal val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "notif_prefs")

/** Subscriptions guardadas como JSON; campos desconhecidos são ignorados. */
internal val json = Json { ignoreUnknownKeys = true }
