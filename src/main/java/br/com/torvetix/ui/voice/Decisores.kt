package br.com.torvetix.ui.voice

import br.com.torvetix.data.geo.CidadeInfo
import br.com.torvetix.data.geo.CidadesBR
import br.com.torvetix.data.model.Localidade

/**
 * Decisores específicos de cada tela — combinam o parser com regras automáticas.
 */
object Decisores {

    /**
     * Decisor da Landing. `estadoPendente` é o estado já escolhido numa volta anterior.
     */
    fun landing(estadoPendente: String? = null): (String) -> Acao = { texto ->
        val m = NavParser.parse(texto)
        when {
            // Both city and state are required to navigate. A city parsed without a state falls
            // through to the later branches.
            m.cidade != null && m.estado != null -> Acao.Navegar(Rota.Cidade(m.estado, m.cidade))
            (m.estado != null || estadoPendente != null) && m.cidade == null -> {
                // estado detectado ou pendente mas cidade ainda não — pergunta direta
                val estado = m.estado ?: estadoPendente!!
                // Lists at most the first six cities in CidadesBR order. It is an empty string
                // when the state has no entry.
                val cidades = CidadesBR.cidadesPorEstado[estado]?.take(6)?.joinToString(", ") ?: ""
                Acao.Falar("$estado, legal! Qual cidade tu quer? Tem $cidades.", escutarDepois = true)
            }
            // This is reached only when no state was parsed and none is pending. With
            // estadoPendente set, a bare "não" falls into the branch above and asks for the city
            // again.
            m.resposta == "nao" -> Acao.Encerrar  // não quer explorar
            else -> Acao.Falar(
                "Não entendi. Fala o nome dum estado ou cidade. Santa Catarina, Paraná ou Rio Grande do Sul?",
                escutarDepois = true
            )
        }
    }

    /**
     * Mensagem inicial da Landing.
     *  - primeiraVez=true: boas-vindas + pergunta acionável
     *  - primeiraVez=false: pergunta curta pelo destino
     */
    fun apresentacaoLanding(primeiraVez: Boolean): String =
        if (primeiraVez) {
            "Oi! Eu sou a Litorânea, tua guia aqui do app Vento Sul. Aqui tu acha praia boa, " +
            "comércio local, promoção e uma caça ao tesouro que paga em SulCoin. " +
            "Pra começar, fala o nome duma cidade do Sul. Santa Catarina, Paraná ou Rio Grande do Sul."
        } else {
            "Oi! Pra onde vamos agora?"
        }

    // ── sem arg: equivale a primeiraVez=true ──
    fun apresentacaoLanding(): String = apresentacaoLanding(primeiraVez = true)

    /**
     * Converte um `Localidade` pra `CidadesBR.Local` (rica em tags).
     * Se a localidade não tiver sublocal, devolve null.
     *
     * Tags são inferidas de (tipo, sublocal) com regras simples.
     */
    fun toLocal(loc: Localidade, estadoCompleto: String): CidadesBR.Local? {
        val sub = loc.sublocal ?: return null
        // Both accented and unaccented tipo spellings are accepted. The output tag strings are
        // fixed as written, because tags are later matched with exact `in`.
        val tipoNorm = loc.tipo.lowercase()
        val subL = sub.lowercase()
        val tags = buildList {
            when (tipoNorm) {
                "praia" -> add("praia")
                "historico", "histórico" -> add("historico")
                "atracao", "atração" -> add("atração")
                "bairro" -> add("bairro")
                "produtora" -> add("gastronomia")
            }
            // Substring match on the lowercased sublocal, so a name only has to contain the word
            // (e.g. "mole", "forte"). Several rules can fire for one place.
            if ("jurerê" in subL || "jurere" in subL) add("badalada")
            if ("joaquina" in subL || "mole" in subL || "campeche" in subL || "barra da lagoa" in subL) add("surfe")
            if ("ingleses" in subL || "forte" in subL || "canasvieiras" in subL) add("familia")
            if ("lagoinha" in subL || "naufragados" in subL || "solidão" in subL || "solidao" in subL) add("sossego")
            // The same tag can come from tipo and from here (e.g. produtora plus Lagoa da
            // Conceição gives gastronomia twice). The distinct() below removes the repeat.
            if ("lagoa da conceição" in subL || "lagoa da conceicao" in subL) { add("badalada"); add("gastronomia") }
        }.distinct()
        // tipo is copied unchanged. Only the tags are normalized.
        return CidadesBR.Local(
            nome = sub,
            cidade = loc.cidade,
            estado = estadoCompleto,
            tipo = loc.tipo,
            tags = tags,
        )
    }

