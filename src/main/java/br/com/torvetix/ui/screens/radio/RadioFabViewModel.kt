/*
 * Passes the controller's shared playback state to the global floating button and decides once, at
 * creation, whether owner-only controls apply. The check runs in a coroutine, so ehDono reads
 * false until it finishes.
 */
package br.com.torvetix.ui.screens.radio

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torvetix.data.repository.AdminRepository
import br.com.torvetix.data.repository.SinalDeVidaRepo
import br.com.torvetix.radio.RadioPlaybackController
import br.com.torvetix.radio.RadioPlaybackState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel mínimo do FAB global — consome o estado do
 * [RadioPlaybackController].
 */
@HiltViewModel
class RadioFabViewModel @Inject constructor(
    private val controller: RadioPlaybackController,
) : ViewModel() {
    val state: StateFlow<RadioPlaybackState> = controller.state

    // Detecção client-side de dono (role admin/owner + e-mail logado).
    private val _ehDono = MutableStateFlow(false)
    val ehDono: StateFlow<Boolean> = _ehDono

    init {
        viewModelScope.launch {
            val ehAdmin = try {
                // Any error from the role lookup counts as not admin.
                AdminRepository().minhaRole() in listOf("admin", "owner")
            } catch (_: Throwable) { false }
            // Both an admin or owner role and a logged-in email are required.
            _ehDono.value = ehAdmin &&
                SinalDeVidaRepo.emailLogado() != null
        }
    }

    fun tocar() = controller.togglePlay()
}
