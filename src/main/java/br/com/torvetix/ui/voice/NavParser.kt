package br.com.torvetix.ui.voice

import android.util.Log
import br.com.torvetix.data.geo.CidadesBR
import java.text.Normalizer
import java.util.Locale

/**
 * Parser de navegação por voz.
 *
 * Reconhece nomes de estados/cidades/locais e mapeia para um destino. Independe
 * do reconhecedor: recebe qualquer String já passada pelo callback RESULT do SR.
 *
 * Não é LLM. É um matcher de palavras-chave priorizando term-match completo.
 *
 * Aceita sinônimos em português coloquial, sem exigir padrão exato.
 */
object NavParser {

    data class Match(
        val estado: String? = null,
        val cidade: String? = null,
        val local: CidadesBR.Local? = null,
        val tag: String? = null,
        /** Código da ação detectada. */
        val acao: String? = null,
        /** Resposta sim/nao detectada para perguntas de confirmação. */
        val resposta: String? = null,
        val original: String = ""
    ) {
        /**
         * original is not considered, so a Match with only text is empty.
         */
        val vazio: Boolean get() = estado == null && cidade == null && local == null && tag == null && acao == null && resposta == null
    }

    /**
     * Parseia a frase. Retorna o "melhor" match encontrado.
     *
     * @param cidadeContexto Nome da cidade atualmente aberta no BottomSheet (se houver).
     *                       Quando fornecido, locais/editáveis dessa cidade têm prioridade
     *                       sobre outras cidades, então "NOSSA TERRA" abre o editável certo
     *                       se houver dois "NOSSA TERRA" em cidades diferentes.
     */
    fun parse(
        texto: String,
        cidadeContexto: String? = null,
        locaisExtras: List<CidadesBR.Local> = emptyList()
    ): Match {
        val norm = normalize(texto) // lowercase + sem acento
        // When the normalized text is empty, the returned Match is empty too, and original carries
        // the normalized text rather than the raw input.
        if (norm.isBlank()) return Match(original = norm)

        var estadoNome: String? = null
        var cidadeNome: String? = null
        var localEncontrado: CidadesBR.Local? = null
        var tagEncontrada: String? = null
        var acaoEncontrada: String? = null
        var respostaEncontrada: String? = null

        // Resposta sim/não (usada quando perguntamos algo ao usuário).
        val respSim = CidadesBR.respostasSim.any { contemPalavra(norm, normalize(it)) }
        // If a phrase contains both a yes word and a no word, "sim" wins.
        if (respSim) {
            respostaEncontrada = "sim"
        } else {
            val respNao = CidadesBR.respostasNao.any { contemPalavra(norm, normalize(it)) }
            if (respNao) respostaEncontrada = "nao"
        }

        // 0) Locais extras passados pelo chamador.
        // Têm prioridade sobre o dataset.
        // Quando há `cidadeContexto`, locais dessa cidade vêm primeiro pra resolver
        // colisões de nome entre cidades ("NOSSA TERRA" em duas cidades diferentes).
        val locaisExtrasOrdenados = if (cidadeContexto != null) {
            // The filter keeps the caller's order within each group. Cities are compared as raw
            // strings, without normalization.
            locaisExtras.filter { it.cidade == cidadeContexto } +
                locaisExtras.filter { it.cidade != cidadeContexto }
        } else {
            locaisExtras
        }
        for (extra in locaisExtrasOrdenados) {
            val nomeNorm = normalize(extra.nome)
            if (contemPalavra(norm, nomeNorm)) {
                localEncontrado = extra
                cidadeNome = extra.cidade
                estadoNome = extra.estado
                break
            }
        }

        // 1) Local LITERAL no dataset (match em nome)
        if (localEncontrado == null) {
            // Cidade do contexto primeiro
            val cidadesOrdem = (listOfNotNull(cidadeContexto) + CidadesBR.locaisPorCidade.keys).distinct()
            for (cid in cidadesOrdem) {
                // A context city with no dataset entry is skipped here. Also, distinct above stops
                // it from being scanned twice.
                val lista = CidadesBR.locaisPorCidade[cid] ?: continue
                for (local in lista) {
                    val nomeNorm = normalize(local.nome)
                    if (contemPalavra(norm, nomeNorm)) {
                        localEncontrado = local
                        cidadeNome = local.cidade
                        estadoNome = local.estado
                        break
                    }
                }
                if (localEncontrado != null) break
            }
        }

        // 2) Cidade por nome direto
        if (cidadeNome == null) {
            // Disambiguação: alguns nomes de cidade colidem com locais turísticos
            // homônimos. Quando colide, exigimos gatilho de navegação
            // ("em X", "pra X") pra cidade vencer. Sem gatilho, deixamos cair pra tag/local.
            // Sort por tamanho decrescente pra nome longo bater antes
            // de nome curto que esteja contido nele.
            val entries = CidadesBR.cidadesPorEstado.flatMap { (estado, cidades) ->
                cidades.map { Triple(estado, it, normalize(it)) }
            }.sortedByDescending { (_, _, n) -> n.length }

            for ((estado, cidade, cidadeNorm) in entries) {
                if (!contemPalavra(norm, cidadeNorm)) continue
                val ambigua = CidadesBR.cidadesAmbiguas.contains(cidade)
                // A skipped ambiguous name does not end the search, so a shorter city contained in
                // the phrase can still win.
                if (ambigua && !temGatilhoAntes(norm, cidadeNorm)) continue
                cidadeNome = cidade
                estadoNome = estado
                break
            }
        }

        // 2b) Apelido de destino turístico/cidade conhecida.
        // Roda DEPOIS do match direto pra não atrapalhar cidades reais com key homônima.
        if (cidadeNome == null) {
            val apelidoMatch = CidadesBR.apelidosCidade.entries
                .map { Triple(it.key, it.value, normalize(it.key)) }
                .sortedByDescending { (_, _, n) -> n.length }
                .firstOrNull { contemPalavra(norm, it.third) }
            if (apelidoMatch != null) {
                cidadeNome = apelidoMatch.second
                // The state comes from the first state that lists the city. If none lists it, this
                // is null and steps 3 and 4 may fill the state from the text.
                estadoNome = CidadesBR.cidadesPorEstado.entries.firstOrNull {
                    apelidoMatch.second in it.value
                }?.key
            }
        }

        // 3) Estado pelo nome
        if (estadoNome == null) {
            estadoNome = CidadesBR.estados.firstOrNull { estado ->
                contemPalavra(norm, normalize(estado))
            }
        }

        // 4) Estado por apelido
        if (estadoNome == null) {
            // The first alias in map iteration order wins. The same rule applies to tags and
            // actions below.
            estadoNome = CidadesBR.apelidosEstado.entries.firstOrNull { (alias, _) ->
                contemPalavra(norm, normalize(alias))
            }?.value
        }

        // 5) Tag/sinônimo
        for ((tag, variantes) in CidadesBR.sinonimosPorTag) {
            for (v in variantes) {
                if (contemPalavra(norm, normalize(v))) {
                    tagEncontrada = tag
                    break
                }
            }
            if (tagEncontrada != null) break
        }

        // 6) Ação
        for ((acaoCode, variantes) in CidadesBR.sinonimosPorAcao) {
            for (v in variantes) {
                if (contemPalavra(norm, normalize(v))) {
                    acaoEncontrada = acaoCode
                    break
                }
            }
            if (acaoEncontrada != null) break
        }

        // ─── Fuzzy match (Levenshtein) — só roda se nenhuma cidade bateu, a frase
        // tem 5+ caracteres E tem marcador de navegação.
        // Compara cada palavra da frase (5+ letras) com a primeira palavra do nome
        // de cada cidade/destino de apelido (7+ letras).
        // Threshold: distância ≤ 18% do tamanho da palavra-alvo (com piso 1).
        if (cidadeNome == null && norm.length >= 5 && temMarcadorNavegacao(norm)) {
            val candidatos = mutableListOf<Pair<String, String>>() // (nomeOriginal, estado)
            for ((estado, cidades) in CidadesBR.cidadesPorEstado) {
                for (c in cidades) candidatos.add(c to estado)
            }
            for ((_, nome) in CidadesBR.apelidosCidade) {
                // Nicknames whose target city is in no state are left out. A target that is also a
                // real city is added twice, which the strict "<" below makes harmless.
                val estado = CidadesBR.cidadesPorEstado.entries.firstOrNull { nome in it.value }?.key
                if (estado != null) candidatos.add(nome to estado)
            }
            // Mede cada palavra da frase com cada candidato
            val palavrasFrase = norm.split(" ").filter { it.length >= 5 }
            var melhor: Triple<String, String, Int>? = null
            for (p in palavrasFrase) {
                for ((c, estado) in candidatos) {
                    // Only the first word of a multi-word name is compared, so every name sharing
                    // that first word competes on the same base.
                    val cBase = normalize(c).split(" ").firstOrNull() ?: continue
                    if (cBase.length < 7) continue // cidades curtas demais pra fuzzy
                    // The tolerance is 18% of the base word length, rounded down, with a floor of
                    // 1. A 7 to 11 letter base allows 1 edit (11 × 0.18 = 1.98 → 1), and a 12 to
                    // 16 letter base allows 2.
                    val tolerancia = (cBase.length * 0.18).toInt().coerceAtLeast(1)
                    val dist = levenshtein(p, cBase)
                    // Cidades AMBÍGUAS (colidem com locais turísticos homônimos) exigem
                    // match EXATO, fuzzy não resolve.
                    val ambiguo = CidadesBR.cidadesAmbiguas.contains(c)
                    // Ties keep the earlier candidate because the comparison is a strict "<".
                    // Ambiguous names pass only at distance 0, even when the tolerance allows
                    // more.
                    if (dist <= tolerancia && (!ambiguo || dist == 0) && (melhor == null || dist < melhor.third)) {
                        melhor = Triple(c, estado, dist)
                    }
                }
            }
            if (melhor != null) {
                cidadeNome = melhor.first
                estadoNome = melhor.second
                Log.i("NavParser", "fuzzy match: '$norm' → ${melhor.first} (dist=${melhor.third})")
            }
        }

        Log.d("NavParser", "parse('$texto') → cidade=$cidadeNome estado=$estadoNome local=${localEncontrado?.nome} tag=$tagEncontrada acao=$acaoEncontrada resposta=$respostaEncontrada")
        return Match(
            estado = estadoNome,
            cidade = cidadeNome,
            local = localEncontrado,
            tag = tagEncontrada,
            acao = acaoEncontrada,
            resposta = respostaEncontrada,
            original = norm
        )
    }

