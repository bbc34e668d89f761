/*
 * Assembles the reply used when facts were extracted from a message. It joins up to five
 * paragraphs with blank lines: what was noted, open group buys, direct offers, a promise when
 * nothing matched, and a profile prompt. Each list is capped at three items followed by a count of
 * the rest, and prices are printed with two decimals.
 */
package br.com.torvetix.ui.screens.chat

import br.com.torvetix.data.profile.Fato
import br.com.torvetix.data.profile.UserProfile
import br.com.torvetix.data.repository.ColetivaAberta
import br.com.torvetix.data.repository.OfertaDireta

/**
 * Template de respostas da Litorânea. Compõe o texto a partir dos fatos
 * anotados, das coletivas abertas, das ofertas diretas e do perfil.
 */
object RespostaTemplate {

    fun compor(
        fatos: List<Fato>,
        coletivas: List<ColetivaAberta>,
        ofertas: List<OfertaDireta>,
        perfil: UserProfile,
        cidade: String
    ): String {
        val partes = mutableListOf<String>()

        // 1) Acolhe com uma leitura do que entendeu
        fraseAnotacao(fatos)?.let { partes.add(it) }

        // 2) Coletivas abertas
        if (coletivas.isNotEmpty()) {
            partes.add(fraseColetivas(coletivas))
        }

        // 3) Ofertas diretas
        if (ofertas.isNotEmpty()) {
            partes.add(fraseOfertas(ofertas, cidade))
        }

        // 4) Promessa se nada acertou mas há fatos anotados
        if (coletivas.isEmpty() && ofertas.isEmpty() && fatos.isNotEmpty()) {
            partes.add(frasePromessa(fatos, cidade))
        }

        // Reached only when fatos, coletivas and ofertas are all empty, because any fact produces
        // the noted line.
        if (partes.isEmpty()) {
            partes.add("Bah, não peguei bem. Me conta o que tu tá precisando — comida pro dia, compra do mês ou coisa maior que tu quer comprar mais pra frente?")
        }

        // 5) Chamada se perfil ainda tá raso
        if (perfil.completude() < 80 && fatos.isNotEmpty()) {
            partes.add("Perfil: ${perfil.completude()}% — quanto mais tu contar, mais oferta eu destravo pra ti.")
        }

        return partes.joinToString("\n\n")
    }

    private fun fraseAnotacao(fatos: List<Fato>): String? {
        if (fatos.isEmpty()) return null
        val itens = fatos.take(3).joinToString(", ") { it.valor }
        // With five facts, the first three are listed and extras is 2. With three or fewer, the
        // clamp keeps extras at 0 and no count is printed.
        val extras = (fatos.size - 3).coerceAtLeast(0)
        return if (extras > 0) "Anotei: $itens e mais $extras." else "Anotei: $itens."
    }

    private fun fraseColetivas(lista: List<ColetivaAberta>): String {
        val primeira = lista.first()
        // The horizon of the first item labels the whole block, and unknown horizon values get a
        // neutral opener.
        val descEscopo = when (primeira.horizonte) {
            "imediato" -> "Pra hoje/amanhã"
            "semanal" -> "Pra essa semana"
            "mensal" -> "Pro mês"
            "longo_prazo" -> "Pra mais pra frente"
            else -> "Olha só"
        }
        val linhas = lista.take(3).joinToString("\n") { c ->
            val falta = c.faltam.coerceAtLeast(0)
            // A negative faltam is clamped to 0, so it reads as quorum already reached.
            val quorumTxt = if (falta == 0) "já bateu quórum, fechando" else "falta $falta pro quórum"
            // %.2f formats with the default locale, so the decimal separator follows the device
            // setting.
            val precoTxt = "R$ %.2f".format(c.precoMeta)
            "• ${c.produto} em ${c.cidade} — $precoTxt, $quorumTxt (${c.sulcoinsCompromisso} SulCoins)"
        }
        val extras = (lista.size - 3).coerceAtLeast(0)
        val rodape = if (extras > 0) "\n... e mais $extras." else ""
        return "$descEscopo — tem compra coletiva formando:\n$linhas$rodape"
    }

    private fun fraseOfertas(lista: List<OfertaDireta>, cidade: String): String {
        val linhas = lista.take(3).joinToString("\n") { o ->
            val preco = "R$ %.2f".format(o.preco)
            // The former price appears only when precoNormal is present and higher than preco.
            // Equal or lower values are left out.
            val desc = o.precoNormal
                ?.takeIf { it > o.preco }
                ?.let { " (de R$ %.2f)".format(it) }
                ?: ""
            "• ${o.produto} — $preco$desc em ${o.cidade}"
        }
        return "Ofertas diretas${if (cidade.isNotBlank()) " em $cidade" else ""}:\n$linhas"
    }

    private fun frasePromessa(fatos: List<Fato>, cidade: String): String {
        // Only the first fact is named. compor calls this only when fatos is non-empty, so first()
        // always has an element.
        val alvo = fatos.first().valor
        return "Ainda não tem coletiva de $alvo${if (cidade.isNotBlank()) " em $cidade" else " no Sul"}. Tô de olho — assim que juntar gente, te aviso."
    }
}
