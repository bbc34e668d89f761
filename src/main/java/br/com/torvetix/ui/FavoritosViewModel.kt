/*
 * Gives the UI the favorites held by FavoritosRepository as a StateFlow and passes toggle and
 * lookup calls on to it, building a Favorito from the place fields.
 */
package br.com.torvetix.ui

import androidx.lifecycle.ViewModel
import br.com.torvetix.data.repository.Favorito
import br.com.torvetix.data.repository.FavoritosRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class FavoritosViewModel @Inject constructor(
    private val repo: FavoritosRepository
) : ViewModel() {
    val favoritos: StateFlow<List<Favorito>> = repo.favoritos

    fun toggle(estado: String, cidade: String, sublocal: String?, tipo: String) {
        // tipo is stored in the Favorito, but isFavorito matches without it.
        repo.toggle(Favorito(estado, cidade, sublocal, tipo))
    }

    fun isFavorito(estado: String, cidade: String, sublocal: String?) =
        repo.isFavorito(estado, cidade, sublocal)
}
