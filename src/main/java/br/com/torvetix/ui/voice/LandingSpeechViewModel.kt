package br.com.torvetix.ui.voice

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torvetix.data.intro.IntroPrefsStore
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

/** Expõe o flag de abertura falada da Home + permite marcar como visto. */
@HiltViewModel
class LandingSpeechViewModel @Inject constructor(
    private val store: IntroPrefsStore
) : ViewModel() {

    val landingSeen: Flow<Boolean> = store.landingIntroSeen

    fun markSeen() {
        // The write runs in viewModelScope, so it is cancelled if the ViewModel is cleared before
        // it completes.
        viewModelScope.launch { store.markLandingIntroSeen() }
    }
}
