/*
 * Keeps one UserProfile as JSON under a single DataStore key and exposes it as a Flow, which falls
 * back to a default profile when the key is absent or unreadable. aplicar and marcarDesistencia
 * share a mutex, so each reads the latest profile, changes a copy, stamps atualizadoEm and writes
 * it back. reset simply overwrites the stored value with a default profile.
 */
package br.com.torvetix.data.profile

import android.content.Context
import androidx.datastore.preferences.core.edit
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Armazena o perfil local da usuária usando Preferences DataStore.
 */
@Singleton
class UserProfileStore @Inject constructor(
    @ApplicationContext private val ctx: Context,
) {
    /**
     * Serializes the read-modify-write steps so two concurrent updates cannot both read the same
     * old profile and lose one change.
     */
    private val mutex = Mutex()
    val profile: Flow<UserProfile> = ctx.profileStore.data.map { prefs ->
        val raw = prefs[KEY] ?: return@map UserProfile()
        // Corrupt or incompatible JSON yields a default profile instead of an error in the flow.
        runCatching { json.decodeFromString(UserProfile.serializer(), raw) }.getOrDefault(UserProfile())
    }

    /** Lê o perfil atual. */
    suspend fun current(): UserProfile = profile.first()

    /** Aplica lista de fatos ao perfil e devolve o perfil resultante. */
    suspend fun aplicar(fatos: List<Fato>): UserProfile {
        // An empty list returns the stored profile without locking, writing or touching
        // atualizadoEm.
        if (fatos.isEmpty()) return current()
        return mutex.withLock {
            val atual = current()
            var novo = atual

            for (fato in fatos) {
                // Facts fold in order onto the running copy, and the list categories append a
                // value only when it is absent, so repeated facts add no duplicates.
                novo = when (fato.categoria) {
                    // An unknown key keeps the profile unchanged, and a non-numeric
                    // familia_tamanho such as "dois" reaches continue, which skips only that fact.
                    Fato.Categoria.familia -> when (fato.chave) {
                        "familia_tamanho" -> novo.copy(
                            familiaTamanho = fato.valor.toIntOrNull() ?: continue,
                        )
                        "tem_filhos" -> novo.copy(temFilhos = fato.valor == "true")
                        else -> novo
                    }
                    Fato.Categoria.rotina -> novo.copy(
                        rotina = if (fato.valor in novo.rotina) novo.rotina
                                 else novo.rotina + fato.valor
                    )
                    Fato.Categoria.gostos -> novo.copy(
                        gostos = if (fato.valor in novo.gostos) novo.gostos
                                 else novo.gostos + fato.valor
                    )
                    Fato.Categoria.compras_mes -> novo.copy(
                        comprasMes = if (fato.valor in novo.comprasMes) novo.comprasMes
                                     else novo.comprasMes + fato.valor
                    )
                    Fato.Categoria.planos_futuros -> novo.copy(
                        wishlist = if (fato.valor in novo.wishlist) novo.wishlist
                                   else novo.wishlist + fato.valor
                    )
                }
            }
            // The timestamp is set once per call, after all facts, and the write happens while the
            // lock is held.
            novo = novo.copy(atualizadoEm = System.currentTimeMillis())
            ctx.profileStore.edit { it[KEY] = json.encodeToString(UserProfile.serializer(), novo) }
            novo
        }
    }

    /** Reduz o score de honestidade em [delta], sem passar de zero. */
    suspend fun marcarDesistencia(delta: Int = 5) {
        mutex.withLock {
            val atual = current()
            // For example, a score of 3 with the default delta of 5 becomes 0, not -2.
            val novo = atual.copy(
                honestidadeScore = (atual.honestidadeScore - delta).coerceAtLeast(0),
                atualizadoEm = System.currentTimeMillis(),
            )
            ctx.profileStore.edit {
                it[KEY] = json.encodeToString(UserProfile.serializer(), novo)
            }
        }
    }

    /** Apaga todo o perfil, gravando um perfil vazio. */
    suspend fun reset() {
        // A default profile is encoded and written, so readers see the same default they would get
        // from a missing key.
        ctx.profileStore.edit {
            it[KEY] = json.encodeToString(UserProfile.serializer(), UserProfile())
        }
    }
}
