/*
 * Holds the admin screen's state as read-only StateFlows backed by private mutable ones, and
 * exposes actions that each launch a coroutine in viewModelScope and return its Job. carregarTudo
 * runs at construction: it fetches the current uuid and role and raises the finished flag, and
 * only if the repository accepts that role as moderator does it fetch the dashboard, pending
 * queue, plans, configs, analytics, revenue and catalog, one after another. Each action calls one
 * repository mutation and then refetches only the list it touched. Photos are not part of
 * carregarTudo and are filled only through recarregarFotos.
 */
package br.com.torvetix.ui.screens.admin

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torvetix.data.repository.AdminRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Hub admin · estado e acoes de moderacao, planos, configs e fotos.
 * So carrega os dados de gestao quando a role atual e de moderador.
 */
@HiltViewModel
class AdminViewModel @Inject constructor(
    private val repo: AdminRepository,
) : ViewModel() {

    /**
     * Stays null until the first carregarTudo run has fetched it, and it is the value later passed
     * to isModerator.
     */
    private val _role = MutableStateFlow<String?>(null)
    val role: StateFlow<String?> = _role.asStateFlow()

    private val _uuidAtual = MutableStateFlow<String?>(null)
    val uuidAtual: StateFlow<String?> = _uuidAtual.asStateFlow()

    /** `true` depois que meuUuid() e minhaRole() retornaram em carregarTudo();
     *  volta a `false` no inicio de cada rodada. */
    private val _carregamentoTerminou = MutableStateFlow(false)
    val carregamentoTerminou: StateFlow<Boolean> = _carregamentoTerminou.asStateFlow()

    // ---------- Dashboard ----------
    private val _dashboard = MutableStateFlow<AdminRepository.Dashboard?>(null)
    val dashboard: StateFlow<AdminRepository.Dashboard?> = _dashboard.asStateFlow()

    // ---------- Mod queue ----------
    private val _modPendentes = MutableStateFlow<List<AdminRepository.ModItem>>(emptyList())
    val modPendentes: StateFlow<List<AdminRepository.ModItem>> = _modPendentes.asStateFlow()

    // ---------- Planos ----------
    private val _planos = MutableStateFlow<List<AdminRepository.Plano>>(emptyList())
    val planos: StateFlow<List<AdminRepository.Plano>> = _planos.asStateFlow()

    // ---------- Config ----------
    private val _configs = MutableStateFlow<List<AdminRepository.ConfigItem>>(emptyList())
    val configs: StateFlow<List<AdminRepository.ConfigItem>> = _configs.asStateFlow()

    // ---------- Analytics ----------
    private val _analytics = MutableStateFlow<List<AdminRepository.AnalyticsCidade>>(emptyList())
    val analytics: StateFlow<List<AdminRepository.AnalyticsCidade>> = _analytics.asStateFlow()

    private val _receitaPaginas = MutableStateFlow<List<AdminRepository.ReceitaPagina>>(emptyList())
    val receitaPaginas: StateFlow<List<AdminRepository.ReceitaPagina>> = _receitaPaginas.asStateFlow()

    // ---------- Fotos ----------
    private val _fotos = MutableStateFlow<List<AdminRepository.FotoAdmin>>(emptyList())
    val fotos: StateFlow<List<AdminRepository.FotoAdmin>> = _fotos.asStateFlow()

    // ---------- Catalogo ----------
    private val _catalogo = MutableStateFlow<List<AdminRepository.LocalCatalogo>>(emptyList())
    val catalogo: StateFlow<List<AdminRepository.LocalCatalogo>> = _catalogo.asStateFlow()

    init { carregarTudo() }

    /**
     * Calling this again starts a separate coroutine without cancelling an earlier one.
     */
    fun carregarTudo() = viewModelScope.launch {
        _carregamentoTerminou.value = false
        _uuidAtual.value = repo.meuUuid()
        _role.value = repo.minhaRole()
        // Set before the moderator check and the management fetches, so a true value only means
        // uuid and role are known, not that the lists are filled.
        _carregamentoTerminou.value = true
        // For a non-moderator role nothing below runs, and the management flows keep whatever they
        // already held, which is empty or null on the first run.
        if (!repo.isModerator(_role.value)) return@launch  // gatekeeping
        _dashboard.value = repo.dashboard()
        _modPendentes.value = repo.filaModeracao("pendente")
        _planos.value = repo.listarPlanos()
        _configs.value = repo.listarConfigs()
        _analytics.value = repo.analyticsCidades30d()
        _receitaPaginas.value = repo.receitaPorPagina30d()
        _catalogo.value = repo.catalogoLocais()
    }

    // ---------- Mod actions ----------
    fun aprovar(id: String) = viewModelScope.launch {
        repo.aprovar(id)
        // The pending queue is fetched again rather than edited locally, so the list shows what
        // the repository returns after the change.
        _modPendentes.value = repo.filaModeracao("pendente")
    }
    fun rejeitar(id: String, motivo: String) = viewModelScope.launch {
        repo.rejeitar(id, motivo)
        _modPendentes.value = repo.filaModeracao("pendente")
    }

    // ---------- Foto actions ----------
    fun bloquearFoto(id: String, motivo: String) = viewModelScope.launch {
        // recarregarFotos runs with no arguments, so estado and cidade are null and any filter
        // from an earlier recarregarFotos call is not kept.
        repo.bloquearFoto(id, motivo); recarregarFotos()
    }
    fun reativarFoto(id: String) = viewModelScope.launch {
        repo.reativarFoto(id); recarregarFotos()
    }
    fun adicionarFoto(
        estado: String, cidade: String, sublocal: String?, url: String, atribuicao: String
    ) = viewModelScope.launch {
        repo.adicionarFoto(estado, cidade, sublocal, url, atribuicao)
        recarregarFotos()
    }
    /**
     * Null estado or cidade is passed straight to listarFotos, and this is the only place that
     * writes _fotos.
     */
    fun recarregarFotos(estado: String? = null, cidade: String? = null) =
        viewModelScope.launch { _fotos.value = repo.listarFotos(estado, cidade) }

    // ---------- Plano actions ----------
    fun atualizarPlano(
        codigo: String, nome: String?, descricao: String?, beneficios: List<String>?,
        mensal: Double?, anual: Double?, ativo: Boolean, destaque: Boolean
    ) = viewModelScope.launch {
        // The nullable fields are passed through unchanged, while ativo and destaque always carry
        // a value.
        repo.atualizarPlano(codigo, nome, descricao, beneficios, mensal, anual, ativo, destaque)
        _planos.value = repo.listarPlanos()
    }

    // ---------- Config actions ----------
    fun atualizarConfig(chave: String, valorJson: String) = viewModelScope.launch {
        // valorJson is forwarded as a plain string and is not parsed or checked here, after which
        // the whole config list is fetched again.
        repo.atualizarConfig(chave, valorJson)
        _configs.value = repo.listarConfigs()
    }
}
