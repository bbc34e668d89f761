/*
 * Declares the shared DataStore, key and JSON codec that UserProfileStore uses to persist the
 * profile.
 */
package br.com.torvetix.data.profile

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.serialization.json.Json

/**
 * The property delegate keeps a single DataStore instance for the file user_profile.
 */
internal val Context.profileStore: DataStore<Preferences> by preferencesDataStore(name = "user_profile")

/** Perfil inteiro serializado como JSON numa única chave. */
internal val KEY = stringPreferencesKey("profile_json")

internal val json = Json { ignoreUnknownKeys = true }
