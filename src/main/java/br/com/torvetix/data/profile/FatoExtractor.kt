/*
 * Turns a free-text Portuguese sentence into a list of Fato records by lowercasing it and running
 * five independent regex-based extractors, one per category, over the same text. Each extractor
 * checks trigger phrases and, for products and tastes, scans a fixed word list, building keys
 * through normaliza. Results are concatenated in a fixed order and deduplicated by category and
 * key, so the earliest extractor or list entry wins. The object holds no mutable state, so calls
 * are independent.
 */
package br.com.torvetix.data.profile

/**
 * Regex extractor para fatos do perfil baseados em padrões comuns em
 * português-BR coloquial.
 *
 * Padrões cobertos:
 *  - Família: "somos N", "moro sozinho", "tenho N filhos", "casado"
 *  - Compras do mês: "preciso de X", "compro X", "todo mês X"
 *  - Wishlist: "quero comprar X", "penso em comprar X"
 *  - Gostos: "gosto de X", "adoro X", "prefiro X"
 *  - Rotina: "trabalho em X", "almoço fora", "janto fora", "levo marmita"
 */
object FatoExtractor {

    fun extrair(texto: String): List<Fato> {
        val t = texto.lowercase()
        val resultado = mutableListOf<Fato>()

        // ---- FAMÍLIA ----
        resultado.addAll(extrairFamilia(t))

        // ---- COMPRAS DO MÊS ----
        resultado.addAll(extrairCompras(t))

        // ---- WISHLIST ----
        resultado.addAll(extrairWishlist(t))

        // ---- GOSTOS ----
        resultado.addAll(extrairGostos(t))

        // ---- ROTINA ----
        resultado.addAll(extrairRotina(t))

        // Deduplication keeps the first Fato per category:key pair, so order decides the value
        // kept. For example, "somos 3 e 4 pessoas em casa" yields familia_tamanho "3" and then
        // "4", and only "3" survives.
        return resultado.distinctBy { "${it.categoria}:${it.chave}" }
    }

    /**
     * Produces at most one tem_filhos fact, but may produce several familia_tamanho facts. Those
     * extra facts are collapsed later by extrair.
     */
    private fun extrairFamilia(t: String): List<Fato> {
        val out = mutableListOf<Fato>()

        // "moro sozinho", "vivo sozinha"
        if (Regex("""\b(moro|vivo|tô|sou|estou)\s+sozinh[ao]\b""").containsMatchIn(t)) {
            // Living alone sets size 1 and no children, then returns early, so every later family
            // pattern in the same text is ignored.
            out += Fato("familia_tamanho", "1", Fato.Categoria.familia)
            out += Fato("tem_filhos", "false", Fato.Categoria.familia)
            return out
        }

        // "somos N" / "moramos N" / "N pessoas em casa"
        Regex("""\b(somos|moramos)\s+(\d+)\b""").find(t)?.let {
            out += Fato("familia_tamanho", it.groupValues[2], Fato.Categoria.familia)
        }
        Regex("""\b(\d+)\s+pessoas?\s+(em casa|na família|na familia|moram|moramos)\b""").find(t)?.let {
            out += Fato("familia_tamanho", it.groupValues[1], Fato.Categoria.familia)
        }

        // "tenho N filhos"
        if (Regex("""\bn[aã]o\s+tenho\s+filhos?\b""").containsMatchIn(t)) {
            // The negative form is tested first because "não tenho filhos" also matches the
            // positive "tenho filhos" pattern below.
            out += Fato("tem_filhos", "false", Fato.Categoria.familia)
        } else if (Regex("""\b(tenho|tem|temos)\s+\d*\s*filhos?\b|\bmeu\s+filho\b|\bminha\s+filha\b""").containsMatchIn(t)) {
            out += Fato("tem_filhos", "true", Fato.Categoria.familia)
        }

        // "sou casado", "estou casada", "namorada", "esposa", "marido"
        if (Regex("""\b(casad[ao]|esposa|marido|namorad[ao]|companheir[ao])\b""").containsMatchIn(t)) {
            // Se ainda não tem família de tamanho, adiciona 2
            if (out.none { it.chave == "familia_tamanho" }) {
                // A partner implies a household of two only when no explicit size was found
                // earlier in this method.
                out += Fato("familia_tamanho", "2", Fato.Categoria.familia)
            }
        }

        return out
    }

    private fun extrairCompras(t: String): List<Fato> {
        val out = mutableListOf<Fato>()

        // gatilhos de listar/comprar
        val gatilhos = Regex("""\b(preciso|compro|falta|acabou|quero|comprar|pegar|levar|faltando)\b""")
        val gatilhouCompra = gatilhos.containsMatchIn(t) || Regex("""\btodo\s+(mês|mes|dia)\b""").containsMatchIn(t)
        if (!gatilhouCompra) return out

        for (p in PRODUTOS_MES) {
            // Each product is matched as a whole word or phrase; escaping keeps hyphens and spaces
            // literal.
            if (Regex("""\b${Regex.escape(p)}\b""").containsMatchIn(t)) {
                out += Fato(
                    chave = "compra_mes_${normaliza(p)}",
                    valor = p,
                    categoria = Fato.Categoria.compras_mes
                )
            }
        }
        return out
    }

