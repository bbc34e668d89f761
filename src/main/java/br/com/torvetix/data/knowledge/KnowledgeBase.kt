/*
 * Answers help questions offline by mapping either a topic key or a free-text phrase to a fixed
 * Portuguese explanation held in memory. The tabela map stores one multi-line raw string per
 * topic. explicar fetches an entry by its exact key and flattens its indentation and line breaks
 * into single spaces. responder normalizes the phrase, walks the atalhos list in order while
 * substring-matching each keyword, and passes the topic of the first hit to explicar. All data
 * sits in read-only vals on a singleton, so no call depends on another having run first, and
 * topicos exposes the keys in declaration order.
 */
package br.com.torvetix.data.knowledge

/**
 * KnowledgeBase — base local de respostas explicativas do app.
 *
 * Não é IA. É tabela-com-palavra-chave. A intenção é que a Litorânea (e
 * Automata, e os botões "explicar esta tela") tenham uma fala mansinha,
 * com zero latência, mesmo offline, pra cada conceito do app.
 */
object KnowledgeBase {

    /** Tópico → texto explicativo em pt-BR, tom mansinho. */
    val tabela: Map<String, String> = mapOf(

        // ─────────────────────────────────────────────────────────────────
        // 1. Como funciona o app, em alto nível
        // ─────────────────────────────────────────────────────────────────
        "como_funciona" to """
            Bem-vindo ao Vento Sul. Vou te explicar bem devagar, pode ouvir umas
            duas vezes se precisar. O app é um guia do Sul do Brasil pra pessoas
            comuns. Você usa pra descobrir praias, comércios do bairro,
            promoções, fazer compras coletivas e caça ao tesouro pela cidade.
            Quanto mais você participa, mais SulCoin ganha. SulCoin é o ponto
            do app, igual milha aérea, que serve pra pagar comerciante parceiro.
            O app foi feito pensando em quem dirige, em idoso, em quem não
            enxerga bem — quase tudo pode ser ouvido. É só procurar o
            botãozinho de antena em cada tela.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 2. Carteira — saldo, ganhos, gastos
        // ─────────────────────────────────────────────────────────────────
        "carteira" to """
            Aqui é a tua carteira de SulCoin. SulCoin é o ponto do app. Cem
            sulis valem um real. Sempre. Não sobe, não desce, não rende juros.
            Tu ganha de cinco jeitos: bônus diário ao abrir o app uma vez por
            dia. Caça ao Tesouro visitando lugar marcado no mapa. Missões
            cidadãs como foto de buraco na rua. Convidando amigo pelo teu
            código. E recebendo de outras pessoas. Pra gastar, é só pagar
            comerciante do bairro. Ele recebe e converte em real via Pix
            com nota fiscal.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 3. SulCoin — o que é exatamente
        // ─────────────────────────────────────────────────────────────────
        "sulcoin" to """
            SulCoin é o ponto do app. Não é Bitcoin, não é cripto, não é
            investimento. É ponto de fidelidade, igual milha de avião. Cem
            sulis valem um real, isso nunca muda. Cada sulis tem origem
            rastreável — uma assinatura matemática única que prova quando ele
            foi criado, por quem, em que lugar e por que motivo. O admin do
            app não consegue imprimir SulCoin no escuro. Toda criação deixa
            rastro provável. Qualquer pessoa pode auditar.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 4. Pool de Lastro — aporte de comerciantes que sustenta a distribuição
        // ─────────────────────────────────────────────────────────────────
        "pool_lastro" to """
            A pool é a reserva real de dinheiro do app. Toda vez que comerciante
            ou prefeitura coloca dinheiro, vira lastro. Cada sulis em circulação
            tem um centavo correspondente guardado. O app não pode imprimir
            mais sulis do que tem dinheiro pra cobrir. Quando a pool fica
            cheia, tem muita missão e bônus. Quando esvazia, o app pausa
            automaticamente até alguém abastecer. Economia de verdade,
            sustentável, não furada.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 5. Forjas e Segurança — assinatura criptográfica
        // ─────────────────────────────────────────────────────────────────
        "forjas_seguranca" to """
            Cada SulCoin que nasce no app vira uma forja, com assinatura
            digital impossível de falsificar. A assinatura usa uma chave
            secreta no cofre digital. Quem tenta inventar uma forja fora do
            caminho oficial tem a fraude detectada na hora. Tu pode tocar em
            qualquer forja na lista Origem dos Meus Sulis e o app confere
            a assinatura. Aparece autêntica ou adulterada. SulCoin confiável
            de verdade, não só palavra de honra.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 6. Comerciante — área do comerciante, barraca, destaque e saque
        // ─────────────────────────────────────────────────────────────────
        "comerciante" to """
            Tu é comerciante? Tem aqui tua área. Faz login com email e senha.
            Se não tem conta, cadastra. Depois compra uma barraca na Feira
            Digital, escolhe categoria, descrição, fotos. A barraca fica de
            graça pra existir. Quem quiser aparecer mais, comprar destaque:
            carrossel rotativo, banner do topo, plano anual com dois meses
            grátis. Tu também pode abrir uma SmartView, TV na vitrine que
            mostra propaganda inteligente. Quando vender, recebe os SulCoin
            do cliente, que vira Pix com nota fiscal quando solicitar saque.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 7. Planos — grátis existe, premium é opcional, anual ganha 2 meses
        // ─────────────────────────────────────────────────────────────────
        "planos" to """
            Existir na Feira é de graça — tu já aparece. Pra aparecer MAIS,
            destaque pago. Carrossel rotativo, banner do topo, geolocalização
            pra mapa Perto de Mim, SmartView na vitrine. Tudo tem preço em
            real e em sulis. Plano anual sai com dois meses grátis comparado
            ao mensal. Tu pode usar até cinquenta por cento em SulCoin pra
            abater o valor. Confere os preços na hora de comprar.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 8. Caça ao Tesouro — pontos marcados no mapa
        // ─────────────────────────────────────────────────────────────────
        "caca_tesouro" to """
            Caça ao Tesouro é missão pela cidade. Tu abre o mapa, aparecem
            pontos marcados — uma praia, um café, um mirante. Tu vai até o
            lugar, o GPS confirma, ganha SulCoin. Quem patrocina os pontos é
            a prefeitura, o hub do bairro, ou um comerciante. Por isso só
            aparece caça quando tem dinheiro na pool pra pagar. Bom pra
            conhecer lugar novo, fazer um passeio diferente.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 9. Compra Coletiva — como funciona a garantia
        // ─────────────────────────────────────────────────────────────────
        "compra_coletiva" to """
            Compra coletiva é quando muita gente entra na mesma oferta pra
            ficar mais barato. Comerciante abre uma oferta, tipo dez almoços
            por um preço só. Quanto mais gente entra, mais barato fica pra
            todos. Tu se compromete em SulCoin pra entrar. Se a oferta
            fechar, desconto aplicado. Se não fechar, teus sulis voltam.
            Segurança pros dois lados.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 10. Aurora / Espelho da Alma — gameplay de cidadania
        // ─────────────────────────────────────────────────────────────────
        "aurora" to """
            Aurora é o jogo dentro do app. Tu escolhe uma classe — desbravador,
            guerreiro, mago, alquimista, sábio, forjador — cada uma com talento
            próprio. Joga explorando o mapa do Espelho da Alma, fazendo missões.
            Cada classe tem visual em três épocas: passado medieval, presente,
            futuro cyber. As missões do jogo são também da vida real — limpar
            praia, denunciar buraco, ajudar idoso. Cidadania vira aventura,
            aventura vira SulCoin.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 11. LGPD / Privacidade — o que pedimos
        // ─────────────────────────────────────────────────────────────────
        "privacidade" to """
            A gente leva privacidade a sério. Não vendemos teus dados, nunca.
            CPF e RG, se tu cadastrar, viram código embaralhado antes de sair
            do teu celular — nem a gente vê. Email é só pra avisar de coisa
            que tu pediu. Tu pode pedir pra apagar tua conta quando quiser,
            sem taxa, sem pergunta. Em até trinta dias, tudo apagado. Lei
            geral de proteção de dados cumprida na prática.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 12. Bônus diário — quanto sai, como funciona o streak
        // ─────────────────────────────────────────────────────────────────
        "bonus_diario" to """
            Bônus diário é o presente do app toda vez que tu abre, uma vez por
            dia. Começa pequeno, uns cinco sulis. Sete dias seguidos rende
            muito mais. Se faltar um dia, o streak zera. É grátis, vem da pool
            da comunidade. Quando a pool fica vazia, o bônus pode pausar até
            alguém abastecer. Cada resgate é uma forja com hash, fica na tua
            lista Origem dos Meus Sulis pra sempre.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 13. Indicação / convite — códigos amigos
        // ─────────────────────────────────────────────────────────────────
        "indicacao" to """
            Convidar amigo é o jeito mais rápido de ganhar SulCoin. Tu pega
            teu código no botão Convidar Amigos da carteira, manda pra alguém.
            Quando essa pessoa entra com teu código, tu ganha cem sulis na
            hora, ela ganha cinquenta. Os dois ganham sete dias grátis de
            assinatura. O sistema reserva os sulis na pool quando tu manda o
            convite. Se o amigo entrar, vira forja real. Se não entrar em
            sete dias, os sulis voltam pra pool.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 14. Litorânea — quem ela é, o que ela sabe
        // ─────────────────────────────────────────────────────────────────
        "litoranea" to """
            Eu sou a Litorânea, guia do app. Pode falar comigo, digitar, ou
            tocar nos botões. Sei do Sul: praias, cidades, comércios, festas,
            gastronomia. Pra te ajudar melhor, me conta de qual estado, qual
            cidade, sobre o que quer falar. Cada passo deixa a resposta mais
            certa. Pra trocar a qualquer momento é só falar muda cidade ou
            outro estado. Tem mais duas IAs aqui: Automata é a professora,
            Aurora é a narradora do jogo. Toca no rosto delas pra trocar.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 15. Auditoria — qualquer pessoa pode auditar
        // ─────────────────────────────────────────────────────────────────
        "auditoria" to """
            Tudo no app é auditável. Tu pode ver quanto dinheiro real tem na
            pool, quanto sulis tá em circulação, quanto reservado em missões.
            Pode ver cada moeda que entrou na tua carteira, com motivo, data
            e assinatura digital. Pode tocar em qualquer forja e o app
            confere a assinatura — autêntica ou adulterada. A matemática
            protege todo mundo. Cada moeda tem certidão de nascimento.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 16. Mais Votados — ranking por gosto da galera
        // ─────────────────────────────────────────────────────────────────
        "mais_votados" to """
            Mais Votados é a vitrine do que a galera ama na cidade. Cada
            usuário pode votar nos lugares que mais gosta. Os mais votados
            aparecem em destaque. Não é ranking pago, é amor de gente local.
            Tu vota tocando na estrela. Cada voto vale um pouquinho. Não
            pode votar mil vezes no mesmo. A lista é viva, muda toda semana,
            mostra a cara real da cidade.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 17. Praias — listagem das praias do Sul
        // ─────────────────────────────────────────────────────────────────
        "praias" to """
            Praias é a sessão das praias do Sul. Pra cada praia tem foto,
            descrição, distância, dificuldade de acesso, estrutura disponível.
            Tem filtro pra praia tranquila, badalada, com onda, ou de família.
            Se tu liberar GPS, a Litorânea acha a praia mais perto de onde
            tu tá. Se viu uma praia que não tá no app, manda foto. Mais de
            cem mapeadas em Santa Catarina e litoral do Paraná.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 18. Trilhas — caminhos pela natureza
        // ─────────────────────────────────────────────────────────────────
        "trilhas" to """
            Trilhas mostra os caminhos pela natureza do Sul. Cada trilha tem
            distância, tempo médio, dificuldade. O mapa funciona offline
            depois que baixar a primeira vez. Tem trilha pra família, pra
            cachorro, pra quem encara serra séria. Cada ponto da trilha
            pode ser também um ponto da Caça ao Tesouro. Avisa alguém da
            rota antes de ir, leva água, baixa o mapa offline.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 19. Navegação — bottom bar e menus
        // ─────────────────────────────────────────────────────────────────
        "navegacao" to """
            A barra de baixo tem cinco botões. O do meio com a foto da
            Litorânea é o atalho pra falar comigo. Toca curto pra abrir o
            chat, segura pra ativar o microfone. Os outros são Início,
            Comerciante, SulCoins e Perto. Em cima do app tem mais botões:
            tema, idioma, voltar e avançar. E sempre tem o botãozinho de
            antena pra ouvir a explicação de cada tela.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 20. Hub — cooperativa de bairro
        // ─────────────────────────────────────────────────────────────────
        "hub" to """
            Hub é uma cooperativa de bairro dentro do app. Tu pode entrar
            num hub do teu bairro, condomínio, cidade. Quando ganha SulCoin,
            oito por cento vai pra um caixa coletivo do hub. Esse caixa é
            usado pra projetos da galera — internet compartilhada, evento
            de rua, manutenção de praça. Tu vê o saldo, vê quem mais
            contribui, vê os movimentos. Cooperativismo da vida real,
            dentro do app.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 21. Selo de Cidadania — score que sobe com participação honesta
        // ─────────────────────────────────────────────────────────────────
        "selo_cidadania" to """
            Selo de Cidadania é tua reputação dentro do app. Quanto mais
            missão honesta, mais SulCoin gasto no bairro, mais ajuda no hub
            e no jogo, mais o selo cresce. Selo bom destrava ofertas
            exclusivas, prioridade nas coletivas, descontos extras. Selo
            ruim — se tenta trapacear, marcar GPS sem ir, transferir em
            loop — o app detecta e reduz. Incentivo pra ser bom morador,
            bom cidadão.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 22. Quests Vivas — problema da cidade virando missão
        // ─────────────────────────────────────────────────────────────────
        "quests_vivas" to """
            Quests Vivas transforma problemas reais da cidade em missões. Tem
            buraco grande na rua? Vira um Monstro Buraco no mapa Aurora.
            Foco de dengue? Vira um Mosquito Boss. Cidadãos viram heróis
            quando vão lá, registram foto antes e depois. Quando o problema
            for resolvido, o monstro morre, sai do mapa, e quem participou
            ganha SulCoin e selo. Cidadania vira jogo, jogo vira mudança real.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 23. Recarregar SulCoin — compra de pacotes via Pix
        // ─────────────────────────────────────────────────────────────────
        "recarregar" to """
            Recarregar SulCoin é trocar real por sulis. Cem sulis por um real.
            Funciona via Pix, com Mercado Pago ou Asaas. Tu escolhe um
            pacote — cinco, vinte, cinquenta ou cem reais — e pacote maior
            ganha bônus. Paga via Pix, na hora os sulis caem na carteira.
            O dinheiro real entra na pool da comunidade, virando lastro pra
            todo mundo. Recarregar é opcional — tu pode ganhar sulis de
            graça também, fazendo missão e bônus diário.
        """,

        // ─────────────────────────────────────────────────────────────────
        // 24. Voz / acessibilidade — assistente vocal
        // ─────────────────────────────────────────────────────────────────
        "voz" to """
            Quase tudo no app pode ser feito por voz. Tu segura o botão da
            Litorânea no meio da barra de baixo, fala com calma. Pode pedir
            pra mostrar uma cidade, abrir uma tela, explicar qualquer função.
            Tem botãozinho de antena em cada tela pra ouvir a explicação
            inteira. Bom pra quem não enxerga bem, pra quem dirige, pra
            quem prefere ouvir do que ler. A Litorânea entende português
            brasileiro, não te apressa, não te julga.
        """
    )

