/*
 * Tracks whether two first-run intros were shown, using boolean flags in the intro preferences
 * DataStore; callers observe a flow and call its mark function after showing that intro.
 */
package br.com.torvetix.data.intro

import android.content.Context
import androidx.datastore.preferences.core.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** Persiste a pequena quantidade de state de UX (intros "first-time").
 *
 *  Expoe Flows raw + writers `markXxxSeen`. */
@Singleton
class IntroPrefsStore @Inject constructor(
    @ApplicationContext private val ctx: Context,
) {
    /**
     * An absent key reads as false, so each flow emits false until its flag is marked.
     */
    val litoraneaIntroSeen: Flow<Boolean> =
        ctx.introStore.data.map { it[Keys.LITORANEA_INTRO_SEEN] ?: false }

    val landingIntroSeen: Flow<Boolean> =
        ctx.introStore.data.map { it[Keys.LANDING_INTRO_SEEN] ?: false }

    /**
     * Only ever writes true; no function here resets either flag.
     */
    suspend fun markLitoraneaIntroSeen() {
        ctx.introStore.edit { it[Keys.LITORANEA_INTRO_SEEN] = true }
    }

    suspend fun markLandingIntroSeen() {
        ctx.introStore.edit { it[Keys.LANDING_INTRO_SEEN] = true }
    }
}
