/*
 * Holds the notification settings screen's state and turns user edits into saved preferences and
 * scheduled notifications. Preferences come from the store as a StateFlow. Each mutating call
 * reads the current snapshot, saves an edited copy through the store, then schedules or cancels
 * work with NotifScheduler. Sublocal choices are loaded separately from the locality repository.
 */
package br.com.torvetix.ui.screens.notif

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torvetix.data.notif.NotifCategory
import br.com.torvetix.data.notif.NotifFrequency
import br.com.torvetix.data.notif.NotifPrefs
import br.com.torvetix.data.notif.NotifPrefsStore
import br.com.torvetix.data.notif.NotifSubscription
import br.com.torvetix.data.repository.LocalidadeRepository
import br.com.torvetix.notifications.NotifScheduler
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

@HiltViewModel
class NotifSettingsViewModel @Inject constructor(
    @ApplicationContext private val ctx: Context,
    private val store: NotifPrefsStore,
    private val localidadeRepo: LocalidadeRepository
) : ViewModel() {

    /**
     * Eagerly starts collecting at once, so the mutators read a live snapshot; until the store
     * first emits, they see a default NotifPrefs().
     */
    val prefs: StateFlow<NotifPrefs> = store.prefs.stateIn(viewModelScope, SharingStarted.Eagerly, NotifPrefs())

    // Sublocais disponíveis (preenchidos via loadSublocais)
    private val _sublocais = MutableStateFlow<List<String>>(emptyList())
    val sublocais: StateFlow<List<String>> = _sublocais.asStateFlow()

    /** Carrega lista de sublocais de endereço para um (UF, cidade). */
    fun loadSublocais(estado: String, cidade: String): Job = viewModelScope.launch {
        // Blank input clears the choices without querying the repository.
        if (estado.isBlank() || cidade.isBlank()) {
            _sublocais.value = emptyList()
            return@launch
        }
        // The list changes only on success; on failure the previous list stays. Example: "Centro",
        // null, " ", "Centro", "Bairro" becomes "Bairro", "Centro".
        localidadeRepo.getByCidade(estado, cidade).onSuccess { list ->
            _sublocais.value = list.mapNotNull { it.sublocal?.takeIf { s -> s.isNotBlank() } }
                .distinct()
                .sorted()
        }
    }

    fun toggleEnabled(on: Boolean) = viewModelScope.launch {
        val current = prefs.value
        val next = current.copy(enabled = on)
        store.save(next)
        // Disabling cancels each subscription's notifications by id but keeps the subscriptions
        // saved, so enabling again can reschedule them all.
        if (on) NotifScheduler.scheduleAll(ctx, next.subscriptions)
        else next.subscriptions.forEach { NotifScheduler.cancelOne(ctx, it.id) }
    }

    fun markFirstRunDone() = viewModelScope.launch {
        // Only the flag: a save from prefs.value here would undo a toggleEnabled still in flight.
        store.setFirstRunDone()
    }

    fun addOrUpdate(sub: NotifSubscription) = viewModelScope.launch {
        val list = prefs.value.subscriptions.toMutableList()
        // A matching id is replaced in place, keeping its position; otherwise the subscription is
        // appended.
        val idx = list.indexOfFirst { it.id == sub.id }
        if (idx >= 0) list[idx] = sub else list.add(sub)
        val next = prefs.value.copy(subscriptions = list)
        store.save(next)
        // While notifications are disabled, the change is saved but nothing is scheduled.
        if (next.enabled) NotifScheduler.scheduleOne(ctx, sub)
    }

    fun remove(subId: String) = viewModelScope.launch {
        val list = prefs.value.subscriptions.filterNot { it.id == subId }
        store.save(prefs.value.copy(subscriptions = list))
        // Cancelling runs even when notifications are disabled.
        NotifScheduler.cancelOne(ctx, subId)
    }

    /**
     * A fresh random UUID means addOrUpdate always appends rather than replaces.
     */
    fun newSubscription(
        estado: String,
        cidade: String,
        sublocal: String? = null,
        tipo: String? = null,
        categories: Set<NotifCategory> = setOf(NotifCategory.ALL),
        frequency: NotifFrequency = NotifFrequency.ONCE_DAY
    ) = addOrUpdate(
        NotifSubscription(
            id = UUID.randomUUID().toString(),
            estado = estado,
            cidade = cidade,
            sublocal = sublocal,
            tipo = tipo,
            categories = categories,
            frequency = frequency
        )
    )
}
