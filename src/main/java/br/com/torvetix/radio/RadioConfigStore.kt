/*
 * Stores the radio's settings in the private "radio_config" SharedPreferences: each property reads
 * with a fallback default and writes at once with apply(). The alarm list lives as one JSON array
 * string, and every save through gravarAlarmes runs espelharProximo, which copies the active alarm
 * that fires soonest into the single `desp_*` fields. salvarSlotCompose goes the other way: it
 * writes `desp_*`, then rebuilds the list around the ID_COMPOSE entry, so `desp_*` is mirrored
 * again from the list afterwards.
 */
package br.com.torvetix.radio

import android.content.Context
import android.content.SharedPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import org.json.JSONArray

/**
 * Persiste as escolhas do rádio (estação, idioma, perseguidora, despertador).
 *
 * `desp_*` = espelho do próximo alarme ativo da lista Compose.
 */
@Singleton
class RadioConfigStore @Inject constructor(@ApplicationContext context: Context) {

  private val prefs: SharedPreferences = context.getSharedPreferences("radio_config", Context.MODE_PRIVATE)

  var estacaoId: String
    get() = prefs.getString("estacao", Estacao.Cultura.id) ?: Estacao.Cultura.id
    set(v) { prefs.edit().putString("estacao", v).apply() }

  /** Estações ativadas. Mínimo 1: um conjunto vazio grava a estação atual. */
  var estacoesAtivas: Set<String>
    get() = prefs.getStringSet("estacoes_ativas", null) ?: setOf(estacaoId)
    set(v) {
      // This keeps the stored set from ever being empty.
      val limpo = if (v.isEmpty()) setOf(estacaoId) else v
      prefs.edit().putStringSet("estacoes_ativas", limpo).apply()
    }

  var idiomaId: String
    get() = prefs.getString("idioma", ModoIdioma.PT.id) ?: ModoIdioma.PT.id
    set(v) { prefs.edit().putString("idioma", v).apply() }

  var perseguidoraOn: Boolean
    get() = prefs.getBoolean("perseguidora", false)
    set(v) { prefs.edit().putBoolean("perseguidora", v).apply() }

  var despertadorAtivo: Boolean
    get() = prefs.getBoolean("desp_on", false)
    set(v) { prefs.edit().putBoolean("desp_on", v).apply() }

  var despertadorHora: Int
    get() = prefs.getInt("desp_hora", 7)
    set(v) { prefs.edit().putInt("desp_hora", v).apply() }

  var despertadorMinuto: Int
    get() = prefs.getInt("desp_min", 0)
    set(v) { prefs.edit().putInt("desp_min", v).apply() }

  /** Modos tocados ao disparar (ex.: hora / estacao / musica). */
  var despertadorModos: Set<String>
    get() = prefs.getStringSet("desp_modos", setOf("hora", "estacao")) ?: setOf("hora", "estacao")
    set(v) { prefs.edit().putStringSet("desp_modos", v).apply() }

  /** URI (string) do áudio usado no modo "musica". */
  var despertadorAudioUri: String
    get() = prefs.getString("desp_audio_uri", "") ?: ""
    set(v) { prefs.edit().putString("desp_audio_uri", v).apply() }

  var alarmesJson: String
    get() = prefs.getString("desp_lista_json", "[]") ?: "[]"
    set(v) { prefs.edit().putString("desp_lista_json", v).apply() }

  /**
   * Any parse error, such as a corrupt string, yields an empty list instead of throwing, and array
   * entries that are not JSON objects are skipped.
   */
  fun lerAlarmes(): List<DespertadorAlarme> = try {
    val arr = JSONArray(alarmesJson)
    (0 until arr.length()).mapNotNull { i ->
      arr.optJSONObject(i)?.let { DespertadorAlarme.fromJson(it) }
    }
  } catch (e: Exception) {
    emptyList()
  }

  fun gravarAlarmes(lista: List<DespertadorAlarme>) {
    val arr = JSONArray()
    lista.forEach { arr.put(it.toJson()) }
    alarmesJson = arr.toString()
    // Mantém `desp_*` coerente com a lista Compose.
    espelharProximo(lista)
  }

  /** IDs dos alarmes já agendados no sistema. */
  var idsAgendadosAlarmClock: Set<String>
    get() = prefs.getStringSet("desp_ids_agendados", emptySet()) ?: emptySet()
    set(v) { prefs.edit().putStringSet("desp_ids_agendados", v).apply() }

  /** Espelha em `desp_*` o despertador ativo com o disparo mais próximo; sem nenhum, desliga `desp_on`. */
  fun espelharProximo(lista: List<DespertadorAlarme> = lerAlarmes()) {
    val agora = System.currentTimeMillis()
    // For example, active alarms due in 2 h and in 30 min give the 30 min one; minByOrNull keeps
    // the first of equal times.
    val prox = lista.filter { it.ativo }
      .map { a -> a to proximoDisparoMs(a.hora, a.minuto, a.diasSemana, agora) }
      .minByOrNull { it.second } ?: run {
        // Only `desp_on` changes here; hour, minute, modes and audio keep their last values.
        despertadorAtivo = false
        return
      }
    val a = prox.first
    despertadorAtivo = true
    despertadorHora = a.hora
    despertadorMinuto = a.minuto
    despertadorModos = a.modos
    despertadorAudioUri = a.audioUri
    // A null station on the alarm leaves the current station as it is.
    a.estacaoId?.let { estacaoId = it }
  }

  /** Grava o editor `desp_*` e substitui o slot Compose na lista de alarmes. */
  fun salvarSlotCompose(
    ativo: Boolean,
    hora: Int,
    min: Int,
    modos: Set<String>,
    audioUri: String = despertadorAudioUri,
  ) {
    despertadorAtivo = ativo
    despertadorHora = hora
    despertadorMinuto = min
    // Empty modes become hora+estacao; {"hora"} with a blank audioUri becomes {"hora","estacao"},
    // but stays {"hora"} when a URI is set.
    val m =
      if (modos.isEmpty()) {
        setOf("hora", "estacao")
      } else if (!modos.contains("estacao") && !modos.contains("musica") && audioUri.isBlank()) {
        modos + "estacao"
      } else {
        modos
      }
    despertadorModos = m
    despertadorAudioUri = audioUri
    // Turning the editor off clears the whole list, not only the Compose slot, and the mirror then
    // sets `desp_on` to false.
    if (!ativo) {
      gravarAlarmes(emptyList())
      return
    }
    // Dropping the old slot first keeps at most one ID_COMPOSE entry; other alarms stay.
    val atual = lerAlarmes().filter { it.id != ID_COMPOSE }
    val slot =
      DespertadorAlarme(
        id = ID_COMPOSE,
        ativo = true,
        hora = hora,
        minuto = min,
        diasSemana = emptyList(),
        modos = m,
        estacaoId = estacaoId,
        audioUri = audioUri,
        nome = "Despertador rádio",
      )
    // The save re-mirrors `desp_*`, so another alarm that fires earlier overwrites the values just
    // written.
    gravarAlarmes(atual + slot)
  }

  companion object {
    const val ID_COMPOSE = "compose_slot"
  }
}
