/*
 * Keeps the nearby points, a loading flag and a search radius as state flows for the screen to
 * observe. atualizar starts a coroutine that reads the user profile, merges its tags and asks the
 * repository for points around the given location within the current radius, then publishes the
 * result. setRaioKm only stores the radius, so a new value takes effect on the next atualizar
 * call.
 */
package br.com.torvetix.ui.screens.perto

import android.location.Location
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torvetix.data.profile.UserProfileStore
import br.com.torvetix.data.repository.PertoRepository
import br.com.torvetix.data.repository.PontoPerto
import br.com.torvetix.ui.AppState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Lista pontos próximos da localização do usuário.
 */
@HiltViewModel
class PertoViewModel @Inject constructor(
    private val repo: PertoRepository,
    private val profileStore: UserProfileStore,
) : ViewModel() {

    private val _pontos = MutableStateFlow<List<PontoPerto>>(emptyList())
    val pontos: StateFlow<List<PontoPerto>> = _pontos.asStateFlow()

    private val _carregando = MutableStateFlow(false)
    val carregando: StateFlow<Boolean> = _carregando.asStateFlow()

    private val _raioKm = MutableStateFlow(2f)
    val raioKm: StateFlow<Float> = _raioKm.asStateFlow()

    /**
     * Clamps to 0.5–20 km, e.g. 25 becomes 20 and 0.1 becomes 0.5; no new search is started here.
     */
    fun setRaioKm(v: Float) { _raioKm.value = v.coerceIn(0.5f, 20f) }

    private var buscaJob: Job? = null

    fun atualizar(loc: Location) {
        buscaJob?.cancel()
        buscaJob = viewModelScope.launch {
            // Each call cancels the previous request, so only the latest one sets pontos and
            // carregando.
            _carregando.value = true
            val perfil = profileStore.current()
            // Duplicates across gostos, wishlist and comprasMes are dropped, keeping
            // first-occurrence order.
            val tags = (perfil.gostos + perfil.wishlist + perfil.comprasMes).distinct()
            // The radius is read when the request runs, so 2 km becomes 2000.0 metres; a blank
            // selected estado is sent as null.
            _pontos.value = repo.buscarPerto(
                userLat = loc.latitude,
                userLng = loc.longitude,
                keywordsUsuario = tags,
                estado = AppState.selectedEstado.takeIf { it.isNotBlank() },
                raioMetros = _raioKm.value * 1000.0,
            )
            _carregando.value = false
        }
    }
}
