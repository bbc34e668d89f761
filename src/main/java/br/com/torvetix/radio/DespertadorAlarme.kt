package br.com.torvetix.radio

import org.json.JSONArray
import org.json.JSONObject

/**
 * Modelo do despertador do App nativo. Formato JSON compatível com o item do PWA
 * para haver migração suave do PWA → nativo.
 *
 * Modos de conteúdo (combináveis):
 *  - "hora"     anuncia o horário claro antes do áudio
 *  - "estacao"  toca a rádio (ou o áudio salvo, se houver)
 *  - "tempo"    relato meteorológico
 *  - "noticias" resumo de notícias
 *  - "musica"   há um áudio do celular salvo
 *
 * audioUri: URI de um áudio do celular.
 * som:      som do disparo, um de SOM_RADIO, SOM_NOTICIAS ou SOM_TOQUE
 *           (qualquer outro valor vira SOM_RADIO).
 * Crie um despertador pra cada horário/estação que quiser.
 */
data class DespertadorAlarme(
    val id: String,
    val ativo: Boolean = true,
    val hora: Int = 7,
    val minuto: Int = 0,
    val diasSemana: List<Int> = emptyList(),        // Calendar.DAY_OF_WEEK, vazio = todo dia
    val modos: Set<String> = setOf("hora", "estacao"),
    val estacaoId: String? = null,
    val idioma: String = "pt",
    val audioUri: String = "",
    // Etiqueta informativa ("Trabalho", "Academia") identificando pra que serve o
    // despertador; "" = sem nome. Serve pra diferenciar alarmes parecidos.
    val nome: String = "",
    // Som do disparo (independente de sonecaMins, que e tempo).
    // Ver SOM_RADIO/SOM_NOTICIAS/SOM_TOQUE. Default "radio".
    val som: String = SOM_RADIO,
    // Soneca: quantos minutos a tela de despertar adia o alarme quando a pessoa
    // bate "Soneca". Default 10. 1..60.
    val sonecaMins: Int = 10
) {
    fun temAudioCustom() = audioUri.isNotBlank()

    /** Toca a rádio? — sim se o modo "estação" estiver marcado, ou se não houver
     *  áudio custom (fallback: sem áudio definido, toca a rádio padrão). */
    fun tocaRadio() = "estacao" in modos || !temAudioCustom()

    fun toJson(): JSONObject = JSONObject().apply {
        put("id", id)
        put("ativo", ativo)
        put("hora", hora)
        put("minuto", minuto)
        put("diasSemana", JSONArray(diasSemana))
        put("modos", JSONArray(modos.toList()))
        put("estacaoId", estacaoId ?: JSONObject.NULL)
        put("idioma", idioma)
        put("audioUri", audioUri)
        put("nome", nome)
        put("som", som)
        put("sonecaMins", sonecaMins)
    }

    companion object {
        // Os 3 sons do despertador. RADIO = a estacao ao vivo no horario (padrao).
        const val SOM_RADIO = "radio"
        const val SOM_NOTICIAS = "noticias"
        const val SOM_TOQUE = "toque"

        fun fromJson(o: JSONObject): DespertadorAlarme {
            val dias = mutableListOf<Int>()
            o.optJSONArray("diasSemana")?.let { a -> for (i in 0 until a.length()) dias.add(a.optInt(i)) }
            val modos = mutableSetOf<String>()
            o.optJSONArray("modos")?.let { a ->
                for (i in 0 until a.length()) {
                    val m = a.optString(i)
                    if (m.isNotBlank()) modos.add(m)
                }
            }
            // A list that is missing or holds only blanks gets the same default as the
            // constructor.
            if (modos.isEmpty()) modos.addAll(setOf("hora", "estacao"))
            // Sem "musica", sem áudio gravado e sem o modo "estacao": marcá-lo
            // garante o fallback (toca a rádio).
            if ("musica" !in modos && o.optString("audioUri").isBlank() && "estacao" !in modos) {
                modos.add("estacao")
            }
            return DespertadorAlarme(
                id = o.optString("id", "a" + System.currentTimeMillis()),
                ativo = o.optBoolean("ativo", true),
                hora = o.optInt("hora", 7).coerceIn(0, 23),
                minuto = o.optInt("minuto", 0).coerceIn(0, 59),
                diasSemana = dias,
                modos = modos,
                estacaoId = o.optString("estacaoId").takeIf { it.isNotBlank() && it != "null" },
                idioma = o.optString("idioma", "pt").ifBlank { "pt" },
                audioUri = o.optString("audioUri", ""),
                nome = o.optString("nome", ""),
                som = somValido(o.optString("som", "")),
                sonecaMins = o.optInt("sonecaMins", 10).coerceIn(1, 60)
            )
        }

        fun somValido(v: String?): String {
            // Trimmed and case-insensitive, so " Toque " gives SOM_TOQUE. Null or unknown values
            // give SOM_RADIO.
            val s = v?.trim()?.lowercase()
            return when (s) {
                SOM_NOTICIAS -> SOM_NOTICIAS
                SOM_TOQUE -> SOM_TOQUE
                else -> SOM_RADIO
            }
        }

        fun fromPwaItem(o: JSONObject): DespertadorAlarme? {
            val ativo = o.optBoolean("ativo", true)
            // Without a top-level "hora", this uses the first "horarios" entry, either an object's
            // "hora" or a plain string, and falls back to "07:00".
            val horaStr = o.optString("hora", "")
                .ifBlank { o.optJSONArray("horarios")?.let { a -> a.optJSONObject(0)?.optString("hora") ?: a.optString(0) }?.takeIf { it.isNotBlank() } ?: "07:00" }
            val partes = horaStr.trim().split(":")
            // Text with no ":" gives no alarm. Out-of-range numbers are clamped instead, so
            // "25:70" becomes 23:59.
            if (partes.size < 2) return null
            val h = partes[0].toIntOrNull()?.coerceIn(0, 23) ?: return null
            val m = partes[1].toIntOrNull()?.coerceIn(0, 59) ?: return null
            val repete = o.optJSONObject("repete")
            val dias = mutableListOf<Int>()
            // Only the "semana" repeat type keeps its days. Any other type, or no "repete", leaves
            // the list empty, which means every day.
            if (repete != null && repete.optString("tipo", "semana") == "semana") {
                repete.optJSONArray("dias")?.let { a -> for (i in 0 until a.length()) dias.add(a.optInt(i)) }
            }
            val modoPwa = o.optString("modo", "radio").ifBlank { "radio" }
            val assuntos = mutableListOf<String>()
            o.optJSONArray("assuntos")?.let { a -> for (i in 0 until a.length()) assuntos.add(a.optString(i)) }
            // Migrated items always start with hora and estacao. The checks below only add modes
            // and never remove any.
            val modos = mutableSetOf("hora", "estacao")
            // Pré-seleciona automaticamente os módulos de conteúdo conforme os "assuntos" salvos,
            // para que alarmes migrados já venham com Notícias, Tempo etc. marcados.
            if (assuntos.any { it == "tempo" || it == "ondas" || it == "lua" }) {
                modos.add("tempo")
            }
            if (assuntos.any { it == "jornal" || it == "promocoes" || it == "eventos" || it == "coletiva" }) {
                modos.add("noticias")
            }
            if (modoPwa == "resumao") {
                modos.add("noticias")
                modos.add("tempo")
            }
            // "audioUri" wins over "musicaUri" when both are present.
            val audio = o.optString("audioUri", o.optString("musicaUri", ""))
            if (audio.isNotBlank()) modos.add("musica")
            return DespertadorAlarme(
                id = o.optString("id", "a" + System.currentTimeMillis()),
                ativo = ativo,
                hora = h,
                minuto = m,
                diasSemana = dias,
                modos = modos,
                estacaoId = o.optString("estacao").takeIf { it.isNotBlank() },
                idioma = o.optString("idioma", "pt").ifBlank { "pt" },
                audioUri = audio,
                nome = o.optString("nome", ""),
                som = somValido(o.optString("som", "").ifBlank { if (modoPwa == "resumao") SOM_NOTICIAS else "" }),
                sonecaMins = o.optInt("sonecaMins", 10).coerceIn(1, 60)
            )
        }

        fun fromPwaLista(json: String): List<DespertadorAlarme> {
            // Text that is not a JSON array gives an empty list rather than an error.
            val arr = try { JSONArray(json) } catch (e: Exception) { return emptyList() }
            val out = mutableListOf<DespertadorAlarme>()
            for (i in 0 until arr.length()) {
                val o = arr.optJSONObject(i) ?: continue
                val horarios = o.optJSONArray("horarios")
                if (horarios != null && horarios.length() > 0) {
                    // Cria UM DespertadorAlarme por horario, cada um com sua propria
                    // id derivada do item e do horario.
                    for (k in 0 until horarios.length()) {
                        val hObj = horarios.optJSONObject(k)
                        val hora = if (hObj != null) hObj.optString("hora") else horarios.optString(k)
                        // Blank slots are skipped, and so are slots that fromPwaItem rejects
                        // below.
                        if (hora.isNullOrBlank()) continue
                        // Deep copy through the JSON text, so the per-slot puts below never change
                        // the shared item that the other slots are also built from.
                        val copia = JSONObject(o.toString())
                        copia.put("hora", hora)
                        // Per-slot override: cada horario pode ter seu proprio
                        // modo/estacao/audio/som, sobrescrevendo o nivel do
                        // despertador inteiro. So aplica a chave se o horario a trouxe.
                        if (hObj != null) {
                            if (hObj.has("modo")) copia.put("modo", hObj.optString("modo"))
                            if (hObj.has("estacao")) copia.put("estacao", hObj.optString("estacao"))
                            if (hObj.has("audioUri")) copia.put("audioUri", hObj.optString("audioUri"))
                            if (hObj.has("som")) copia.put("som", hObj.optString("som"))
                        }
                        // One id per slot, so that item "a1" with slots "07:30" and "18:00" gives
                        // "a1_0730" and "a1_1800".
                        copia.put("id", o.optString("id") + "_" + hora.replace(":", ""))
                        val nativo = fromPwaItem(copia) ?: continue
                        out.add(nativo)
                    }
                } else {
                    val nativo = fromPwaItem(o) ?: continue
                    out.add(nativo)
                }
            }
            return out
        }
    }
}
