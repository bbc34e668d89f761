package br.com.torvetix.ui.voice.inteligencia

import br.com.torvetix.ui.voice.NavParser
import java.text.Normalizer

/**
 * Detecta intenção a partir de comando natural falado/digitado.
 *
 * Complementa `NavParser`:
 *   - NavParser cobre "vai/abre/leva pra X" → retorna Match(cidade+UF).
 *   - IntencaoDetector cobre perguntas abertas, comparações, listagens,
 *     explicações, sugestões — e qualquer coisa que não é nav direta.
 *
 * Estratégia: busca de palavras-chave sobre texto normalizado (lower,
 * sem pontuação). Por design simples: cada padrão tem variantes
 * (sinônimos, sem acento, etc). Prioridade da detecção segue a ordem:
 *
 *   1. "Abre X" / "Vai pra X" com termo de ação → AbrirAcao
 *   2. Termos de promo / mais votado → ListarPromocoes / MaisVotados
 *   3. "Tem X?" / "Vende Y?" → BuscarBarraca(Y)
 *   4. "Praias próximas" / "Outras" → SugerirProximas(cidade?)
 *   5. "Como funciona sulcoin" etc. → ExplicarTermo
 *   6. "Conta sobre" / "Fala dessa cidade" → DescreverLugar(cidade?)
 *   7. Cidade + estado reconhecidos pelo NavParser → IrParaCidade
 *   8. Otherwise → NaoEntendi
 *
 * O detector não faz chamadas de rede — roda on-device.
 */
object IntencaoDetector {

    /**
     * Accents and cedillas are stripped, so "promoção" and "promocao" become the same string
     * after this.
     */
    private fun norm(s: String): String = Normalizer.normalize(s.lowercase(), Normalizer.Form.NFD)
        .replace(Regex("\\p{Mn}+"), "")
        .replace(Regex("[^\\p{L}\\p{Nd} ]"), " ")
        .replace(Regex(" +"), " ")
        .trim()

    /**
     * Both sides are padded with spaces so only whole words or phrases match. "mel" does not hit
     * "melhor", and "promo" does not hit "promocao".
     */
    private fun contem(t: String, vararg termos: String): Boolean {
        val nt = " " + norm(t) + " "
        return termos.any { nt.contains(" " + norm(it) + " ") }
    }

    /**
     * Detecta intenção no texto. `cidadeContexto` opcional é repassado
     * às intenções que dependem de uma cidade.
     */
    fun detectar(
        texto: String,
        cidadeContexto: String? = null
    ): Intencao {
        val t = norm(texto)

        // 1. Mapeia "abre X" / "vai pra X" → ações frequentes
        val acaoMap = mapOf(
            "promocoes" to listOf("promo", "promocao", "promocoes", "desconto", "oferta"),
            "barracas" to listOf("feira", "barraca", "vende", "comprar"),
            "mais_votados" to listOf("mais votado", "mais votados", "ranking", "preferido"),
            "caca" to listOf("caca", "tesouro", "missao", "missoes"),
            "trilhas" to listOf("trilha", "trilhas"),
            "compras_coletiva" to listOf("compra coletiva", "compras coletivas", "coletiva"),
            "wallet" to listOf("carteira", "saldo", "sulcoin"),
            "perto" to listOf("perto de mim", "lugar perto", "proximo de mim")
        )
        // mapOf keeps insertion order, so the first action whose term appears wins. A topic word
        // alone is not enough: without one of the verbs below, the text falls through to the later
        // steps.
        for ((acao, termos) in acaoMap) {
            if (contem(t, *termos.toTypedArray())) {
                if (contem(t, "abre", "vai pra", "leva", "mostra", "quero ver")) {
                    return Intencao.AbrirAcao(acao)
                }
            }
        }

        // 2. Perguntas de listagem
        if (contem(t, "tem promo", "tem desconto", "tem oferta", "qual a promo", "quais promocoes")) {
            return Intencao.ListarPromocoes(cidadeContexto)
        }
        // "mais votado" only reaches here without an opening verb, since step 1 returns first when
        // one is present.
        if (contem(t, "mais votado", "preferido", "que a galera curte", "que tem de bom", "melhor da cidade")) {
            return Intencao.MaisVotados(cidadeContexto)
        }

        // 3. Busca de barraca por produto
        val palavrasBarraca = listOf(
            "cerveja", "vinho", "mel", "cafe", "camarao", "peixe",
            "tainha", "queijo", "pao", "pizza", "sorvete", "artesanato",
            "frutos do mar", "ostras", "uva", "suco", "cachaca",
            "bombom", "doce", "churrasco", "pastel"
        )
        // The first product in list order wins. "vinho e queijo, tem?" gives
        // BuscarBarraca("vinho").
        for (p in palavrasBarraca) {
            if (contem(t, p) && contem(t, "tem", "vende", "onde acho", "onde compro", "quero")) {
                return Intencao.BuscarBarraca(p)
            }
        }

        // 4. Sugestões
        if (contem(t, "praias proximas", "outras praias", "tem outra", "mais opcoes",
                "outras opcoes", "perto daqui")) {
            return Intencao.SugerirProximas(cidadeContexto)
        }

        // 5. Explicar termos do app
        val termosExpl = mapOf(
            "sulcoin" to listOf("o que e sulcoin", "como funciona sulcoin", "como ganho sulcoin", "explica sulcoin", "que e sulcoin"),
            "compras_coletiva" to listOf("como funciona compra coletiva", "que e compra coletiva"),
            "feira" to listOf("como funciona a feira", "que e a feira", "como compro barraca"),
            "votos" to listOf("como vota", "como funciona o voto", "como dou voto"),
            "caca" to listOf("como funciona a caca", "que e a caca", "explica caca")
        )
        // "como funciona sulcoin" has no opening verb, so step 1 skips it and it lands here.
        for ((termo, padroes) in termosExpl) {
            if (contem(t, *padroes.toTypedArray())) {
                return Intencao.ExplicarTermo(termo)
            }
        }

        // 6. Descrever lugar
        if (contem(t, "que tem aqui", "conta sobre", "fala desse lugar",
                "fala dessa cidade", "me fala da cidade", "como e aqui", "que tem pra fazer")) {
            return Intencao.DescreverLugar(cidade = cidadeContexto)
        }

        // 7. Navegação direta (delega pra NavParser — porém já temos o tipo)
        val nav = NavParser.parse(texto)
        // Both city and state must be recognized. A city alone ends in NaoEntendi.
        if (nav.cidade != null && nav.estado != null) {
            return Intencao.IrParaCidade(nav.estado, nav.cidade)
        }

        return Intencao.NaoEntendi
    }
}
