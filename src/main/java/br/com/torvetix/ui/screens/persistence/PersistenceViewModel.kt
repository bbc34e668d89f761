package br.com.torvetix.ui.screens.persistence

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torvetix.data.repository.UserProfileRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Fluxo da persistência de dados:
 *
 *  1. TermoLgpd — exibe o termo; ao aceitar, segue para o formulário.
 *  2. Formulario — Nome, E-mail, CPF, RG, Telefone, Cidade, Estado.
 *  3. ConfirmandoEmail — um código de confirmação é gerado e exposto em codigoSimulado;
 *     o usuário digita o código; se correto, ativa a persistência.
 *  4. Concluido — perfil salvo e e-mail confirmado.
 */
@HiltViewModel
class PersistenceViewModel @Inject constructor(
    private val repo: UserProfileRepository
) : ViewModel() {

    private val _etapa = MutableStateFlow(PersistenceEtapa.TermoLgpd)
    val etapa: StateFlow<PersistenceEtapa> = _etapa.asStateFlow()

    private val _status = MutableStateFlow<String?>(null)
    val status: StateFlow<String?> = _status.asStateFlow()

    private val _erro = MutableStateFlow<String?>(null)
    val erro: StateFlow<String?> = _erro.asStateFlow()

    /** Código de confirmação simulado (modo demo), exposto em vez de ser enviado por e-mail. */
    private val _codigoSimulado = MutableStateFlow<String?>(null)
    val codigoSimulado: StateFlow<String?> = _codigoSimulado.asStateFlow()

    private val _perfil = MutableStateFlow<UserProfileRepository.UserProfile?>(null)
    val perfil: StateFlow<UserProfileRepository.UserProfile?> = _perfil.asStateFlow()

    init {
        // Na abertura da tela: se já existe perfil E-mail confirmado, vai direto ao fim.
        viewModelScope.launch {
            repo.get().onSuccess {
                _perfil.value = it
                if (it?.emailConfirmado == true) {
                    _etapa.value = PersistenceEtapa.Concluido
                }
            }
        }
    }

    fun aceitarTermo() {
        _erro.value = null
        _etapa.value = PersistenceEtapa.Formulario
    }

    fun enviarFormulario(
        nome: String,
        email: String,
        cpf: String,
        rg: String,
        telefone: String?,
        cidade: String?,
        estado: String?
    ) {
        _erro.value = null
        _status.value = "Salvando..."
        viewModelScope.launch {
            repo.salvar(nome, email, cpf, rg, telefone, cidade, estado)
                .onSuccess {
                    // Gera o código de confirmação
                    _status.value = "Enviando código…"
                    repo.gerarCodigoEmail()
                        .onSuccess { codigo ->
                            _codigoSimulado.value = codigo
                            _status.value = null
                            _etapa.value = PersistenceEtapa.ConfirmandoEmail
                        }
                        .onFailure {
                            _erro.value = "Erro ao gerar código: ${it.message?.take(120)}"
                            _status.value = null
                        }
                }
                .onFailure {
                    _erro.value = it.message?.take(200) ?: "Erro ao salvar"
                    _status.value = null
                }
        }
    }

    fun confirmarCodigo(codigo: String) {
        _erro.value = null
        _status.value = "Confirmando..."
        viewModelScope.launch {
            repo.confirmarEmail(codigo.trim())
                .onSuccess { ok ->
                    if (ok) {
                        _status.value = "Persistência ativada!"
                        _etapa.value = PersistenceEtapa.Concluido
                        // recarrega perfil
                        repo.get().onSuccess { _perfil.value = it }
                    } else {
                        _erro.value = "Código errado — tenta de novo."
                        _status.value = null
                    }
                }
                .onFailure {
                    _erro.value = "Erro: ${it.message?.take(120)}"
                    _status.value = null
                }
        }
    }

    fun reenviarCodigo() {
        // Gera um novo código e atualiza a tela
        viewModelScope.launch {
            _status.value = "Gerando novo código…"
            repo.gerarCodigoEmail()
                .onSuccess { codigo ->
                    _codigoSimulado.value = codigo
                    _status.value = "Código renovado."
                }
                .onFailure {
                    _erro.value = "Falhou: ${it.message?.take(120)}"
                    _status.value = null
                }
        }
    }

    fun voltarParaTermo() {
        _etapa.value = PersistenceEtapa.TermoLgpd
        _erro.value = null
    }

    fun voltarParaFormulario() {
        _etapa.value = PersistenceEtapa.Formulario
    }
}