    /** Normaliza pra busca: minúscula + sem marcas diacríticas combinantes. */
    private fun normalizar(s: String): String {
        // Lowercasing comes first, using Kotlin's locale-independent lowercase, so case agrees
        // regardless of device language. Next, every code point in the combining-mark block U+0300
        // to U+036F is deleted. Trimming comes last, so whitespace left at either end is dropped.
        // Example: "  Meu SALDO " becomes "meu saldo". responder runs keywords through this same
        // function, so both sides pass through identical steps. The trim also turns the keyword "
        // ias " into "ias", which is why responder wraps it in spaces again before comparing.
        return s.lowercase()
            .replace(Regex("[\u0300-\u036f]"), "")  // remove marcas diacríticas (acentos)
            .trim()
    }

    /** Atalhos pra palavras-chave → tópico. */
    private data class Atalho(val topico: String, val palavras: List<String>)

    /**
     * Order in this list is the matching priority: responder returns on the first entry with any
     * hit, so an entry higher up shadows later entries that share a keyword. The topic recarregar
     * appears in two entries, and the early one sits ahead of sulcoin. So "quero comprar sulis"
     * reaches recarregar before the bare keyword "sulis" can claim it for sulcoin. Likewise "voz"
     * is listed under litoranea as well as under voz, and since litoranea comes first, any phrase
     * containing "voz" gets the litoranea text. Every topic named here is a key of tabela.
     */
    private val atalhos = listOf(
        Atalho("como_funciona",    listOf("como funciona", "o que é o app", "explicar", "explicação", "tour")),
        Atalho("carteira",         listOf("carteira", "saldo", "meus sulis", "wallet")),
        Atalho("recarregar",       listOf("comprar sulis")),
        Atalho("sulcoin",          listOf("sulcoin", "sulis", "que é ponto", "moeda", "como ganhar")),
        Atalho("pool_lastro",      listOf("pool", "lastro", "reserva", "comunidade")),
        Atalho("forjas_seguranca", listOf("forja", "hash", "assinatura", "blockchain", "fraude", "segurança")),
        Atalho("comerciante",      listOf("comerciante", "barraca", "vender", "minha loja", "merchant")),
        Atalho("planos",           listOf("plano", "destaque", "carrossel", "banner", "smartview")),
        Atalho("caca_tesouro",     listOf("caça", "caca", "tesouro", "missão", "ponto", "waypoint")),
        Atalho("compra_coletiva",  listOf("coletiva", "comprar junto", "grupo", "desconto coletivo")),
        Atalho("aurora",           listOf("aurora", "jogo", "rpg", "classe", "espelho da alma")),
        Atalho("privacidade",      listOf("privacidade", "lgpd", "dados", "cpf", "anônimo")),
        Atalho("bonus_diario",     listOf("bônus", "bonus", "streak", "diário", "todo dia")),
        Atalho("indicacao",        listOf("indicar", "indicação", "convidar amigo", "código de amigo")),
        Atalho("litoranea",        listOf("litorânea", "litoranea", " ias ", "automata", "voz")),
        Atalho("auditoria",        listOf("auditoria", "audit", "verificar", "transparência")),
        Atalho("mais_votados",     listOf("mais votados", "votar", "voto", "estrela", "ranking")),
        Atalho("praias",           listOf("praia", "praias", "mar", "areia", "litoral")),
        Atalho("trilhas",          listOf("trilha", "trilhas", "caminhada", "caminho", "natureza")),
        Atalho("navegacao",        listOf("navegação", "barra", "bottom", "botões", "menu")),
        Atalho("hub",              listOf("hub", "cooperativa", "bairro", "caixa coletivo")),
        Atalho("selo_cidadania",   listOf("selo", "cidadania", "honestidade", "reputação")),
        Atalho("quests_vivas",     listOf("quest", "monstro", "buraco", "denúncia", "civic")),
        Atalho("recarregar",       listOf("recarregar", "comprar sulis", "pix", "pacote")),
        Atalho("voz",              listOf("voz", "falar", "ditar", "microfone", "ouvir")),
    )