    /**
     * Distância de Levenshtein. Usada no fuzzy match do parse pra recuperar
     * variações léxicas. Implementação simples com matriz 2-row pra
     * economizar memória.
     */
    private fun levenshtein(a: String, b: String): Int {
        if (a == b) return 0
        if (a.isEmpty()) return b.length
        if (b.isEmpty()) return a.length
        var v0 = IntArray(b.length + 1) { it }
        var v1 = IntArray(b.length + 1)
        for (i in a.indices) {
            v1[0] = i + 1
            for (j in b.indices) {
                val cost = if (a[i] == b[j]) 0 else 1
                // The three terms are deletion, insertion and substitution.
                v1[j + 1] = minOf(v1[j] + 1, v0[j + 1] + 1, v0[j] + cost)
            }
            // After the swap v0 holds the newest row, which is why v0 is returned.
            val tmp = v0; v0 = v1; v1 = tmp
        }
        return v0[b.length]
    }

    /**
     * Retorna até [max] locais da cidade que têm a tag desejada.
     */
    fun sugerirLocaisPor(cidade: String, tag: String, max: Int = 3): List<CidadesBR.Local> {
        val locais = CidadesBR.locaisDaCidade(cidade)
        // Filtering keeps the dataset's order, and max ≤ 0 gives an empty list.
        return locais.filter { tag in it.tags }.take(max)
    }

