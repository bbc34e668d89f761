package br.com.torvetix.security.lock

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Gerencia o estado de bloqueio do app (setup/PIN) e trava de novo
 * após o app ficar em segundo plano além do timeout.
 */
class AppLockManager @Inject constructor(
    private val store: AppLockStore,
) : DefaultLifecycleObserver {

    enum class Estado { DESTRAVADO, TRAVADO, SETUP_NECESSARIO }

    private val _estado = MutableStateFlow(estadoInicial())
    val estado: StateFlow<Estado> = _estado.asStateFlow()

    private var backgroundedAt: Long = 0L

    private fun estadoInicial(): Estado = when {
        !store.setupCompleto -> Estado.SETUP_NECESSARIO
        // Sem PIN configurado não há o que bloquear.
        !store.pinConfigurado() -> Estado.DESTRAVADO
        else -> Estado.TRAVADO
    }

    fun destravar() { _estado.value = Estado.DESTRAVADO }
    fun travar()    { _estado.value = Estado.TRAVADO }

    fun marcarSetupConcluido() {
        store.setupCompleto = true
        _estado.value = Estado.DESTRAVADO
    }

    /** Recalcula o estado a partir do que está salvo no store. */
    fun invalidar() {
        _estado.value = when {
            !store.setupCompleto -> Estado.SETUP_NECESSARIO
            store.pinConfigurado() -> Estado.TRAVADO
            else -> Estado.DESTRAVADO
        }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        if (backgroundedAt == 0L) return
        val elapsed = System.currentTimeMillis() - backgroundedAt
        if (elapsed >= store.timeoutMs && store.setupCompleto && store.pinConfigurado()) {
            _estado.value = Estado.TRAVADO
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        backgroundedAt = System.currentTimeMillis()
    }
}
