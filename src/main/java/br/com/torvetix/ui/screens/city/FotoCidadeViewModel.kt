/*
 * Loads photos for a city or a sublocal from FotosLocaisRepository and exposes them as a gallery
 * plus its first photo, both as StateFlows. For a city it also builds a carousel of at most five
 * cards, with up to two active ads from PropagandaRepository first and city photos filling the
 * remaining slots. Ad cards carry callbacks that record impressions and clicks on viewModelScope.
 * carregarSublocal updates only the gallery and first photo, so the carousel keeps whatever the
 * last city load produced.
 */
package br.com.torvetix.ui.screens.city

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torvetix.data.repository.FotosLocaisRepository
import br.com.torvetix.data.repository.PropagandaRepository
import br.com.torvetix.ui.components.FotoCarrossel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class FotoCidadeViewModel @Inject constructor(
    private val repo: FotosLocaisRepository,
    val propRepo: PropagandaRepository
) : ViewModel() {

    /**
     * Null when the last load returned no photos.
     */
    private val _foto = MutableStateFlow<FotosLocaisRepository.Foto?>(null)
    val foto = _foto.asStateFlow()

    private val _galeria = MutableStateFlow<List<FotosLocaisRepository.Foto>>(emptyList())
    val galeria = _galeria.asStateFlow()

    // Estado do carrossel misturado (propagandas + fotos da cidade)
    private val _carrossel = MutableStateFlow<List<FotoCarrossel>>(emptyList())
    val carrossel = _carrossel.asStateFlow()

    fun carregarCidade(estado: String, cidade: String) {
        viewModelScope.launch {
            val fotos = repo.daCidade(estado, cidade)
            _galeria.value = fotos
            _foto.value = fotos.firstOrNull()

            // Propagandas primeiro, depois as fotos da cidade
            val props = propRepo.ativasNaCidade(estado, cidade)
            val finalCarrossel = mutableListOf<FotoCarrossel>()

            // No máximo 2 propagandas
            val propsLimite = props.take(2)
            // Each ad card's callbacks launch their own coroutine, so the caller of onAparece or
            // onClique returns without waiting for the repository.
            propsLimite.forEach { p ->
                finalCarrossel.add(
                    FotoCarrossel(
                        url = p.fotoUrl,
                        titulo = p.titulo,
                        subtitulo = p.subtitulo,
                        isPropaganda = true,
                        onAparece = { viewModelScope.launch { propRepo.registrarImpressao(p.id) } },
                        onClique = { viewModelScope.launch { propRepo.registrarClique(p.id) } }
                    )
                )
            }

            // Preenche o resto com as fotos da cidade (até completar 5 cards no total)
            val lugaresRestantes = 5 - finalCarrossel.size
            // With two ads, three slots are left, so a city with ten photos shows two ads and then
            // three photos. With no ads, it shows five photos.
            fotos.take(lugaresRestantes).forEach { f ->
                finalCarrossel.add(
                    FotoCarrossel(
                        url = f.url,
                        titulo = f.cidade,
                        atribuicao = f.atribuicao
                    )
                )
            }

            // The list is published only once it is complete, so collectors never see a partially
            // built carousel.
            _carrossel.value = finalCarrossel
        }
    }

    fun carregarSublocal(estado: String, cidade: String, sublocal: String) {
        viewModelScope.launch {
            val fotos = repo.doSublocal(estado, cidade, sublocal)
            _galeria.value = fotos
            _foto.value = fotos.firstOrNull()
        }
    }
}
