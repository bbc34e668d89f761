/*
 * Exposes the Litoranea spoken-intro "seen" flag from IntroPrefsStore as a read-only Flow; unlike
 * the landing model, it cannot mark it seen.
 */
package br.com.torvetix.ui.voice

import androidx.lifecycle.ViewModel
import br.com.torvetix.data.intro.IntroPrefsStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow

@HiltViewModel
class LitoraneaSpeechViewModel @Inject constructor(
    introStore: IntroPrefsStore
) : ViewModel() {
    val introSeen: Flow<Boolean> = introStore.litoraneaIntroSeen
}