    /** Mensagem de boas-vindas dentro da cidade (entrou sem sublocal). */
    fun apresentacaoCityHome(cidade: String): String =
        "Tu tá em $cidade. Aqui tem promoções, barracas digitais, caça ao tesouro, " +
        "trilhas, mais votados e compra coletiva. " +
        "Me fala o que tu quer ou o nome dum lugar."

    /**
     * Versão RICA — fala descrição real da cidade + lista de praias conhecidas
     * + apresenta as opções do app.
     */
    fun apresentacaoCityHomeRica(cidade: String, estado: String, numLocais: Int = 0): String {
        val info = CidadeInfo.de(cidade, estado)
        val locais = CidadesBR.locaisDaCidade(cidade)
        // The first three praia entries in CidadesBR order, names only.
        val praias = locais.filter { it.tipo == "praia" }.take(3).map { it.nome }
        val sb = StringBuilder()
        if (info.descricao.isNotBlank()) {
            sb.append(info.descricao)
            // Avoids a double period when the description already ends with one.
            if (!info.descricao.endsWith(".")) sb.append(".")
            sb.append(" ")
        }
        if (praias.isNotEmpty()) {
            sb.append("As praias mais conhecidas aqui: ${praias.joinToString(", ")}. ")
        }
        if (info.gastronomia.isNotEmpty()) {
            sb.append("Na gastronomia local tem ${info.gastronomia.take(3).joinToString(", ")}. ")
        }
        sb.append("Aqui tem promoções rolando, feira digital, caça ao tesouro, trilhas e compra coletiva. ")
        sb.append("Fala uma praia, um bairro, ou pede algo: \"promoções\", \"feira\", \"caça\".")
        return sb.toString()
    }

    /** Mensagem de boas-vindas numa localidade específica (entrou cidade/sublocal). */
    fun apresentacaoLocalidade(cidade: String, sublocal: String): String =
        "Tu tá em $sublocal, $cidade. Aqui tem promoções, caça ao tesouro, trilhas e compra coletiva. " +
        "Fala o que tu quer, ou o nome doutra praia se quiser ir pra lá."

    /**
     * Versão RICA — fala o NOME DA PRAIA + tipo + sugere outras praias da mesma
     * cidade + opções da app.
     */
    fun apresentacaoLocalidadeRica(cidade: String, sublocal: String, estado: String): String {
        val locais = CidadesBR.locaisDaCidade(cidade)
        // Exact, case-sensitive name match. When nothing matches, tipoLegivel becomes "lugar" and
        // no tags are spoken.
        val local = locais.firstOrNull { it.nome == sublocal }
        val tipo = local?.tipo
        val tipoLegivel = when (tipo) {
            "praia" -> "praia"
            "bairro" -> "bairro"
            "histórico" -> "ponto histórico"
            "atração" -> "atração turística"
            else -> "lugar"
        }
        val tagsTxt = (local?.tags ?: emptyList()).take(3).joinToString(", ")
        val descTags = if (tagsTxt.isNotBlank()) " — bom pra quem curte $tagsTxt" else ""
        // Leaves out the current sublocal and keeps at most three other beaches in CidadesBR
        // order.
        val proximas = locais.filter { it.tipo == "praia" && it.nome != sublocal }.take(3).map { it.nome }
        val sugProximas = if (proximas.isNotEmpty())
            "Praias próximas que dá pra visitar: ${proximas.joinToString(", ")}. "
        else ""
        return "Tu tá em $sublocal, $cidade/$estado. É um $tipoLegivel$descTags. " +
               "$sugProximas" +
               "Aqui tem promoções, feira digital, caça ao tesouro, trilhas e compra coletiva. " +
               "Fala o que tu quer ou o nome doutra praia pra eu te levar."
    }