    private fun extrairWishlist(t: String): List<Fato> {
        val out = mutableListOf<Fato>()
        val gatilhos = Regex("""\b(quero\s+comprar|penso\s+em\s+comprar|vou\s+comprar|tô\s+juntando|to\s+juntando|pretendo|sonho\s+com|planejo\s+comprar)\b""")
        if (!gatilhos.containsMatchIn(t)) return out
        // Accented and plain spellings normalize to the same key, e.g. "fogão" and "fogao" both
        // give quer_fogao. The deduplication then keeps the value "fogão" because it comes first
        // in the list. "micro-ondas" and "microondas" still give different keys.
        for (p in PRODUTOS_WISH) {
            if (Regex("""\b${Regex.escape(p)}\b""").containsMatchIn(t)) {
                out += Fato(
                    chave = "quer_${normaliza(p)}",
                    valor = p,
                    categoria = Fato.Categoria.planos_futuros
                )
            }
        }
        return out
    }

    private fun extrairGostos(t: String): List<Fato> {
        val out = mutableListOf<Fato>()
        val gatilhos = Regex("""\b(gosto\s+de|adoro|amo|curto|prefiro|gosto)\b""")
        val todos = GOSTO_COMIDA + GOSTO_LUGAR
        // The trigger is evaluated once for the whole text, so any liked word anywhere in a
        // sentence containing "amo" or "gosto" counts as a taste.
        val gatilhouGosto = gatilhos.containsMatchIn(t)
        for (p in todos) {
            if (Regex("""\b${Regex.escape(p)}\b""").containsMatchIn(t) && gatilhouGosto) {
                out += Fato(
                    chave = "gosta_${normaliza(p)}",
                    valor = p,
                    categoria = Fato.Categoria.gostos
                )
            }
        }
        return out
    }

    private fun extrairRotina(t: String): List<Fato> {
        val out = mutableListOf<Fato>()
        // "trabalho em X"
        Regex("""\btrabalho\s+(em|na|no)\s+([a-záéíóúãõâêîôûàç\s-]{3,30})\b""").find(t)?.let {
            // The greedy capture may run on past the place name, so only the first three
            // space-separated words are kept. For example, "trabalho no centro da cidade grande"
            // gives "centro da cidade".
            val local = it.groupValues[2].trim().split(" ").take(3).joinToString(" ")
            out += Fato("trabalha_em", local, Fato.Categoria.rotina)
        }
        // "almoço fora", "sempre almoço fora"
        if (Regex("""\balmoç[oa]\s+fora\b""").containsMatchIn(t)) {
            out += Fato("almoca_fora", "sim", Fato.Categoria.rotina)
        }
        if (Regex("""\b(jant[oa]|janto)\s+fora\b""").containsMatchIn(t)) {
            out += Fato("janta_fora", "sim", Fato.Categoria.rotina)
        }
        if (Regex("""\b(levo marmita|marmita todo dia)\b""").containsMatchIn(t)) {
            out += Fato("leva_marmita", "sim", Fato.Categoria.rotina)
        }
        return out
    }

    /**
     * Folds Portuguese accents to ASCII and collapses every other run of non-alphanumerics into
     * one underscore. For example, "papel higiênico" becomes "papel_higienico" and "guarda-roupa"
     * becomes "guarda_roupa".
     */
    private fun normaliza(p: String): String = p
        .lowercase()
        .replace(Regex("[áàâã]"), "a")
        .replace(Regex("[éê]"), "e")
        .replace(Regex("[íî]"), "i")
        .replace(Regex("[óôõ]"), "o")
        .replace(Regex("[úû]"), "u")
        .replace(Regex("[ç]"), "c")
        .replace(Regex("[^a-z0-9]+"), "_")
        .trim('_')

    /**
     * Accented spellings are listed before their plain forms, which makes the accented text the
     * surviving valor after deduplication.
     */
    private val PRODUTOS_MES = listOf(
        "arroz", "feijão", "feijao", "açúcar", "acucar", "café", "cafe",
        "óleo", "oleo", "macarrão", "macarrao", "farinha", "sal", "leite",
        "manteiga", "queijo", "pão", "pao", "ovo", "ovos", "carne", "frango",
        "peixe", "linguiça", "linguica", "tomate", "cebola", "alho", "batata",
        "cenoura", "maçã", "maca", "banana", "sabão", "sabao", "detergente",
        "amaciante", "papel higiênico", "papel higienico", "shampoo",
        "condicionador", "pasta de dente", "fralda", "remédio", "remedio",
        "água", "agua", "suco", "refrigerante", "cerveja", "vinho", "chocolate"
    )

    private val PRODUTOS_WISH = listOf(
        "geladeira", "fogão", "fogao", "máquina de lavar", "maquina de lavar",
        "celular", "smartphone", "iphone", "android", "computador", "notebook",
        "laptop", "tv", "televisão", "televisao", "micro-ondas", "microondas",
        "ventilador", "ar condicionado", "bicicleta", "moto", "carro",
        "tênis", "tenis", "roupa", "sapato", "mochila", "cama", "sofá", "sofa",
        "móvel", "movel", "guarda-roupa"
    )

    /**
     * "vinho" also appears in PRODUTOS_MES, but the category differs, so both a purchase fact and
     * a taste fact can be kept.
     */
    private val GOSTO_COMIDA = listOf(
        "pizza", "hamburguer", "hambúrguer", "lanche", "sushi", "japonês", "japones",
        "pastel", "coxinha", "churrasco", "barreado", "camarão", "camarao",
        "peixe frito", "açaí", "acai", "sorvete", "cerveja artesanal", "vinho",
        "café especial"
    )

    private val GOSTO_LUGAR = listOf(
        "praia", "mar", "cachoeira", "trilha", "montanha", "serra", "parque",
        "centro histórico", "centro historico", "teleférico", "teleferico",
        "feira", "shopping"
    )
}
