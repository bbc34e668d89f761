package br.com.torvetix.ui.screens.shared

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torvetix.data.repository.CarrosselLandingRepository
import br.com.torvetix.ui.components.FotoLanding
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Fotos de um carrossel por escopo (geral, estado, cidade, local, feira…),
 * filtradas por estado e cidade quando informados.
 */
@HiltViewModel
class CarrosselGenericoViewModel @Inject constructor(
    private val repo: CarrosselLandingRepository
) : ViewModel() {

    private val _fotos = MutableStateFlow<List<FotoLanding>>(emptyList())
    val fotos: StateFlow<List<FotoLanding>> = _fotos.asStateFlow()

    private var carga: Job? = null

    /** Carrega as fotos do escopo; cada carga substitui a lista inteira. */
    fun carregar(escopo: String, estado: String?, cidade: String?) {
        carga?.cancel()
        carga = viewModelScope.launch {
            _fotos.value = repo.porEscopo(escopo, estado, cidade).map {
                FotoLanding(it.fotoUrl, it.titulo, it.subtitulo, it.atribuicao)
            }
        }
    }
}
