package br.com.torvetix.ui.screens.radio

import android.content.Context
import androidx.lifecycle.ViewModel
import br.com.torvetix.radio.DespertadorAgendador
import br.com.torvetix.radio.Estacao
import br.com.torvetix.radio.ModoIdioma
import br.com.torvetix.radio.RadioConfigStore
import br.com.torvetix.radio.RadioPlaybackController
import br.com.torvetix.radio.RadioPlaybackState
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.StateFlow

@HiltViewModel
class RadioViewModel @Inject constructor(
    @ApplicationContext private val context: Context,
    private val controller: RadioPlaybackController,
    private val configStore: RadioConfigStore,
) : ViewModel() {

    val state: StateFlow<RadioPlaybackState> = controller.state

    fun conectar() = controller.garantirConexao()

    fun togglePlay() = controller.togglePlay()
    fun proximo() = controller.proximo()
    fun trocarEstacao(e: Estacao) {
        // Picking a station makes it the only active one. It is saved before the controller
        // switches.
        configStore.estacaoId = e.id
        configStore.estacoesAtivas = setOf(e.id)
        controller.trocarEstacao(e)
    }
    fun toggleEstacao(e: Estacao) {
        // The controller toggles first. The saved active set is then read back from controller
        // state after the toggle.
        controller.toggleEstacao(e)
        configStore.estacoesAtivas = controller.state.value.estacoes.map { it.id }.toSet()
    }
    fun trocarIdioma(m: ModoIdioma) {
        configStore.idiomaId = m.id
        controller.trocarIdioma(m)
    }
    fun togglePerseguidora() {
        // Like toggleEstacao: the saved flag is read back from controller state after the toggle.
        controller.togglePerseguidora()
        configStore.perseguidoraOn = controller.state.value.perseguidoraOn
    }

    // Despertador (persistido no RadioConfigStore)
    fun despertadorOn(): Boolean = configStore.despertadorAtivo
    fun despertadorHora(): Int = configStore.despertadorHora
    fun despertadorMinuto(): Int = configStore.despertadorMinuto
    fun despertadorModos(): Set<String> = configStore.despertadorModos

    /**
     * The edit goes into the Compose slot of the alarm list (off clears the list) before
     * scheduling, because agendar schedules from that list.
     */
    fun salvarDespertador(ativo: Boolean, hora: Int, min: Int, modos: Set<String>) {
        configStore.salvarSlotCompose(ativo, hora, min, modos)
        // Called even when ativo is false, so the removed alarms are cancelled.
        DespertadorAgendador.agendar(context, configStore)
    }
}