    /**
     * Lowercasing with Locale.ROOT avoids locale-specific case rules. NFD splits accents off so
     * they can be stripped, and anything left outside a-z0-9 becomes a space. For example, "São
     * Paulo!" becomes "sao paulo".
     */
    private fun normalize(s: String): String {
        // Remove acentos + lowercase + collapse espaços
        return Normalizer.normalize(s.lowercase(Locale.ROOT), Normalizer.Form.NFD)
            .replace(Regex("\\p{M}+"), "")
            .replace(Regex("[^a-z0-9 ]"), " ")
            .replace(Regex("\\s+"), " ")
            .trim()
    }

    private fun contemPalavra(texto: String, alvo: String): Boolean {
        // An empty pattern would be "\b\b", which matches any text with a word in it. A name that
        // normalizes to "" would then match every phrase.
        if (alvo.isBlank()) return false
        // Match de palavra inteira
        val padrao = "\\b" + Regex.escape(alvo) + "\\b"
        return Regex(padrao).containsMatchIn(texto)
    }

    /**
     * Verdadeiro se [alvoNorm] aparece em [texto] precedido por um gatilho
     * de navegação ("em", "pra", "para", "ir", etc.) com no máximo 1 palavra entre.
     * Usado pra desambiguar cidades que colidem com locais turísticos homônimos.
     *
     * Exemplos que casam:
     *   "vou em X" → true
     *   "to na X" → true
     *   "ir pra X" → true
     */
    private fun temGatilhoAntes(texto: String, alvoNorm: String): Boolean {
        if (alvoNorm.isBlank()) return false
        val alvoEsc = Regex.escape(alvoNorm)
        return gatilhosNav.any { gatilho ->
            // gatilho + 0-1 palavra + alvoNorm
            val padrao = "\\b$gatilho\\s+(?:[a-z]+\\s+){0,1}$alvoEsc\\b"
            Regex(padrao).containsMatchIn(texto)
        }
    }

    /**
     * Heurística pra decidir se a frase DEVE entrar no caminho
     * de fuzzy match: verdadeiro se a frase tem marcadores típicos
     * de voice nav (em, pra, vou, etc.).
     */
    private fun temMarcadorNavegacao(norm: String): Boolean {
        // Splitting on one space is enough because normalize has already collapsed whitespace.
        val palavras = norm.split(" ").toHashSet()
        val marcadores = setOf(
            "em","pra","para","ir","vou","vamos","leva",
            "viajar","viagem","visitar","conhecer","conheco",
            "passar","ate","moro","rumo","destino"
        )
        return marcadores.any { it in palavras }
    }

    // Gatilhos comuns que precedem um nome de cidade falado na fala cotidiana.
    // Quando uma cidade está na lista de ambíguas, o parser exige um destes antes
    // do nome pra aceitar o match de cidade. Senão, deixa o nome cair pra outra
    // etapa (tag, apelido, ou ignora).
    private val gatilhosNav = listOf(
        "em", "pra", "para", "na", "no", "ate", "ir", "vou", "vamos",
        "moro", "estou", "to", "fica", "leva", "cidade",
        "conhecer", "conheco", "conheci", "visitar",
        "passar", "viajar", "viagem", "rumo", "destino",
        // Preposições genéricas
        "de", "do", "da"
    )
}
