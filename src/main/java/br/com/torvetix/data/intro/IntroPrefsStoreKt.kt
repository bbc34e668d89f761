/*
 * Declares the preferences DataStore, stored under the name intro_prefs, that holds the intro
 * flags.
 */
@file:JvmName("IntroPrefsStoreKt")

package br.com.torvetix.data.intro

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.introStore: DataStore<Preferences> by preferencesDataStore(name = "intro_prefs")
