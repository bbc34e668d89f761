package br.com.torvetix.radio

/**
 * Defaults match RadioConfigStore's fallbacks: Cultura as the only station, PT, perseguidora off.
 */
data class RadioPlaybackState(
  val estacao: Estacao = Estacao.Cultura,
  /** Estações que o usuário ativou. */
  val estacoes: Set<Estacao> = setOf(Estacao.Cultura),
  val idioma: ModoIdioma = ModoIdioma.PT,
  val tocando: Boolean = false,
  val carregando: Boolean = false,
  val blocoAtual: RadioBloco? = null,
  val proximos: List<RadioBloco> = emptyList(),
  val cidade: String? = null,
  val perseguidoraOn: Boolean = false,
  val erro: String? = null,
  val ativada: Boolean = false,
)