    /**
     * Devolve a explicação de um tópico específico (chave da tabela),
     * com os espaços e quebras de linha colapsados num espaço só.
     */
    fun explicar(topico: String): String? {
        // Lookup uses the exact, case-sensitive key with no normalizar step, so "Carteira", "
        // carteira" or any key not in tabela gives null. On a hit, trim drops the leading line
        // break and indentation and the trailing whitespace of the raw string. The regex then
        // collapses each remaining run of whitespace, such as the newline plus twelve spaces
        // between text lines, into one space. Example: "...umas\n            duas vezes..." comes
        // out as "...umas duas vezes...", so the caller always receives the text as one line.
        return tabela[topico]?.trim()?.replace("\\s+".toRegex(), " ")
    }

    /**
     * Devolve a melhor resposta pra um texto livre (a frase digitada/falada).
     * Procura o tópico cuja palavra-chave bate primeiro na ordem da lista.
     * Retorna null se nada bater.
     */
    fun responder(textoLivre: String): String? {
        // The phrase goes through the same normalizar as the keywords, so both are lowercased and
        // trimmed alike. For example, "  Qual meu SALDO? " becomes "qual meu saldo?", which
        // contains the keyword "saldo" and resolves to carteira. Punctuation and inner spacing are
        // left as typed, so only the case and the ends of the phrase change before matching. The
        // raw textoLivre is not used again after this line.
        val t = normalizar(textoLivre)
        // Empty or whitespace-only input returns null at once instead of scanning. After the trim
        // in normalizar, a phrase of only spaces is already empty here. Without this check the
        // loop would still end in null, because no keyword normalizes to an empty string. It would
        // only get there after trying every keyword of every entry.
        if (t.isBlank()) return null
        // Entries are tried top to bottom, and the first one with any matching keyword decides,
        // even when a later entry fits the phrase better. Example: "denúncia de buraco na praia"
        // contains "buraco" from quests_vivas. But praias comes earlier in atalhos and its keyword
        // "praia" matches, so the praias text is returned. Reordering atalhos therefore changes
        // the answers for phrases that hit more than one topic.
        for (a in atalhos) {
            // Inside one entry, keyword order only affects how soon the loop stops, since any
            // keyword of that entry leads to the same topic. Each keyword is normalized again on
            // every call. A keyword is wrapped back in spaces only when it begins with a space,
            // and the phrase is padded with one space on each side. So the input "ias" alone
            // becomes " ias " and matches. The input "ias?" becomes " ias? " and does not match,
            // because the question mark sits where the closing space would need to be.
            for (p in a.palavras) {
                // Matching is by plain substring, with no word boundaries, so a short keyword can
                // fire inside a longer word. Keywords go through the same normalizar as the input
                // so that both sides are compared in the same form. A keyword written with spaces
                // around it, such as " ias ", matches only as a whole word.
                if (" $t ".contains(normalizar(p).let { if (p.startsWith(" ")) " $it " else it })) {
                    // Every topic in atalhos is a key of tabela, so this result is never null once
                    // a keyword matches. A null from responder therefore means only that no
                    // keyword matched. A topic listed in two entries, like recarregar, yields the
                    // same flattened text from either one.
                    return explicar(a.topico)
                }
            }
        }
        // Reached only when no keyword of any entry occurs in the padded phrase. For example, "bom
        // dia" contains none of the listed keywords and ends here. Callers receive null and need a
        // fallback of their own, such as offering the list from topicos.
        return null
    }

    /** Lista todos os tópicos. */
    fun topicos(): List<String> = tabela.keys.toList()
}