    /**
     * Decisor do CityHome — reconhece menu, locais (incluindo a lista extra recebida)
     * e cidades. Quando uma tag casa com vários lugares, sugere o primeiro e pede
     * confirmação.
     *
     * @param locaisExtras locais adicionais considerados além dos cadastrados em CidadesBR
     */
    class CityHomeDecisor(
        private val cidade: String,
        private val estado: String,
        private val locaisExtras: List<CidadesBR.Local> = emptyList(),
    ) {
        /** Sugestão pendente da última vez — guarda pra continuar conversa nas próximas voltas. */
        private var sugestaoPendente: CidadesBR.Local? = null

        /**
         * Order matters. The pending yes/no is handled first, then menu, local place, tag, other
         * city, and last a bare sim/não. A "não" that answers a suggestion reopens the question.
         * Only a "não" with nothing pending ends the session.
         */
        fun decidir(texto: String): Acao {
            val m = NavParser.parse(texto, cidade, locaisExtras)

            // ─── Sugestão pendente da volta anterior — sim/não do usuário decide ──
            sugestaoPendente?.let { pend ->
                when (m.resposta) {
                    "sim" -> {
                        sugestaoPendente = null
                        return Acao.Navegar(Rota.Local(estado, cidade, pend.nome, pend.tipo))
                    }
                    "nao" -> {
                        sugestaoPendente = null
                        return Acao.Falar(
                            "Tranquilo, que tipo de lugar tu prefere? Sossego, badalada, " +
                            "surfe ou comida?",
                            escutarDepois = true,
                        )
                    }
                }
                // Any answer other than sim/não drops the pending suggestion and the same text
                // goes on through the normal checks, so naming a new place right after a
                // suggestion still works. Only one turn is remembered.
                sugestaoPendente = null  // resposta não-binária limpa o pendente
            }

            // 1) ação do menu (alta confiança)
            if (m.acao != null) {
                // An unknown action returns from decidir straight away. Local, tag and city checks
                // are skipped for this text.
                val codigo = when (m.acao) {
                    "barracas" -> AcaoCodigo.Barracas
                    "trilhas" -> AcaoCodigo.Trilhas
                    "promocoes" -> AcaoCodigo.Promocoes
                    "wallet" -> AcaoCodigo.Wallet
                    "coletiva" -> AcaoCodigo.CompraColetiva
                    "caca" -> AcaoCodigo.CacaTesouro
                    "perto" -> AcaoCodigo.Perto
                    "mais_votados" -> AcaoCodigo.MaisVotados
                    else -> return Acao.Falar(
                        "Não entendi direito. Tenta falar o nome da praia ou uma opção do app.",
                        escutarDepois = true,
                    )
                }
                return Acao.Navegar(Rota.Acao(codigo))
            }

            // 2) local conhecido na cidade
            m.local?.takeIf { it.cidade == cidade }?.let { loc ->
                return Acao.Navegar(Rota.Local(estado, cidade, loc.nome, loc.tipo))
            }

            // 3) tag → oferece sugestão com confirmação (UMA por vez)
            m.tag?.let { tag ->
                val todos = CidadesBR.locaisDaCidade(cidade) + locaisExtras
                // distinctBy keeps the first entry for each name, so CidadesBR entries win over
                // locaisExtras with the same name. take(3) caps the list, so size is 0 to 3.
                val sugestoes = todos.distinctBy { it.nome }
                    .filter { tag in it.tags }
                    .take(3)
                when (sugestoes.size) {
                    0 -> return Acao.Falar(
                        "Em $cidade ainda não tenho nada cadastrado de $cidade pra \"$tag\". " +
                        "Tenta outro tipo: sossego, badalada, surfe ou histórico.",
                        escutarDepois = true,
                    )
                    1 -> {
                        val p = sugestoes.first()
                        // The next call reads this, so a plain "sim" navigates to p.
                        sugestaoPendente = p
                        return Acao.Falar(
                            "Tem ${p.nome}, bom pra $tag. Quer ir pra lá?",
                            escutarDepois = true,
                        )
                    }
                    else -> {
                        val p = sugestoes.first()  // sugere a primeira e cita as outras
                        sugestaoPendente = p
                        // For example, with [A, B, C] and tag surfe: "Pra surfe tem A, ou B e C.
                        // Te levo na A?" A is the one stored as pending.
                        val outras = sugestoes.drop(1).joinToString(" e ") { it.nome }
                        return Acao.Falar(
                            "Pra $tag tem ${p.nome}, ou $outras. Te levo na ${p.nome}?",
                            escutarDepois = true,
                        )
                    }
                }
            }

            // 4) outra cidade
            if (m.cidade != null && m.estado != null && m.cidade != cidade) {
                // Navigates only to a different city, and only when both city and state were
                // parsed.
                return Acao.Navegar(Rota.Cidade(m.estado, m.cidade))
            }

            // 5) sair
            if (m.resposta == "nao") return Acao.Encerrar

            // 6) sim solto sem sugestão pendente
            if (m.resposta == "sim") return Acao.Falar(
                "Beleza — mas pra onde? Fala se quer sossego, badalada, surfe ou o nome dum lugar.",
                escutarDepois = true,
            )

            return Acao.Falar(
                "Não entendi. Fala o nome de uma cidade do Sul, ou de uma praia, ou \"promoções\", \"feira\", \"caça\".",
                escutarDepois = true,
            )
        }
    }
}
