/*
 * Turns a recognized Intencao, plus the currently chosen state and city, into a Resposta that
 * holds spoken text and an optional navigation action. responder dispatches on the intention type.
 * Navigation and "not understood" cases are answered inline. The other cases go to private helpers
 * that read the vote, fair and advertising repositories or the static CidadesBR data. Helpers
 * prefer the city named in the intention over the current one and derive a missing state with
 * estadoDe. Every text begins with personaPrefix, which depends only on the persona fixed at
 * construction.
 */
package br.com.torvetix.ui.voice.inteligencia

import br.com.torvetix.data.geo.CidadeInfo
import br.com.torvetix.data.geo.CidadesBR
import br.com.torvetix.data.repository.FeiraRepository
import br.com.torvetix.data.repository.PropagandaRepository
import br.com.torvetix.data.repository.VotosRepository

/**
 * The persona defaults to LITORANEA, whose prefix is empty, so responses start directly with their
 * content unless another persona is passed.
 */
class RespostaEngine(
    private val votosRepo: VotosRepository,
    private val feiraRepo: FeiraRepository,
    private val propRepo: PropagandaRepository,
    private val persona: Persona = Persona.LITORANEA
) {

    /** Resultado é sempre uma dupla (texto + ação de navegação opcional). */
    data class Resposta(
        val texto: String,
        val acaoNavegar: AcaoNav? = null
    )

    /**
     * Cidade tells the caller to open a city page by state and city. Acao carries a screen code
     * such as "promocoes", the same code nomeAcao turns into a spoken name.
     */
    sealed class AcaoNav {
        data class Cidade(val estado: String, val cidade: String) : AcaoNav()
        data class Acao(val codigo: String) : AcaoNav()
    }

    /**
     * Mapeia uma Intencao + estado/cidade atual em uma Resposta com texto e ação.
     * Estado/cidade podem ser null (ainda não escolhidos).
     */
    suspend fun responder(
        intencao: Intencao,
        estadoAtual: String? = null,
        cidadeAtual: String? = null
    ): Resposta = when (intencao) {
        is Intencao.IrParaCidade -> Resposta(
            texto = "${personaPrefix()}Te levo pra ${intencao.cidade}.",
            acaoNavegar = AcaoNav.Cidade(intencao.estado, intencao.cidade)
        )

        is Intencao.AbrirAcao -> Resposta(
            texto = "${personaPrefix()}Abrindo ${nomeAcao(intencao.acao)}.",
            acaoNavegar = AcaoNav.Acao(intencao.acao)
        )

        is Intencao.DescreverLugar -> descreverLugar(intencao, estadoAtual, cidadeAtual)
        is Intencao.ListarPromocoes -> listarPromocoes(intencao, estadoAtual, cidadeAtual)
        is Intencao.MaisVotados -> listarMaisVotados(intencao, estadoAtual, cidadeAtual)
        is Intencao.BuscarBarraca -> buscarBarraca(intencao)
        is Intencao.SugerirProximas -> sugerirProximas(cidadeAtual)
        is Intencao.ExplicarTermo -> explicarTermo(intencao.termo)
        is Intencao.NaoEntendi -> Resposta(
            texto = "${personaPrefix()}Não entendi. Pode falar o nome da cidade, uma praia, " +
                "ou pedir promoção, feira, mais votados, caça ao tesouro."
        )
    }

    private suspend fun descreverLugar(
        intencao: Intencao.DescreverLugar,
        estado: String?,
        cidade: String?
    ): Resposta {
        // A city spoken in the intention overrides the current selection; only when both are null
        // does the user get the prompt to pick one.
        val cidadeFinal = intencao.cidade ?: cidade
        if (cidadeFinal == null) {
            return Resposta("${personaPrefix()}Você ainda não escolheu uma cidade. " +
                "Fala o nome de uma cidade do Sul.")
        }
        // Unlike the promotion and vote helpers, a state that can't be found does not stop here;
        // it becomes an empty string and CidadeInfo.de is still called.
        val estadoFinal = estado ?: estadoDe(cidadeFinal) ?: ""
        val info = CidadeInfo.de(cidadeFinal, estadoFinal)

        // Pega até 3 praias da cidade via CidadesBR
        val locais = CidadesBR.locaisDaCidade(cidadeFinal)
        // Only places whose tipo is exactly "praia" count, and the first three in list order are
        // kept; a city with five beaches names only the first three.
        val praias = locais.filter { it.tipo == "praia" }.take(3).map { it.nome }

        val sb = StringBuilder(personaPrefix())
        // Description, beaches and food are each added only when non-empty, while the closing
        // invitation is always appended, so a city with no data still gets the prefix plus the
        // invitation.
        if (info.descricao.isNotBlank()) sb.append(info.descricao).append(" ")
        if (praias.isNotEmpty()) sb.append("Praias: ${praias.joinToString(", ")}. ")
        if (info.gastronomia.isNotEmpty())
            sb.append("Pra comer: ${info.gastronomia.take(3).joinToString(", ")}. ")
        sb.append("Fala o que quer ver: promoções, feira, mais votados, caça.")
        return Resposta(sb.toString())
    }

    private suspend fun listarPromocoes(
        intencao: Intencao.ListarPromocoes,
        estado: String?,
        cidadeAtual: String?
    ): Resposta {
        val cidade = intencao.cidade ?: cidadeAtual
        if (cidade == null) return Resposta("${personaPrefix()}Pra ver promoções escolha uma cidade primeiro.")
        // The return inside the elvis chain exits the function, so the repository is only queried
        // with a non-null state: the explicit one if given, else the one found by city name.
        val estadoUf = estado ?: estadoDe(cidade) ?: return Resposta("${personaPrefix()}Não achei o estado dessa cidade.")
        val promos = propRepo.ativasNaCidade(estadoUf, cidade)
        if (promos.isEmpty()) {
            return Resposta(
                texto = "${personaPrefix()}Em $cidade ainda não tem promoção rolando. " +
                    "Vou abrir a aba de promoções pra você ver as outras.",
                acaoNavegar = AcaoNav.Acao("promocoes")
            )
        }
        val sb = StringBuilder(personaPrefix())
        // The count reflects all active promotions while only three are listed; with five
        // promotions the text says "tem 5 promoção" and then names three.
        sb.append("Em $cidade tem ${promos.size} promoção: ")
        sb.append(promos.take(3).joinToString(", ") { p ->
            "${p.titulo ?: "anúncio"}${if (p.subtitulo != null) " — ${p.subtitulo}" else ""}"
        })
        sb.append(". Quer abrir a página de promoções?")
        return Resposta(sb.toString(), AcaoNav.Acao("promocoes"))
    }

    private suspend fun listarMaisVotados(
        intencao: Intencao.MaisVotados,
        estado: String?,
        cidadeAtual: String?
    ): Resposta {
        val cidade = intencao.cidade ?: cidadeAtual
        if (cidade == null) return Resposta("${personaPrefix()}Escolhe uma cidade primeiro pra eu ver os mais votados.")
        val estadoUf = estado ?: estadoDe(cidade) ?: return Resposta("${personaPrefix()}Não achei o estado dessa cidade.")
        // The repository is asked for at most three entries, so the whole list is read out without
        // further trimming.
        val top = votosRepo.maisVotadosDaCidade(estadoUf, cidade, 3)
        // Even with no votes, the response navigates to the mais_votados page so the user can
        // start voting.
        if (top.isEmpty()) {
            return Resposta(
                texto = "${personaPrefix()}Em $cidade ainda não tem voto. " +
                    "Quer abrir a página pra começar a votar?",
                acaoNavegar = AcaoNav.Acao("mais_votados")
            )
        }
        val sb = StringBuilder(personaPrefix())
        sb.append("Os mais votados em $cidade: ")
        sb.append(top.joinToString(", ") { v ->
            "${v.alvoNome}${if (v.alvoCategoria != null) " (${v.alvoCategoria})" else ""}"
        })
        sb.append(". Posso abrir a página completa.")
        return Resposta(sb.toString(), AcaoNav.Acao("mais_votados"))
    }

    private suspend fun buscarBarraca(intencao: Intencao.BuscarBarraca): Resposta {
        // All stalls are loaded and filtered in memory on every search.
        val todas = feiraRepo.listarBarracas()
        // A stall matches when its category, name or description contains the term. Only the stall
        // fields are lowercased; the term is used as received. Null category or description simply
        // fails that part of the check.
        val match = todas.filter {
            it.categoria?.lowercase()?.contains(intencao.termo) == true ||
                it.nome.lowercase().contains(intencao.termo) ||
                it.descricao?.lowercase()?.contains(intencao.termo) == true
        }.take(3)
        if (match.isEmpty()) {
            return Resposta(
                texto = "${personaPrefix()}Não achei barraca de ${intencao.termo}. " +
                    "Posso abrir a feira pra você procurar.",
                acaoNavegar = AcaoNav.Acao("barracas")
            )
        }
        val sb = StringBuilder(personaPrefix())
        // match.size is at most three because of take(3), even when more stalls would match.
        sb.append("Tem ${match.size} barraca: ")
        sb.append(match.joinToString(", ") { it.nome })
        sb.append(". Vou abrir a feira pra você entrar.")
        return Resposta(sb.toString(), AcaoNav.Acao("barracas"))
    }

    /**
     * Only the current city is used here; this intention carries no city of its own, and up to
     * five beaches are listed.
     */
    private fun sugerirProximas(cidade: String?): Resposta {
        if (cidade == null) {
            return Resposta("${personaPrefix()}Pra sugerir lugares próximos, escolha uma cidade primeiro.")
        }
        val locais = CidadesBR.locaisDaCidade(cidade).filter { it.tipo == "praia" }.take(5).map { it.nome }
        if (locais.isEmpty()) {
            return Resposta("${personaPrefix()}Em $cidade não tenho praias listadas. Tenta outra cidade do litoral.")
        }
        return Resposta(
            "${personaPrefix()}Praias em $cidade: ${locais.joinToString(", ")}. " +
                "Fala o nome pra eu te levar."
        )
    }

    private fun explicarTermo(termo: String): Resposta {
        // Terms are matched as exact strings; anything else is echoed back in quotes with a
        // generic reply.
        val texto = when (termo) {
            "sulcoin" -> "SulCoin é a moeda local do Vento Sul, com lastro em real guardado no cofre. " +
                "Você ganha cumprindo missões, indicando amigos, completando caça ao tesouro. " +
                "Pode gastar em desconto no comércio parceiro. SulCoin não vira dinheiro de volta — " +
                "fica circulando na comunidade do Sul."
            "caca" -> "A caça ao tesouro é uma trilha pela cidade com paradas marcadas por GPS. " +
                "Você vai até cada ponto, tira foto e ganha SulCoin validado automaticamente. " +
                "Quando completa todas as paradas, ganha um bônus."
            "feira" -> "A feira digital tem 20 barracas. As primeiras são meu seed; " +
                "as outras estão livres pra qualquer um comprar e cadastrar produtos. " +
                "Você toca numa barraca livre, compra, vira dono e bota seus produtos."
            "votos" -> "Você vota no que curte da cidade — restaurante, praia, comércio. " +
                "Os mais votados aparecem no carrossel da página da cidade. " +
                "Cada pessoa vota uma vez em cada lugar. " +
                "Pra votar, abre a aba Mais Votados e toca em \"Votar nos seus favoritos\"."
            "compras_coletiva" -> "Compra coletiva é quando várias pessoas se juntam pra comprar " +
                "a mesma coisa — quanto mais gente entra, mais barato fica. " +
                "Você compromete um valor em SulCoin pra garantir que vai mesmo comprar. " +
                "Quando o número mínimo é atingido, todo mundo ganha o desconto."
            else -> "Não tenho explicação pronta sobre \"$termo\"."
        }
        return Resposta("${personaPrefix()}$texto")
    }

    /**
     * Scans cidadesPorEstado in iteration order and returns the first UF whose list holds the
     * exact city name. A name listed under two states resolves to the first one seen, and an
     * unknown name gives null.
     */
    private fun estadoDe(cidade: String): String? {
        for ((uf, cidades) in CidadesBR.cidadesPorEstado) if (cidade in cidades) return uf
        return null
    }

    /**
     * Unknown codes fall through and are spoken as the raw code.
     */
    private fun nomeAcao(codigo: String): String = when (codigo) {
        "barracas" -> "feira digital"
        "promocoes" -> "promoções"
        "mais_votados" -> "mais votados"
        "trilhas" -> "trilhas"
        "caca" -> "caça ao tesouro"
        "perto" -> "lugares perto de você"
        "compras_coletiva" -> "compras coletivas"
        "wallet" -> "carteira"
        else -> codigo
    }

    /**
     * The when has no else branch, so adding a Persona value requires adding its prefix here.
     */
    private fun personaPrefix(): String = when (persona) {
        Persona.LITORANEA -> ""
        Persona.AURORA -> "Olha, "
        Persona.AUTOMATA -> "Resposta: "
    }

    enum class Persona { LITORANEA, AURORA, AUTOMATA }
}
