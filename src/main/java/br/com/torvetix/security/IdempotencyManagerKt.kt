/*
 * Declares the app-wide preferences DataStore, named idempotency, that backs IdempotencyManager.
 */
package br.com.torvetix.security

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore

internal val Context.idempotencyStore by preferencesDataStore(name = "idempotency")
