/*
 * Defines the boolean keys under which each intro's seen flag is stored in intro_prefs.
 */
package br.com.torvetix.data.intro

import androidx.datastore.preferences.core.booleanPreferencesKey

internal object Keys {
    val LITORANEA_INTRO_SEEN = booleanPreferencesKey("litoranea_intro_seen")
    val LANDING_INTRO_SEEN = booleanPreferencesKey("landing_intro_seen")
}
