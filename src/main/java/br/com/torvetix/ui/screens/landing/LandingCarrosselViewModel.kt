/*
 * Exposes the landing carousel photos as a StateFlow that carregar fills from the repository,
 * mapping each result into a FotoLanding. The flow starts empty, so collectors see an empty list
 * until a load finishes.
 */
package br.com.torvetix.ui.screens.landing

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torvetix.data.repository.CarrosselLandingRepository
import br.com.torvetix.ui.components.FotoLanding
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class LandingCarrosselViewModel @Inject constructor(
    private val repo: CarrosselLandingRepository
) : ViewModel() {

    private val _fotos = MutableStateFlow<List<FotoLanding>>(emptyList())
    val fotos = _fotos.asStateFlow()

    /** Carrega fotos: por cidade > por estado > geral */
    fun carregar(estado: String, cidade: String) {
        viewModelScope.launch {
            // A non-blank cidade wins even when estado is blank, so estado "" with cidade "X"
            // still calls porCidade("", "X").
            val result = when {
                cidade.isNotBlank() -> repo.porCidade(estado, cidade)
                estado.isNotBlank()  -> repo.porEstado(estado)
                else                 -> repo.geral()
            }
            _fotos.value = result.map {
                FotoLanding(it.fotoUrl, it.titulo, it.subtitulo, it.atribuicao)
            }
        }
    }
}
