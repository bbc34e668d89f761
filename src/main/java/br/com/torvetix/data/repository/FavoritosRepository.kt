/*
 * Keeps the user's favorites as a JSON list in private SharedPreferences and mirrors it in a
 * StateFlow for observers. The list is read once, at construction. Each change goes through
 * persist, which queues the write and replaces the flow value. Entries are matched only by their
 * chave string.
 */
package br.com.torvetix.data.repository

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json

@Singleton
class FavoritosRepository @Inject constructor(
    @ApplicationContext context: Context,
) {

    private val prefs: SharedPreferences =
        context.getSharedPreferences("torvetix_favoritos", Context.MODE_PRIVATE)
    private val json = Json { ignoreUnknownKeys = true }

    // Cache em memória da lista persistida nas SharedPreferences.
    private val _favoritos = MutableStateFlow(load())
    val favoritos: StateFlow<List<Favorito>> = _favoritos.asStateFlow()

    /** Lê a lista salva; JSON inválido resulta em lista vazia. */
    private fun load(): List<Favorito> {
        val stored = prefs.getString("lista", "[]") ?: "[]"
        return runCatching {
            json.decodeFromString(ListSerializer(Favorito.serializer()), stored)
        }.getOrDefault(emptyList())
    }

    private fun persist(list: List<Favorito>) {
        prefs.edit()
            .putString("lista", json.encodeToString(ListSerializer(Favorito.serializer()), list))
            .apply()
        // The flow updates at once, while apply writes to disk in the background.
        _favoritos.value = list
    }

    fun isFavorito(estado: String, cidade: String, sublocal: String? = null): Boolean {
        // This key is built the same way as Favorito.chave, so a null sublocal matches the stored
        // "_"; for example, ("SP","Santos",null) gives "SP|Santos|_".
        val chave = "$estado|$cidade|${sublocal ?: "_"}"
        return _favoritos.value.any { it.chave == chave }
    }

    /** Toggle: se já existe, remove; senão, adiciona. Mantém ordem do mais recente. */
    fun toggle(fav: Favorito) {
        val atual = _favoritos.value
        val existe = atual.any { it.chave == fav.chave }
        val novo = if (existe) {
            atual.filterNot { it.chave == fav.chave }
        } else {
            atual + fav
        }
        // A new entry is appended, then the sort moves it first when its addedAt is the newest.
        persist(novo.sortedByDescending { it.addedAt })
    }

    /** Remove por chave. */
    fun remover(chave: String) {
        persist(_favoritos.value.filterNot { it.chave == chave })
    }
}
