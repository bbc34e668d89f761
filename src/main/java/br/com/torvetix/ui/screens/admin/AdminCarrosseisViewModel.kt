/*
 * Keeps the admin list of landing carousel photos and a status message for the screen, both as
 * StateFlows backed by the repository. Each write (add, toggle, remove) runs in viewModelScope
 * and, on success, calls carregar to reload the whole list, so fotos only changes through
 * listarTudo. Failures put the exception message into msg.
 */
package br.com.torvetix.ui.screens.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torvetix.data.repository.CarrosselLandingRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

@HiltViewModel
class AdminCarrosseisViewModel @Inject constructor(
    private val repo: CarrosselLandingRepository
) : ViewModel() {

    private val _fotos = MutableStateFlow<List<CarrosselLandingRepository.CarrFoto>>(emptyList())
    val fotos: StateFlow<List<CarrosselLandingRepository.CarrFoto>> = _fotos.asStateFlow()
    private val _msg = MutableStateFlow<String?>(null); val msg = _msg.asStateFlow()

    fun carregar() {
        viewModelScope.launch {
            _fotos.value = repo.listarTudo()
        }
    }

    fun adicionar(
        escopo: String, estado: String?, cidade: String?,
        url: String, titulo: String?, subtitulo: String?,
        ordem: Int, ativo: Boolean
    ) {
        // A blank URL is rejected before any coroutine starts; blank optional text fields are sent
        // as null, e.g. cidade "  " becomes null.
        if (url.isBlank()) { _msg.value = "URL obrigatória"; return }
        viewModelScope.launch {
            repo.upsert(
                escopo = escopo,
                estado = estado?.takeIf { it.isNotBlank() },
                cidade = cidade?.takeIf { it.isNotBlank() },
                fotoUrl = url,
                titulo = titulo?.takeIf { it.isNotBlank() },
                subtitulo = subtitulo?.takeIf { it.isNotBlank() },
                ordem = ordem,
                ativo = ativo
            ).onSuccess { _msg.value = "Foto adicionada"; carregar() }
             .onFailure { _msg.value = "Erro: ${it.message}" }
        }
    }

    /**
     * Unlike adicionar, this passes the existing id and forwards the optional fields as given,
     * without turning blanks into null.
     */
    fun toggleAtivo(
        id: String, ativo: Boolean,
        escopo: String, estado: String?, cidade: String?,
        url: String, titulo: String?, subtitulo: String?, ordem: Int
    ) {
        viewModelScope.launch {
            repo.upsert(
                id = id,
                escopo = escopo, estado = estado, cidade = cidade,
                fotoUrl = url, titulo = titulo, subtitulo = subtitulo,
                ordem = ordem, ativo = ativo
            ).onSuccess { carregar() }
             .onFailure { _msg.value = "Erro: ${it.message}" }
        }
    }

    fun remover(id: String) {
        viewModelScope.launch {
            repo.delete(id).onSuccess { _msg.value = "Removida"; carregar() }
                           .onFailure { _msg.value = "Erro: ${it.message}" }
        }
    }

    /**
     * Resetting to null lets the same message text be shown again later, since a StateFlow does
     * not emit a value equal to its current one.
     */
    fun limparMsg() { _msg.value = null }
}
