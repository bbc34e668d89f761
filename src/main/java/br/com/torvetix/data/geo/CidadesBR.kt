/*
 * Holds an embedded, read-only catalogue of cities, famous places and chat vocabulary for Santa
 * Catarina, Paraná and Rio Grande do Sul, all as constant collections built when the object first
 * loads. Free text is meant to pass through the lowercase, accent-free keys of apelidosCidade and
 * apelidosEstado to reach a canonical name. That canonical name is then the key for
 * cidadesPorEstado and for locaisPorCidade, read through locaisDaCidade. Each Local gets its state
 * from whichever of the private SC, PR or RS helpers built it, so the state is never typed per
 * entry. The remaining tables map preference tags, yes/no replies and app actions to lists of
 * trigger words.
 */
package br.com.torvetix.data.geo

/**
 * Banco local de cidades, locais famosos e SINÔNIMOS do Vento Sul.
 *
 * NADA aqui usa internet, nuvem ou GPS — tudo embutido no app.
 *
 * Dados amplos do RS, SC e PR.
 */
object CidadesBR {

    /** Estados foco do sistema. */
    val estados = listOf("Santa Catarina", "Paraná", "Rio Grande do Sul")

    /**
     * Each key is one of the three names in estados, and each value uses the canonical accented
     * spelling that apelidosCidade values and locaisPorCidade keys also use. For example,
     * "floripa" resolves to "Florianópolis", which sits under "Santa Catarina" and is a key in
     * locaisPorCidade. Not every city listed here has places, though: "Garuva" appears here but
     * not in locaisPorCidade, so locaisDaCidade("Garuva") returns an empty list. Because mapOf
     * keeps insertion order, iterating the map visits the states in the order written.
     */
    val cidadesPorEstado: Map<String, List<String>> = mapOf(
        "Santa Catarina" to listOf(
            "Florianópolis", "Balneário Camboriú", "Joinville", "Blumenau", "Bombinhas",
            "Garopaba", "Itapema", "Penha", "Imbituba", "Pomerode", "Urubici", "São Joaquim",
            "Bom Jardim da Serra", "São Francisco do Sul", "Laguna", "Porto Belo", "Itajaí",
            "Praia Grande", "Nova Trento", "Jaraguá do Sul", "Lages", "Chapecó", "Criciúma",
            "Tubarão", "Navegantes", "Palhoça", "São José", "Biguaçu", "Araranguá",
            "Balneário Piçarras", "Braço do Norte", "Brusque", "Caçador", "Camboriú",
            "Campos Novos", "Canoinhas", "Capinzal", "Concórdia", "Curitibanos", "Forquilhinha",
            "Fraiburgo", "Garuva", "Gaspar", "Governador Celso Ramos", "Guaramirim", "Içara",
            "Indaial", "Itaiópolis", "Itapiranga", "Ituporanga", "Joaçaba", "Luiz Alves",
            "Mafra", "Maravilha", "Orleans", "Otacílio Costa", "Papanduva", "Pinhalzinho",
            "Porto União", "Quilombo", "Rio do Sul", "Rio Negrinho", "São Bento do Sul",
            "São João Batista", "São Lourenço do Oeste", "São Ludgero", "São Miguel do Oeste",
            "Schroeder", "Seara", "Siderópolis", "Sombrio", "Taió", "Timbó", "Tijucas",
            "Treze de Maio", "Urussanga", "Videira", "Xanxerê"
        ),
        "Paraná" to listOf(
            "Curitiba", "Antonina", "Morretes", "Paranaguá", "Guaratuba", "Matinhos",
            "Pontal do Paraná", "Foz do Iguaçu", "Londrina", "Maringá", "Ponta Grossa",
            "Cascavel", "São José dos Pinhais", "Prudentópolis", "Castro", "Guarapuava",
            "Pato Branco", "Francisco Beltrão", "Toledo", "Apucarana", "Colombo", "Almirante Tamandaré",
            "Ampére", "Arapongas", "Arapoti", "Araucária", "Assis Chateaubriand", "Bandeirantes",
            "Cambé", "Campina Grande do Sul", "Campo Largo", "Campo Mourão", "Cianorte",
            "Cidade Gaúcha", "Cornélio Procópio", "Dois Vizinhos", "Fazenda Rio Grande",
            "Guaíra", "Ibiporã", "Irati", "Ivaiporã", "Jacarezinho", "Jaguariaíva", "Jandaia do Sul",
            "Laranjeiras do Sul", "Loanda", "Mandaguari", "Marechal Cândido Rondon", "Marialva",
            "Matelândia", "Medianeira", "Nova Esperança", "Palmas", "Paranavaí", "Pinhais",
            "Piraquara", "Pitanga", "Quatro Barras", "Reserva", "Rio Branco do Sul", "Rolândia",
            "Santa Helena", "Santo Antônio da Platina", "São Mateus do Sul", "Sarandi",
            "Telêmaco Borba", "Terra Boa", "Terra Rica", "Ubiratã", "Umuarama", "União da Vitória",
            "Wenceslau Braz"
        ),
        "Rio Grande do Sul" to listOf(
            "Porto Alegre", "Gramado", "Canela", "Bento Gonçalves", "Caxias do Sul",
            "Garibaldi", "Farroupilha", "Nova Petrópolis", "Veranópolis", "Torres",
            "Capão da Canoa", "Tramandaí", "Xangri-lá", "Imbé", "Pelotas", "Rio Grande",
            "Santa Maria", "Santo Ângelo", "Bagé", "Santana do Livramento", "Vacaria",
            "São Lourenço do Sul", "Novo Hamburgo", "São Leopoldo", "Canoas", "Gravataí",
            "Alegrete", "Alvorada", "Cachoeira do Sul", "Cachoeirinha", "Camaquã",
            "Campo Bom", "Canguçu", "Carazinho", "Charqueadas", "Cruz Alta", "Dom Pedrito",
            "Eldorado do Sul", "Encantado", "Erechim", "Esteio", "Estância Velha",
            "Guaíba", "Igrejinha", "Ijuí", "Itaqui", "Ivoti", "Jaguarão", "Lajeado",
            "Marau", "Montenegro", "Nova Hartz", "Nova Prata", "Osório", "Panambi",
            "Parobé", "Passo Fundo", "Rio Pardo", "Rosário do Sul", "Santa Cruz do Sul",
            "Santa Rosa", "Santa Vitória do Palmar", "Santiago", "Santo Antônio da Patrulha",
            "São Borja", "São Gabriel", "Sapiranga", "Sapucaia do Sul", "Soledade",
            "Tapejara", "Taquara", "Taquari", "Teutônia", "Três de Maio", "Tupanciretã",
            "Uruguaiana", "Venâncio Aires", "Viamão"
        )
    )

    // ── Dicionário de APELIDOS / SINÔNIMOS ──────────────────────────────
    // normalizado (sem acento, minúsculo) -> cidade canônica
    val apelidosCidade: Map<String, String> = mapOf(
        "floripa" to "Florianópolis", "ilha da magia" to "Florianópolis",
        "biguacu" to "Biguaçu",
        "bc" to "Balneário Camboriú", "camboriu" to "Balneário Camboriú",
        "balneario picarras" to "Balneário Piçarras", "picarras" to "Balneário Piçarras",
        "bombinha" to "Bombinhas", "porto belo" to "Porto Belo",
        "itajai" to "Itajaí", "itapema" to "Itapema", "garopa" to "Garopaba",
        "sao francisco" to "São Francisco do Sul", "sfsul" to "São Francisco do Sul",
        "blumenau" to "Blumenau", "joinville" to "Joinville", "joinvile" to "Joinville", "jlle" to "Joinville",
        "jaragua" to "Jaraguá do Sul",
        "sao bento" to "São Bento do Sul", "lages" to "Lages", "chapeco" to "Chapecó",
        "criciuma" to "Criciúma", "foz" to "Foz do Iguaçu", "iguacu" to "Foz do Iguaçu",
        "cataratas" to "Foz do Iguaçu", "curitiba" to "Curitiba", "cwb" to "Curitiba",
        "matinhos" to "Matinhos",
        "ilha do mel" to "Paranaguá", "paranagua" to "Paranaguá", "guaratuba" to "Guaratuba",
        "antonina" to "Antonina", "morretes" to "Morretes", "ponta grossa" to "Ponta Grossa",
        "pg" to "Ponta Grossa", "londrina" to "Londrina", "maringa" to "Maringá",
        "marechal rondon" to "Marechal Cândido Rondon", "pato branco" to "Pato Branco",
        "francisco beltrao" to "Francisco Beltrão", "guarapuava" to "Guarapuava",
        "poa" to "Porto Alegre", "porto alegre" to "Porto Alegre",
        "porto-alegre" to "Porto Alegre",
        "caxias" to "Caxias do Sul", "santa cruz" to "Santa Cruz do Sul",
        "livramento" to "Santana do Livramento",
        "sao leo" to "São Leopoldo", "novo ham" to "Novo Hamburgo", "novo hamburgo" to "Novo Hamburgo",
        "torres" to "Torres", "tramandai" to "Tramandaí", "imbe" to "Imbé",
        "capao" to "Capão da Canoa", "capao da canoa" to "Capão da Canoa",
        "capao da canoa" to "Capão da Canoa",
        "canoinhas" to "Canoinhas",
        "xangri-la" to "Xangri-lá", "xangri" to "Xangri-lá", "rio grande" to "Rio Grande",
        "pelotas" to "Pelotas", "bento goncalves" to "Bento Gonçalves", "bento gon" to "Bento Gonçalves",
        "garibaldi" to "Garibaldi", "uruguaiana" to "Uruguaiana",
        "santa maria" to "Santa Maria", "passo fundo" to "Passo Fundo", "sao jose" to "São José",
        // Grafias sem acento e erros comuns de digitação
        "florianopolis" to "Florianópolis",
        "florinopolis" to "Florianópolis",
        "florianopoles" to "Florianópolis",
        "balneario camboriu" to "Balneário Camboriú",
        "balneario cambori" to "Balneário Camboriú",
        "balneari camburiu" to "Balneário Camboriú",
        "balneario combariu" to "Balneário Camboriú",
        "garopaba" to "Garopaba",
        "garopa ba" to "Garopaba",
        "imbituba" to "Imbituba",
        // Bairros famosos de Floripa -> cidade canônica
        "praia mole" to "Florianópolis",
        "joaquina" to "Florianópolis",
        "campeche" to "Florianópolis",
        "jurere" to "Florianópolis",
        "jurere internacional" to "Florianópolis",
        "ingleses" to "Florianópolis",
        "lagoa da conceicao" to "Florianópolis",
        "lagoinha" to "Florianópolis",
        "barra da lagoa" to "Florianópolis"
    )

    // Apelidos/atalhos para estados.
    val apelidosEstado: Map<String, String> = mapOf(
        "catarina" to "Santa Catarina", "sc" to "Santa Catarina",
        "parana" to "Paraná", "pr" to "Paraná",
        "gaucho" to "Rio Grande do Sul", "rs" to "Rio Grande do Sul"
    )

    /** Nomes que colidem com outra cidade/palavra. */
    val cidadesAmbiguas: Set<String> = setOf(
        "Reserva", "Castro", "Palmas", "Soledade", "Esteio", "Marau", "Alvorada",
        "Encantado", "Três de Maio", "Torres", "Gramado", "Canela", "Pinhais",
        "Orleans", "União da Vitória", "Capão da Canoa", "Mafra", "Indaial", "Camaquã",
        "Carazinho", "Lajeado", "Loanda", "Reserva", "Bagé", "Taió"
    )

    /**
     * The keys are tag names that also appear in Local.tags: sossego, badalada, surfe, familia,
     * historico, trilha and gastronomia. Some tags used on places, such as "pescadores" and
     * "turistica", have no key here. The words are mostly lowercase and accent-free, but
     * "crianças" keeps its cedilla alongside "criancas". Some entries are multi-word phrases, such
     * as "mar bravo" and "centro velho". One word can belong to several tags: "bar" is listed
     * under both badalada and gastronomia. "festa" appears here and also in sinonimosPorAcao under
     * promocoes.
     */
    val sinonimosPorTag: Map<String, List<String>> = mapOf(
        "sossego" to listOf("sossego", "sossegada", "sossegado", "calma", "calmo", "tranquila",
            "tranquilo", "quieta", "quieto", "paz", "natureza", "silencio", "isolada"),
        "badalada" to listOf("badalada", "badalado", "balada", "agitada", "agitado",
            "bar", "barzinho", "festa", "musica", "musical", "vip", "movimentada", "movimentado",
            "noite", "badalacao"),
        "surfe" to listOf("surfe", "surf", "surfar", "surfando", "onda", "ondas", "esporte",
            "esportiva", "mar bravo", "vento"),
        "familia" to listOf("familia", "crianca", "criancas", "crianças", "segura",
            "segurao", "estrutura", "infantil", "filhos", "filho", "tranquila pra familia"),
        "historico" to listOf("historico", "historia", "historica", "antiga", "antigo",
            "centro velho", "museu", "igreja"),
        "trilha" to listOf("trilha", "trilhas", "caminhada", "caminhar", "mata",
            "floresta", "verde"),
        "gastronomia" to listOf("comer", "comida", "gastronomia", "restaurante", "restaurantes",
            "bar", "almoco", "almocar", "jantar", "jantarzinho")
    )

    /**
     * This is an ordered list of affirmative replies, written in lowercase and without accents.
     * Several short entries are the opening words of longer ones, for example "pode" before "pode
     * ir" and "pode sim", "vai" before "vai la", "ta" before "ta bom", and "claro" before "claro
     * que sim". The list has no duplicates.
     */
    val respostasSim = listOf(
        "sim", "claro", "vamo", "vamos", "quero", "pode ir", "pode", "bora", "manda",
        "manda ver", "vai", "vai la", "pode sim", "uhum", "com certeza", "claro que sim",
        "beleza", "legal", "ok", "ta bom", "positivo", "ta", "isso"
    )
    /**
     * Negative replies are listed both with and without the accent ("nao" and "não"). Only "não"
     * appears in accented form; every other entry is written without accents. "nao" is also the
     * start of "nao quero" and the end of "agora nao". "cancela", "cancelar", "sai" and "sair" are
     * listed as separate entries.
     */
    val respostasNao = listOf(
        "nao", "não", "depois", "outra", "outro", "nem", "nao quero", "agora nao",
        "cancelar", "cancela", "deixa", "sai", "sair", "esquece", "negativo", "mudei de ideia"
    )

    // ── Ações dinâmicas do sistema (sinônimos) ──────────────────────────
    // chaves: promocoes, barracas, mais_votados, caca, trilhas, coletiva, wallet, perto
    val sinonimosPorAcao: Map<String, List<String>> = mapOf(
        "promocoes" to listOf("promocao", "promocoes", "promo", "promoções", "promoção", "eventos",
            "evento", "festa", "oferta", "ofertas"),
        "barracas" to listOf("feira", "feira digital", "barraca", "barracas", "barraca digital",
            "barracas digitais", "lojinha", "lojinhas", "loja", "lojas", "comercio", "comercios"),
        "mais_votados" to listOf("mais votados", "mais votado", "votados", "ranking", "top",
            "favoritos", "melhores"),
        "caca" to listOf("caca", "caça", "caça ao tesouro", "caca ao tesouro", "tesouro", "caçar tesouro"),
        "trilhas" to listOf("trilha", "trilhas", "caminhada", "caminhadas", "caminhar"),
        "coletiva" to listOf("compra coletiva", "coletiva", "coletivas", "compra coletivas",
            "compras coletivas"),
        "wallet" to listOf("carteira", "wallet", "meu saldo", "saldo", "minha carteira",
            "meu dinheiro", "sulcoin", "sulcoins", "sulis"),
        "perto" to listOf("perto", "perto de mim", "proximo", "próximo", "mapa", "bussola", "bússola")
    )

    /** Representa um local conhecido de uma cidade. */
    data class Local(val nome: String, val cidade: String, val estado: String, val tipo: String,
                     val tags: List<String>)

    /** Locais famosos por cidade, com tipo e tags de preferência. */
    val locaisPorCidade: Map<String, List<Local>> = mapOf(
        "Florianópolis" to listOf(
            // Praias (região norte)
            SC("Jurerê Internacional", "Florianópolis", "praia", "badalada","bar","vip","familia"),
            SC("Jurerê Tradicional", "Florianópolis", "praia", "familia", "sossego"),
            SC("Canasvieiras", "Florianópolis", "praia", "familia", "turistica"),
            SC("Ingleses", "Florianópolis", "praia", "familia", "sossego"),
            SC("Santinho", "Florianópolis", "praia", "surfe", "sossego"),
            SC("Praia do Forte", "Florianópolis", "praia", "familia","historico", "sossego"),
            SC("Daniela", "Florianópolis", "praia", "familia","sossego"),
            SC("Cachoeira do Bom Jesus", "Florianópolis", "praia", "familia"),
            SC("Ponta das Canas", "Florianópolis", "praia", "familia"),
            // Leste / sul da Ilha
            SC("Lagoa da Conceição", "Florianópolis", "bairro", "badalada", "gastronomia",
                "noite", "familia"),
            SC("Barra da Lagoa", "Florianópolis", "praia", "surfe","familia", "gastronomia", "pescadores"),
            SC("Mole", "Florianópolis", "praia", "surfe", "badalada"),
            SC("Joaquina", "Florianópolis", "praia", "surfe", "esporte"),
            SC("Campeche", "Florianópolis", "praia", "surfe", "badalada"),
            SC("Morro das Pedras", "Florianópolis", "praia", "sossego", "surfe"),
            SC("Armação", "Florianópolis", "praia", "pescadores", "sossego", "historico"),
            SC("Pântano do Sul", "Florianópolis", "praia", "pescadores", "sossego", "gastronomia"),
            SC("Solidão", "Florianópolis", "praia", "sossego"),
            SC("Lagoinha do Leste", "Florianópolis", "praia", "sossego", "trilha"),
            SC("Naufragados", "Florianópolis", "praia", "trilha", "sossego"),
            SC("Saquinho", "Florianópolis", "praia", "sossego", "trilha"),
            // Bairros históricos
            SC("Ribeirão da Ilha", "Florianópolis", "bairro", "historico", "gastronomia", "ostra"),
            SC("Centro Histórico", "Florianópolis", "histórico", "historico", "gastronomia"),
            SC("Santo Antônio de Lisboa", "Florianópolis", "bairro", "historico", "gastronomia"),
            SC("Sambaqui", "Florianópolis", "bairro", "historico", "sossego"),
            SC("Costa da Lagoa", "Florianópolis", "bairro", "trilha", "gastronomia", "sossego")
        ),
        "Joinville" to listOf(
            SC("Centro Histórico", "Joinville", "histórico", "historico", "gastronomia"),
            SC("Rua das Palmeiras", "Joinville", "bairro", "historico"),
            SC("Mirante Morro Boa Vista", "Joinville", "atração", "trilha", "natureza"),
            SC("Parque Zoobotânico", "Joinville", "atração", "familia", "natureza"),
            SC("Estrada Bonita", "Joinville", "atração", "gastronomia", "familia"),
            SC("Museu Nacional de Imigração", "Joinville", "histórico", "historico", "familia"),
            SC("Vila da Glória", "Joinville", "bairro", "sossego", "gastronomia")
        ),
        "Blumenau" to listOf(
            SC("Rua XV de Novembro", "Blumenau", "bairro", "historico", "gastronomia"),
            SC("Parque Vila Germânica", "Blumenau", "atração", "familia", "gastronomia"),
            SC("Castelinho Moellmann", "Blumenau", "histórico", "historico", "familia"),
            SC("Beira Rio", "Blumenau", "bairro", "familia", "gastronomia"),
            SC("Morro Spitzkopf", "Blumenau", "atração", "trilha", "natureza"),
            SC("Rota do Enxaimel", "Blumenau", "atração", "historico","familia")
        ),
        "Balneário Camboriú" to listOf(
            SC("Praia Central", "Balneário Camboriú", "praia", "badalada","familia", "estrutura"),
            SC("Praia de Laranjeiras", "Balneário Camboriú", "praia", "sossego","familia"),
            SC("Praia do Estaleiro", "Balneário Camboriú", "praia", "sossego"),
            SC("Praia do Estaleirinho", "Balneário Camboriú", "praia", "badalada", "vip"),
            SC("Praia dos Amores", "Balneário Camboriú", "praia", "familia"),
            SC("Praia do Buraco", "Balneário Camboriú", "praia", "sossego"),
            SC("Praia do Canto", "Balneário Camboriú", "praia", "familia"),
            SC("Praia Brava", "Balneário Camboriú", "praia", "surfe","badalada"),
            SC("Barra Sul", "Balneário Camboriú", "bairro", "badalada", "noite", "gastronomia"),
            SC("Teleférico Unipraias", "Balneário Camboriú", "atração", "familia", "turistica"),
            SC("Parque Unipraias", "Balneário Camboriú", "atração", "familia", "trilha")
        ),
        "Garopaba" to listOf(
            SC("Praia de Garopaba", "Garopaba", "praia", "familia","pescadores"),
            SC("Praia da Silveira", "Garopaba", "praia", "surfe", "esporte"),
            SC("Praia do Rosa", "Garopaba", "praia", "badalada", "sossego","familia"),
            SC("Praia da Ferrugem", "Garopaba", "praia", "surfe", "badalada","jovem"),
            SC("Praia do Ouvidor", "Garopaba", "praia", "sossego", "trilha"),
            SC("Praia da Barra", "Garopaba", "praia", "surfe", "familia"),
            SC("Praia do Siriú", "Garopaba", "praia", "sossego", "esporte")
        ),
        "Imbituba" to listOf(
            SC("Praia do Rosa Norte", "Imbituba", "praia", "sossego", "trilha"),
            SC("Praia da Vila", "Imbituba", "praia", "pescadores", "sossego"),
            SC("Praia de Ibiraquera", "Imbituba", "praia", "surfe", "badalada"),
            SC("Lagoa de Ibiraquera", "Imbituba", "atração", "esporte", "familia"),
            SC("Praia do Luz", "Imbituba", "praia", "familia"),
            SC("Porto do Molhe", "Imbituba", "praia", "pescadores"),
            SC("Farol de Santa Marta (prox)", "Imbituba", "atração", "historico", "trilha")
        ),
        "Laguna" to listOf(
            SC("Praia do Mar Grosso", "Laguna", "praia", "surfe", "familia"),
            SC("Praia do Cardoso", "Laguna", "praia", "familia"),
            SC("Farol de Santa Marta", "Laguna", "atração", "historico", "trilha"),
            SC("Centro Histórico", "Laguna", "histórico", "historico", "gastronomia"),
            SC("Praia do Gi", "Laguna", "praia", "sossego"),
            SC("Praia Ponta das Laranjeiras", "Laguna", "praia", "pescadores")
        ),
        "Bombinhas" to listOf(
            SC("Praia de Bombinhas", "Bombinhas", "praia", "familia", "estrutura"),
            SC("Praia de Bombas", "Bombinhas", "praia", "familia"),
            SC("Praia de Quatro Ilhas", "Bombinhas", "praia", "surfe"),
            SC("Praia de Mariscal", "Bombinhas", "praia", "surfe", "sossego"),
            SC("Praia de Zimbros", "Bombinhas", "praia", "sossego", "pescadores"),
            SC("Praia da Sepultura", "Bombinhas", "praia", "sossego","familia"),
            SC("Praia da Tainha", "Bombinhas", "praia", "sossego"),
            SC("Praia da Lagoinha", "Bombinhas", "praia", "sossego"),
            SC("Mirante Eco 360º", "Bombinhas", "atração", "trilha", "natureza")
        ),
        "Porto Belo" to listOf(
            SC("Praia do Perequê", "Porto Belo", "praia", "familia"),
            SC("Praia de Porto Belo", "Porto Belo", "praia", "familia"),
            SC("Ilha de Porto Belo", "Porto Belo", "atração", "familia", "esporte"),
            SC("Praia da Araçá", "Porto Belo", "praia", "sossego"),
            SC("Praia do Estaleiro", "Porto Belo", "praia", "sossego")
        ),
        "Itajaí" to listOf(
            SC("Praia Brava", "Itajaí", "praia", "surfe", "badalada"),
            SC("Praia Atalaia", "Itajaí", "praia", "surfe"),
            SC("Praia do Cabeçudas", "Itajaí", "praia", "familia", "sossego"),
            SC("Praia Geremias", "Itajaí", "praia", "familia"),
            SC("Molhe da Barra", "Itajaí", "atração", "pescadores"),
            SC("Centro Histórico", "Itajaí", "histórico", "historico", "gastronomia")
        ),
        "Itapema" to listOf(
            SC("Meia Praia", "Itapema", "praia", "familia", "estrutura","badalada"),
            SC("Praia de Itapema", "Itapema", "praia", "familia"),
            SC("Praia de Ilhota", "Itapema", "praia", "sossego"),
            SC("Canto da Praia", "Itapema", "praia", "sossego"),
            SC("Morro do Cabeço", "Itapema", "atração", "trilha")
        ),
        "Navegantes" to listOf(
            SC("Praia Central", "Navegantes", "praia", "familia"),
            SC("Praia de Gravatá", "Navegantes", "praia", "sossego","familia"),
            SC("Praia da Meia Praia", "Navegantes", "praia", "familia")
        ),
        "Penha" to listOf(
            SC("Praia de Armação", "Penha", "praia", "familia"),
            SC("Beto Carrero World", "Penha", "atração", "familia", "turistica"),
            SC("Praia Grande", "Penha", "praia", "familia"),
            SC("Praia de São Miguel", "Penha", "praia", "sossego")
        ),
        "Balneário Piçarras" to listOf(
            SC("Praia Central de Piçarras", "Balneário Piçarras", "praia", "familia"),
            SC("Praia da Sesmaria", "Balneário Piçarras", "praia", "familia", "sossego")
        ),
        "São Francisco do Sul" to listOf(
            SC("Centro Histórico", "São Francisco do Sul", "histórico", "historico", "gastronomia"),
            SC("Praia da Enseada", "São Francisco do Sul", "praia", "familia", "estrutura"),
            SC("Praia de Ubatuba", "São Francisco do Sul", "praia", "surfe", "familia"),
            SC("Praia de Itaguaçu", "São Francisco do Sul", "praia", "sossego"),
            SC("Prainha", "São Francisco do Sul", "praia", "familia"),
            SC("Praia da Saudade", "São Francisco do Sul", "praia", "sossego")
        ),
        "Araranguá" to listOf(
            SC("Praia Morro dos Conventos", "Araranguá", "praia", "surfe", "trilha"),
            SC("Praia Ilhas", "Araranguá", "praia", "sossego"),
            SC("Centro", "Araranguá", "bairro", "gastronomia")
        ),
        "Chapecó" to listOf(
            SC("Centro", "Chapecó", "bairro", "gastronomia", "historico"),
            SC("Parque das Palmeiras", "Chapecó", "atração", "familia", "natureza"),
            SC("Arena Condá", "Chapecó", "atração", "esporte"),
            SC("Efapi", "Chapecó", "bairro", "gastronomia")
        ),
        "Criciúma" to listOf(
            SC("Centro", "Criciúma", "bairro", "gastronomia"),
            SC("Parque Centenário", "Criciúma", "atração", "familia"),
            SC("Morro Estevão", "Criciúma", "atração", "trilha", "natureza")
        ),
        "Lages" to listOf(
            SC("Centro Histórico", "Lages", "histórico", "historico"),
            SC("Parque João Costa", "Lages", "atração", "familia", "natureza"),
            SC("Morro da Cruz", "Lages", "atração", "trilha"),
            SC("Fazendas Rurais", "Lages", "atração", "familia", "gastronomia")
        ),
        "Jaraguá do Sul" to listOf(
            SC("Centro", "Jaraguá do Sul", "bairro", "gastronomia"),
            SC("Morro Boa Vista", "Jaraguá do Sul", "atração", "trilha", "natureza"),
            SC("Parque Malwee", "Jaraguá do Sul", "atração", "familia")
        ),
        "São José" to listOf(
            SC("Praia de Fora", "São José", "praia", "familia", "sossego"),
            SC("Forte Marechal Luz", "São José", "histórico", "historico"),
            SC("Beira Mar Continental", "São José", "bairro", "gastronomia")
        ),
        "Palhoça" to listOf(
            SC("Praia da Pinheira", "Palhoça", "praia", "surfe", "familia"),
            SC("Praia de Ponta do Papagaio", "Palhoça", "praia", "sossego"),
            SC("Parque Serra do Tabuleiro", "Palhoça", "atração", "trilha", "natureza"),
            SC("Praia da Guarda do Embaú", "Palhoça", "praia", "surfe", "badalada")
        ),
        "Biguaçu" to listOf(
            SC("Centro Histórico", "Biguaçu", "histórico", "historico"),
            SC("São Miguel", "Biguaçu", "bairro", "historico")
        ),
        "Brusque" to listOf(
            SC("Santuário de Azambuja", "Brusque", "atração", "historico"),
            SC("Lojas de Fábrica", "Brusque", "atração", "familia"),
            SC("Centro", "Brusque", "bairro", "gastronomia")
        ),
        "Gaspar" to listOf(
            SC("Parque Aquático Cascanéia", "Gaspar", "atração", "familia"),
            SC("Centro", "Gaspar", "bairro", "gastronomia")
        ),
        "Indaial" to listOf(
            SC("Ciclovia Rodeio", "Indaial", "atração", "esporte"),
            SC("Centro", "Indaial", "bairro", "gastronomia", "historico")
        ),
        "Timbó" to listOf(
            SC("Prainha de Timbó", "Timbó", "atração", "familia"),
            SC("Centro Histórico", "Timbó", "histórico", "historico")
        ),
        "Tijucas" to listOf(
            SC("Portal Ceramista", "Tijucas", "atração", "historico"),
            SC("Centro", "Tijucas", "bairro", "gastronomia")
        ),
        "Tubarão" to listOf(
            SC("Beira Rio", "Tubarão", "bairro", "gastronomia"),
            SC("Morro Bonito", "Tubarão", "atração", "trilha"),
            SC("Termas do Gravatal (prox)", "Tubarão", "atração", "familia")
        ),
        "Rio do Sul" to listOf(
            SC("Centro", "Rio do Sul", "bairro", "gastronomia"),
            SC("Memorial da Enchente", "Rio do Sul", "histórico", "historico")
        ),
        "Concórdia" to listOf(
            SC("Centro", "Concórdia", "bairro", "gastronomia"),
            SC("Usina Itá", "Concórdia", "atração", "familia")
        ),
        "Videira" to listOf(
            SC("Centro", "Videira", "bairro", "gastronomia"),
            SC("Vinícolas do Vale do Rio do Peixe", "Videira", "atração", "gastronomia", "familia")
        ),
        "Caçador" to listOf(
            SC("Centro", "Caçador", "bairro", "gastronomia"),
            SC("Museu Histórico", "Caçador", "histórico", "historico")
        ),
        "Camboriú" to listOf(
            SC("Centro", "Camboriú", "bairro", "gastronomia"),
            SC("Morro dos Caetés", "Camboriú", "atração", "trilha", "historico")
        ),
        "São Bento do Sul" to listOf(
            SC("Castelo dos Bugres", "São Bento do Sul", "histórico", "historico"),
            SC("Centro", "São Bento do Sul", "bairro", "gastronomia")
        ),
        "São Joaquim" to listOf(
            SC("Parque Nacional São Joaquim", "São Joaquim", "atração", "trilha", "natureza"),
            SC("Vinícolas de Altitude", "São Joaquim", "atração", "gastronomia"),
            SC("Morro da Igreja (prox)", "São Joaquim", "atração", "trilha", "natureza"),
            SC("Pedra Furada (prox)", "São Joaquim", "atração", "trilha", "natureza"),
            SC("Pomares de Maçã", "São Joaquim", "atração", "familia", "gastronomia"),
            SC("Centro", "São Joaquim", "bairro", "gastronomia", "historico")
        ),
        "Urubici" to listOf(
            SC("Morro da Igreja", "Urubici", "atração", "trilha", "natureza"),
            SC("Pedra Furada", "Urubici", "atração", "trilha", "natureza"),
            SC("Cascata Véu de Noiva", "Urubici", "atração", "trilha", "natureza"),
            SC("Cânion da Ronda", "Urubici", "atração", "trilha", "natureza"),
            SC("Cascata do Avencal", "Urubici", "atração", "familia", "trilha"),
            SC("Centro", "Urubici", "bairro", "gastronomia", "sossego")
        ),
        "Bom Jardim da Serra" to listOf(
            SC("Serra do Rio do Rastro", "Bom Jardim da Serra", "atração", "trilha", "natureza"),
            SC("Mirante do Rio do Rastro", "Bom Jardim da Serra", "atração", "natureza"),
            SC("Cânion das Laranjeiras", "Bom Jardim da Serra", "atração", "trilha", "natureza"),
            SC("Centro", "Bom Jardim da Serra", "bairro", "sossego", "gastronomia")
        ),
        "Pomerode" to listOf(
            SC("Rota do Enxaimel", "Pomerode", "atração", "historico", "familia"),
            SC("Zoológico de Pomerode", "Pomerode", "atração", "familia", "natureza"),
            SC("Museu Pomerano", "Pomerode", "histórico", "historico"),
            SC("Centro Histórico", "Pomerode", "histórico", "historico", "gastronomia"),
            SC("Wunderwald Park", "Pomerode", "atração", "familia"),
            SC("Festa Pomerana (parque)", "Pomerode", "atração", "familia", "gastronomia")
        ),
        "Praia Grande" to listOf(
            SC("Cânion Itaimbezinho (acesso)", "Praia Grande", "atração", "trilha", "natureza"),
            SC("Cânion Fortaleza", "Praia Grande", "atração", "trilha", "natureza"),
            SC("Cânion Malacara", "Praia Grande", "atração", "trilha", "natureza"),
            SC("Centro", "Praia Grande", "bairro", "gastronomia", "sossego")
        ),
        "Nova Trento" to listOf(
            SC("Santuário Santa Paulina", "Nova Trento", "atração", "historico", "familia"),
            SC("Centro Histórico", "Nova Trento", "histórico", "historico", "gastronomia"),
            SC("Vinícolas Italianas", "Nova Trento", "atração", "gastronomia")
        ),
        "Orleans" to listOf(
            SC("Museu ao Ar Livre Princesa Isabel", "Orleans", "atração", "historico", "familia"),
            SC("Centro", "Orleans", "bairro", "gastronomia")
        ),
        "Governador Celso Ramos" to listOf(
            SC("Praia da Armação da Piedade", "Governador Celso Ramos", "praia", "familia", "sossego"),
            SC("Praia de Palmas", "Governador Celso Ramos", "praia", "sossego"),
            SC("Praia de Ganchos", "Governador Celso Ramos", "praia", "pescadores")
        ),
        "Canoinhas" to listOf(
            SC("Centro", "Canoinhas", "bairro", "historico"),
            SC("Contestado Memorial", "Canoinhas", "histórico", "historico")
        ),
        "Joaçaba" to listOf(
            SC("Centro", "Joaçaba", "bairro", "gastronomia"),
            SC("Lago do Rio do Peixe", "Joaçaba", "atração", "familia")
        ),

        // ── PARANÁ (PR) ─────────────────────────────────────────────────
        "Curitiba" to listOf(
            PR("Jardim Botânico", "Curitiba", "atração", "familia", "sossego", "natureza"),
            PR("Ópera de Arame", "Curitiba", "atração", "historico","familia"),
            PR("Parque Tanguá", "Curitiba", "atração", "familia", "sossego", "natureza"),
            PR("Parque Barigui", "Curitiba", "atração", "familia", "esporte", "natureza"),
            PR("Memorial Ucraniano", "Curitiba", "atração", "historico","familia"),
            PR("Memorial Árabe", "Curitiba", "atração", "historico"),
            PR("Largo da Ordem", "Curitiba", "histórico", "historico", "gastronomia","badalada"),
            PR("Centro Histórico", "Curitiba", "histórico", "historico", "gastronomia"),
            PR("Museu Oscar Niemeyer", "Curitiba", "atração", "historico"),
            PR("Mercado Municipal", "Curitiba", "atração", "gastronomia","familia"),
            PR("Santa Felicidade", "Curitiba", "bairro", "gastronomia", "italiana"),
            PR("Batel", "Curitiba", "bairro", "badalada", "noite", "gastronomia"),
            PR("Passeio Público", "Curitiba", "atração", "familia"),
            PR("Rua XV", "Curitiba", "bairro", "historico", "gastronomia")
        ),
        "Foz do Iguaçu" to listOf(
            PR("Cataratas do Iguaçu", "Foz do Iguaçu", "atração", "familia", "trilha", "natureza"),
            PR("Parque das Aves", "Foz do Iguaçu", "atração", "familia", "natureza"),
            PR("Itaipu Binacional", "Foz do Iguaçu", "atração", "familia", "historico"),
            PR("Marco das Três Fronteiras", "Foz do Iguaçu", "atração", "familia"),
            PR("Templo Budista", "Foz do Iguaçu", "atração", "historico"),
            PR("Mesquita Omar Ibn Al-Khatab", "Foz do Iguaçu", "atração", "historico"),
            PR("Ponte da Amizade", "Foz do Iguaçu", "atração", "historico"),
            PR("Avenida Brasil", "Foz do Iguaçu", "bairro", "gastronomia", "noite")
        ),
        "Londrina" to listOf(
            PR("Lago Igapó", "Londrina", "atração", "familia", "esporte"),
            PR("Catedral Metropolitana", "Londrina", "atração", "historico"),
            PR("Museu Histórico", "Londrina", "histórico", "historico"),
            PR("Centro", "Londrina", "bairro", "gastronomia"),
            PR("Bosque Marechal Cândido Rondon", "Londrina", "atração", "familia", "natureza")
        ),
        "Maringá" to listOf(
            PR("Catedral de Maringá", "Maringá", "atração", "historico"),
            PR("Parque do Ingá", "Maringá", "atração", "familia", "natureza"),
            PR("Horto Florestal", "Maringá", "atração", "familia"),
            PR("Vila Olímpica", "Maringá", "atração", "esporte"),
            PR("Zona 7", "Maringá", "bairro", "gastronomia")
        ),
        "Ponta Grossa" to listOf(
            PR("Parque Vila Velha", "Ponta Grossa", "atração", "trilha", "natureza"),
            PR("Furnas Gêmeas", "Ponta Grossa", "atração", "natureza"),
            PR("Buraco do Padre", "Ponta Grossa", "atração", "trilha", "natureza"),
            PR("Centro", "Ponta Grossa", "bairro", "gastronomia", "historico")
        ),
        "Cascavel" to listOf(
            PR("Lago Municipal", "Cascavel", "atração", "familia"),
            PR("Zoológico Municipal", "Cascavel", "atração", "familia"),
            PR("Centro", "Cascavel", "bairro", "gastronomia")
        ),
        "Paranaguá" to listOf(
            PR("Centro Histórico", "Paranaguá", "histórico", "historico", "gastronomia"),
            PR("Cais Turístico", "Paranaguá", "atração", "familia"),
            PR("Igreja do Rosário", "Paranaguá", "atração", "historico"),
            PR("Ilha do Mel", "Paranaguá", "atração", "sossego", "trilha", "familia"),
            PR("Fortaleza N. S. dos Prazeres", "Paranaguá", "histórico", "historico"),
            PR("Museu de Arqueologia", "Paranaguá", "atração", "historico")
        ),
        "Guaratuba" to listOf(
            PR("Praia Central", "Guaratuba", "praia", "familia"),
            PR("Praia do Brejatuba", "Guaratuba", "praia", "familia", "sossego"),
            PR("Morro do Cabaraquara", "Guaratuba", "atração", "trilha"),
            PR("Baía de Guaratuba", "Guaratuba", "atração", "familia", "esporte"),
            PR("Praia das Caieiras", "Guaratuba", "praia", "sossego")
        ),
        "Matinhos" to listOf(
            PR("Praia Central", "Matinhos", "praia", "familia"),
            PR("Praia Mansa", "Matinhos", "praia", "familia", "sossego"),
            PR("Praia Brava", "Matinhos", "praia", "surfe", "esporte"),
            PR("Pico de Matinhos", "Matinhos", "atração", "surfe", "historico"),
            PR("Caiobá", "Matinhos", "bairro", "badalada", "familia"),
            PR("Morro do Boi", "Matinhos", "atração", "trilha")
        ),
        "Pontal do Paraná" to listOf(
            PR("Praia de Pontal do Sul", "Pontal do Paraná", "praia", "familia"),
            PR("Praia de Ipanema", "Pontal do Paraná", "praia", "familia"),
            PR("Praia de Shangri-lá", "Pontal do Paraná", "praia", "familia", "sossego"),
            PR("Terminal da Ilha do Mel", "Pontal do Paraná", "atração", "familia")
        ),
        "Morretes" to listOf(
            PR("Centro Histórico", "Morretes", "histórico", "historico", "gastronomia","familia"),
            PR("Salto dos Macacos", "Morretes", "atração", "trilha", "natureza", "sossego"),
            PR("Trem Curitiba-Paranaguá", "Morretes", "atração", "familia", "turistica"),
            PR("Cachoeira Salto Redondo", "Morretes", "atração", "trilha", "natureza"),
            PR("Porto de Cima", "Morretes", "atração", "historico", "familia")
        ),
        "Guarapuava" to listOf(
            PR("Parque das Araucárias", "Guarapuava", "atração", "trilha", "natureza"),
            PR("Lagoa das Lágrimas", "Guarapuava", "atração", "familia"),
            PR("Centro", "Guarapuava", "bairro", "gastronomia", "historico")
        ),
        "Apucarana" to listOf(
            PR("Lago Jaboti", "Apucarana", "atração", "familia"),
            PR("Catedral", "Apucarana", "atração", "historico"),
            PR("Centro", "Apucarana", "bairro", "gastronomia")
        ),
        "Araucária" to listOf(
            PR("Parque Cachoeira", "Araucária", "atração", "familia", "natureza"),
            PR("Centro", "Araucária", "bairro", "gastronomia")
        ),
        "São José dos Pinhais" to listOf(
            PR("Aeroporto Afonso Pena", "São José dos Pinhais", "atração", "familia"),
            PR("Colônia Mergulhão", "São José dos Pinhais", "atração", "gastronomia", "familia"),
            PR("Caminho do Vinho", "São José dos Pinhais", "atração", "gastronomia", "familia")
        ),
        "Pinhais" to listOf(
            PR("Parque Delta", "Pinhais", "atração", "familia"),
            PR("Centro", "Pinhais", "bairro", "gastronomia")
        ),
        "Colombo" to listOf(
            PR("Gruta do Bacaetava", "Colombo", "atração", "natureza", "trilha"),
            PR("Vinícolas Italianas", "Colombo", "atração", "gastronomia")
        ),
        "Piraquara" to listOf(
            PR("Mananciais da Serra", "Piraquara", "atração", "trilha", "natureza"),
            PR("Serra do Capivari", "Piraquara", "atração", "trilha")
        ),
        "Toledo" to listOf(
            PR("Centro", "Toledo", "bairro", "gastronomia"),
            PR("Lago Municipal", "Toledo", "atração", "familia")
        ),
        "Cambé" to listOf(
            PR("Lago Municipal", "Cambé", "atração", "familia"),
            PR("Centro", "Cambé", "bairro", "gastronomia")
        ),
        "Umuarama" to listOf(
            PR("Lago Aratimbó", "Umuarama", "atração", "familia"),
            PR("Centro", "Umuarama", "bairro", "gastronomia")
        ),
        "Pato Branco" to listOf(
            PR("Parque dos Pinheiros", "Pato Branco", "atração", "familia", "natureza"),
            PR("Centro", "Pato Branco", "bairro", "gastronomia")
        ),
        "Francisco Beltrão" to listOf(
            PR("Lago Municipal", "Francisco Beltrão", "atração", "familia"),
            PR("Centro", "Francisco Beltrão", "bairro", "gastronomia")
        ),
        "Arapongas" to listOf(
            PR("Parque dos Pássaros", "Arapongas", "atração", "familia", "natureza"),
            PR("Centro", "Arapongas", "bairro", "gastronomia")
        ),
        "Rolândia" to listOf(
            PR("Centro", "Rolândia", "bairro", "gastronomia", "historico")
        ),
        "Cianorte" to listOf(
            PR("Centro", "Cianorte", "bairro", "gastronomia"),
            PR("Lojas de Confecções", "Cianorte", "atração", "familia")
        ),
        "Campo Mourão" to listOf(
            PR("Parque do Lago", "Campo Mourão", "atração", "familia"),
            PR("Centro", "Campo Mourão", "bairro", "gastronomia")
        ),
        "Paranavaí" to listOf(
            PR("Parque Ouro Branco", "Paranavaí", "atração", "familia"),
            PR("Centro", "Paranavaí", "bairro", "gastronomia")
        ),
        "Castro" to listOf(
            PR("Colônia Castrolanda (holandesa)", "Castro", "atração", "historico", "gastronomia"),
            PR("Centro Histórico", "Castro", "histórico", "historico")
        ),
        "Telêmaco Borba" to listOf(
            PR("Salto Mauá", "Telêmaco Borba", "atração", "trilha", "natureza"),
            PR("Centro", "Telêmaco Borba", "bairro", "gastronomia")
        ),
        "Irati" to listOf(
            PR("Colônias Polonesas", "Irati", "atração", "historico", "gastronomia"),
            PR("Centro", "Irati", "bairro", "gastronomia")
        ),
        "União da Vitória" to listOf(
            PR("Centro Histórico", "União da Vitória", "histórico", "historico"),
            PR("Rio Iguaçu", "União da Vitória", "atração", "familia")
        ),
        "Campo Largo" to listOf(
            PR("Cerâmica Porcelana (rota)", "Campo Largo", "atração", "familia"),
            PR("Centro", "Campo Largo", "bairro", "gastronomia")
        ),
        "Marechal Cândido Rondon" to listOf(
            PR("Centro", "Marechal Cândido Rondon", "bairro", "gastronomia", "historico"),
            PR("Museu Histórico", "Marechal Cândido Rondon", "histórico", "historico")
        ),
        "Cornélio Procópio" to listOf(
            PR("Centro", "Cornélio Procópio", "bairro", "gastronomia")
        ),
        "Jacarezinho" to listOf(
            PR("Centro Histórico", "Jacarezinho", "histórico", "historico")
        ),
        "Ibiporã" to listOf(
            PR("Centro", "Ibiporã", "bairro", "gastronomia")
        ),
        "Prudentópolis" to listOf(
            PR("Cachoeira Salto São Francisco (prox)", "Prudentópolis", "atração", "trilha", "natureza"),
            PR("Centro Ucraniano", "Prudentópolis", "histórico", "historico", "gastronomia"),
            PR("Santuário Ucraniano", "Prudentópolis", "atração", "historico")
        ),
        "São Mateus do Sul" to listOf(
            PR("Centro", "São Mateus do Sul", "bairro", "gastronomia"),
            PR("Museu do Xisto", "São Mateus do Sul", "atração", "historico")
        ),
        "Palmas" to listOf(
            PR("Centro", "Palmas", "bairro", "gastronomia"),
            PR("Parques Eólicos (prox)", "Palmas", "atração", "natureza")
        ),

        // ── RIO GRANDE DO SUL (RS) ─────────────────────────────────────
        "Porto Alegre" to listOf(
            RS("Mercado Público", "Porto Alegre", "atração", "gastronomia", "historico","familia"),
            RS("Orla do Guaíba", "Porto Alegre", "atração", "familia", "sossego"),
            RS("Parque Farroupilha (Redenção)", "Porto Alegre", "atração", "familia", "natureza"),
            RS("Gasômetro", "Porto Alegre", "atração", "historico", "familia"),
            RS("Parque Marinha do Brasil", "Porto Alegre", "atração", "familia", "esporte"),
            RS("Fundação Iberê Camargo", "Porto Alegre", "atração", "historico"),
            RS("MARGS", "Porto Alegre", "atração", "historico"),
            RS("Mercado Público Porto Alegre", "Porto Alegre", "atração", "gastronomia"),
            RS("Cidade Baixa", "Porto Alegre", "bairro", "badalada", "noite", "gastronomia"),
            RS("Moinhos de Vento", "Porto Alegre", "bairro", "gastronomia", "badalada","vip"),
            RS("Centro Histórico", "Porto Alegre", "histórico", "historico", "gastronomia"),
            RS("Bom Fim", "Porto Alegre", "bairro", "gastronomia", "noite"),
            RS("4º Distrito", "Porto Alegre", "bairro", "gastronomia", "historico","badalada"),
            RS("Estádio Beira-Rio", "Porto Alegre", "atração", "esporte"),
            RS("Arena do Grêmio", "Porto Alegre", "atração", "esporte")
        ),
        "Caxias do Sul" to listOf(
            RS("Centro", "Caxias do Sul", "bairro", "gastronomia", "historico"),
            RS("Casa de Pedra", "Caxias do Sul", "histórico", "historico"),
            RS("Parque dos Macaquinhos", "Caxias do Sul", "atração", "familia"),
            RS("Ana Rech", "Caxias do Sul", "bairro", "gastronomia", "historico"),
            RS("Galópolis", "Caxias do Sul", "bairro", "historico", "gastronomia"),
            RS("Criúva", "Caxias do Sul", "bairro", "trilha", "natureza"),
            RS("Vinícolas Caxias", "Caxias do Sul", "atração", "gastronomia")
        ),
        "Pelotas" to listOf(
            RS("Centro Histórico", "Pelotas", "histórico", "historico", "gastronomia"),
            RS("Praça Coronel Pedro Osório", "Pelotas", "atração", "historico"),
            RS("Museu da Baronesa", "Pelotas", "atração", "historico"),
            RS("Charqueada São João", "Pelotas", "histórico", "historico", "familia"),
            RS("Praia do Laranjal", "Pelotas", "praia", "familia", "sossego")
        ),
        "Rio Grande" to listOf(
            RS("Praia do Cassino", "Rio Grande", "praia", "familia", "surfe"),
            RS("Molhes da Barra", "Rio Grande", "atração", "pescadores", "trilha"),
            RS("Centro Histórico", "Rio Grande", "histórico", "historico"),
            RS("Porto Velho", "Rio Grande", "atração", "historico", "gastronomia"),
            RS("Museu Oceanográfico", "Rio Grande", "atração", "familia")
        ),
        "Santa Maria" to listOf(
            RS("Centro", "Santa Maria", "bairro", "gastronomia"),
            RS("Vale Vêneto (prox)", "Santa Maria", "atração", "gastronomia", "historico"),
            RS("Itaara", "Santa Maria", "atração", "trilha", "natureza"),
            RS("Museu Treze de Maio", "Santa Maria", "atração", "historico")
        ),
        "Canoas" to listOf(
            RS("Parque Eduardo Gomes", "Canoas", "atração", "familia"),
            RS("Centro", "Canoas", "bairro", "gastronomia")
        ),
        "Gravataí" to listOf(
            RS("Centro", "Gravataí", "bairro", "gastronomia"),
            RS("Parque Barnabé", "Gravataí", "atração", "familia")
        ),
        "Viamão" to listOf(
            RS("Parque Saint-Hilaire", "Viamão", "atração", "trilha", "natureza"),
            RS("Centro", "Viamão", "bairro", "gastronomia")
        ),
        "Novo Hamburgo" to listOf(
            RS("Centro", "Novo Hamburgo", "bairro", "gastronomia", "historico"),
            RS("Hamburgo Velho", "Novo Hamburgo", "bairro", "historico", "gastronomia"),
            RS("Museu do Calçado", "Novo Hamburgo", "atração", "historico")
        ),
        "São Leopoldo" to listOf(
            RS("Museu Visconde de São Leopoldo", "São Leopoldo", "histórico", "historico"),
            RS("Centro", "São Leopoldo", "bairro", "gastronomia"),
            RS("Feitoria Velha", "São Leopoldo", "histórico", "historico")
        ),
        "Passo Fundo" to listOf(
            RS("Centro", "Passo Fundo", "bairro", "gastronomia", "historico"),
            RS("Parque da Gare", "Passo Fundo", "atração", "familia")
        ),
        "Santa Cruz do Sul" to listOf(
            RS("Parque da Oktoberfest", "Santa Cruz do Sul", "atração", "familia", "gastronomia"),
            RS("Centro", "Santa Cruz do Sul", "bairro", "gastronomia", "historico")
        ),
        "Cachoeirinha" to listOf(
            RS("Centro", "Cachoeirinha", "bairro", "gastronomia")
        ),
        "Bagé" to listOf(
            RS("Centro Histórico", "Bagé", "histórico", "historico"),
            RS("Parque do Gaúcho", "Bagé", "atração", "familia"),
            RS("Vinícolas da Campanha", "Bagé", "atração", "gastronomia")
        ),
        "Bento Gonçalves" to listOf(
            RS("Vale dos Vinhedos", "Bento Gonçalves", "atração", "gastronomia", "familia","vip"),
            RS("Caminhos de Pedra", "Bento Gonçalves", "atração", "historico","familia"),
            RS("Pipa Pórtico", "Bento Gonçalves", "atração", "historico"),
            RS("Trem do Vinho (Maria Fumaça)", "Bento Gonçalves", "atração", "familia", "historico"),
            RS("Centro", "Bento Gonçalves", "bairro", "gastronomia", "historico"),
            RS("Casa Valduga", "Bento Gonçalves", "atração", "gastronomia"),
            RS("Miolo", "Bento Gonçalves", "atração", "gastronomia")
        ),
        "Erechim" to listOf(
            RS("Centro", "Erechim", "bairro", "gastronomia", "historico"),
            RS("Morro da Cruz", "Erechim", "atração", "trilha", "historico"),
            RS("Castelinho", "Erechim", "histórico", "historico")
        ),
        "Guaíba" to listOf(
            RS("Orla do Guaíba", "Guaíba", "atração", "familia", "sossego"),
            RS("Centro", "Guaíba", "bairro", "gastronomia")
        ),
        "Esteio" to listOf(
            RS("Parque Assis Brasil (Expointer)", "Esteio", "atração", "familia", "historico"),
            RS("Centro", "Esteio", "bairro", "gastronomia")
        ),
        "Gramado" to listOf(
            RS("Rua Coberta", "Gramado", "atração", "familia", "gastronomia", "badalada"),
            RS("Lago Negro", "Gramado", "atração", "familia", "sossego", "natureza"),
            RS("Mini Mundo", "Gramado", "atração", "familia"),
            RS("GramadoZoo", "Gramado", "atração", "familia", "natureza"),
            RS("Dreamland Museu de Cera", "Gramado", "atração", "familia"),
            RS("Natal Luz", "Gramado", "atração", "familia", "historico"),
            RS("Snowland", "Gramado", "atração", "familia"),
            RS("Mundo a Vapor", "Gramado", "atração", "familia"),
            RS("Centro", "Gramado", "bairro", "gastronomia", "vip", "badalada")
        ),
        "Canela" to listOf(
            RS("Parque do Caracol", "Canela", "atração", "familia", "trilha", "natureza"),
            RS("Catedral de Pedra", "Canela", "atração", "historico"),
            RS("Alpen Park", "Canela", "atração", "familia"),
            RS("Mundo Encantado do Velho Oeste", "Canela", "atração", "familia"),
            RS("Castelinho Caracol", "Canela", "atração", "historico","familia"),
            RS("Centro", "Canela", "bairro", "gastronomia")
        ),
        "Torres" to listOf(
            RS("Praia Grande", "Torres", "praia", "familia", "sossego"),
            RS("Praia da Cal", "Torres", "praia", "surfe", "esporte"),
            RS("Praia da Guarita", "Torres", "praia", "trilha", "natureza"),
            RS("Parque da Guarita", "Torres", "atração", "trilha","familia"),
            RS("Molhes da Barra", "Torres", "atração", "pescadores"),
            RS("Centro", "Torres", "bairro", "gastronomia")
        ),
        "Capão da Canoa" to listOf(
            RS("Praia Central", "Capão da Canoa", "praia", "familia","badalada"),
            RS("Praia de Arroio Teixeira", "Capão da Canoa", "praia","familia", "sossego"),
            RS("Praia de Capão Novo", "Capão da Canoa", "praia", "familia"),
            RS("Centro", "Capão da Canoa", "bairro", "gastronomia", "badalada")
        ),
        "Tramandaí" to listOf(
            RS("Praia Central", "Tramandaí", "praia", "familia","badalada"),
            RS("Lagoa do Armazém", "Tramandaí", "atração", "familia", "esporte"),
            RS("Praia de Imbé (divisa)", "Tramandaí", "praia", "familia"),
            RS("Molhes da Barra", "Tramandaí", "atração", "pescadores")
        ),
        "Xangri-lá" to listOf(
            RS("Praia de Atlântida", "Xangri-lá", "praia", "vip", "badalada"),
            RS("Praia de Rainha do Mar", "Xangri-lá", "praia", "familia"),
            RS("Praia de Noiva do Mar", "Xangri-lá", "praia", "sossego")
        ),
        "Imbé" to listOf(
            RS("Praia Central", "Imbé", "praia", "familia"),
            RS("Praia de Harmonia", "Imbé", "praia", "sossego")
        ),
        "Osório" to listOf(
            RS("Parque Eólico", "Osório", "atração", "familia"),
            RS("Lagoa do Peixoto", "Osório", "atração", "familia", "natureza"),
            RS("Centro", "Osório", "bairro", "gastronomia")
        ),
        "Farroupilha" to listOf(
            RS("Nova Milano", "Farroupilha", "histórico", "historico", "gastronomia"),
            RS("Caminhos de Canto (rota)", "Farroupilha", "atração", "gastronomia"),
            RS("Centro", "Farroupilha", "bairro", "gastronomia")
        ),
        "Garibaldi" to listOf(
            RS("Espumantes Salton", "Garibaldi", "atração", "gastronomia"),
            RS("Chandon", "Garibaldi", "atração", "gastronomia", "vip"),
            RS("Centro", "Garibaldi", "bairro", "gastronomia", "historico")
        ),
        "Nova Petrópolis" to listOf(
            RS("Parque Aldeia do Imigrante", "Nova Petrópolis", "atração", "familia", "historico"),
            RS("Labirinto Verde", "Nova Petrópolis", "atração", "familia"),
            RS("Centro", "Nova Petrópolis", "bairro", "gastronomia", "historico")
        ),
        "Veranópolis" to listOf(
            RS("Centro", "Veranópolis", "bairro", "gastronomia"),
            RS("Parque dos Pinheiros", "Veranópolis", "atração", "familia")
        ),
        "Vacaria" to listOf(
            RS("Centro", "Vacaria", "bairro", "gastronomia"),
            RS("Campos de Maçã", "Vacaria", "atração", "gastronomia", "familia")
        ),
        "Lajeado" to listOf(
            RS("Centro", "Lajeado", "bairro", "gastronomia"),
            RS("Parque do Imigrante", "Lajeado", "atração", "familia")
        ),
        "Santo Ângelo" to listOf(
            RS("Catedral Angelopolitana", "Santo Ângelo", "atração", "historico"),
            RS("Sítio Arqueológico São Miguel das Missões (prox)", "Santo Ângelo", "atração", "historico")
        ),
        "Santa Rosa" to listOf(
            RS("Centro", "Santa Rosa", "bairro", "gastronomia"),
            RS("Museu da Soja", "Santa Rosa", "atração", "historico")
        ),
        "Ijuí" to listOf(
            RS("Parque da Oktoberfest (local)", "Ijuí", "atração", "familia"),
            RS("Centro", "Ijuí", "bairro", "gastronomia", "historico")
        ),
        "Alegrete" to listOf(
            RS("Centro Histórico", "Alegrete", "histórico", "historico"),
            RS("Parque do Índio", "Alegrete", "atração", "familia")
        ),
        "Uruguaiana" to listOf(
            RS("Centro", "Uruguaiana", "bairro", "gastronomia", "historico"),
            RS("Ponte Internacional", "Uruguaiana", "atração", "historico")
        ),
        "Santana do Livramento" to listOf(
            RS("Praça Internacional (Livramento/Rivera)", "Santana do Livramento", "atração", "historico", "familia"),
            RS("Free Shops Rivera", "Santana do Livramento", "atração", "familia")
        ),
        "Santo Antônio da Patrulha" to listOf(
            RS("Centro Histórico", "Santo Antônio da Patrulha", "histórico", "historico")
        ),
        "Taquara" to listOf(
            RS("Parque Histórico Santuário", "Taquara", "atração", "historico")
        ),
        "Montenegro" to listOf(
            RS("Fundarte", "Montenegro", "atração", "historico"),
            RS("Centro", "Montenegro", "bairro", "gastronomia")
        ),
        "Camaquã" to listOf(
            RS("Centro", "Camaquã", "bairro", "gastronomia"),
            RS("Praia do Barro Vermelho", "Camaquã", "praia", "sossego")
        ),
        "São Lourenço do Sul" to listOf(
            RS("Orla da Lagoa dos Patos", "São Lourenço do Sul", "atração", "familia", "sossego"),
            RS("Centro Pomerano", "São Lourenço do Sul", "histórico", "historico", "gastronomia")
        ),
        "Santa Vitória do Palmar" to listOf(
            RS("Praia do Hermenegildo", "Santa Vitória do Palmar", "praia", "sossego", "surfe"),
            RS("Parque Nacional da Lagoa do Peixe (prox)", "Santa Vitória do Palmar", "atração", "natureza")
        ),
        "Cachoeira do Sul" to listOf(
            RS("Centro", "Cachoeira do Sul", "bairro", "gastronomia", "historico")
        ),
        "Venâncio Aires" to listOf(
            RS("Centro", "Venâncio Aires", "bairro", "gastronomia"),
            RS("Festa Nacional do Chimarrão (local)", "Venâncio Aires", "atração", "familia")
        ),
        "Cruz Alta" to listOf(
            RS("Centro", "Cruz Alta", "bairro", "gastronomia"),
            RS("Casa de Érico Veríssimo", "Cruz Alta", "histórico", "historico")
        ),
        "Carazinho" to listOf(
            RS("Parque Municipal", "Carazinho", "atração", "familia"),
            RS("Centro", "Carazinho", "bairro", "gastronomia")
        ),
        "São Borja" to listOf(
            RS("Centro Histórico", "São Borja", "histórico", "historico"),
            RS("Cemitério Jardim da Paz (tumba JK)", "São Borja", "histórico", "historico")
        ),
        "São Gabriel" to listOf(
            RS("Centro", "São Gabriel", "bairro", "historico", "gastronomia")
        ),
        "Santiago" to listOf(
            RS("Centro", "Santiago", "bairro", "gastronomia", "historico")
        ),
        "Rio Pardo" to listOf(
            RS("Centro Histórico", "Rio Pardo", "histórico", "historico"),
            RS("Fortificação histórica", "Rio Pardo", "histórico", "historico")
        ),
        "Dom Pedrito" to listOf(
            RS("Centro", "Dom Pedrito", "bairro", "gastronomia"),
            RS("Vinícolas da Campanha", "Dom Pedrito", "atração", "gastronomia")
        ),
        "Rosário do Sul" to listOf(
            RS("Rio Santa Maria", "Rosário do Sul", "atração", "familia"),
            RS("Centro", "Rosário do Sul", "bairro", "gastronomia")
        )
    )

    /** Atalho para criar um [Local] de Santa Catarina. */
    private fun SC(nome: String, cidade: String, tipo: String, vararg tags: String): Local =
        Local(nome, cidade, "Santa Catarina", tipo, tags.toList())

    /** Atalho para criar um [Local] do Paraná. */
    private fun PR(nome: String, cidade: String, tipo: String, vararg tags: String): Local =
        Local(nome, cidade, "Paraná", tipo, tags.toList())

    /** Atalho para criar um [Local] do Rio Grande do Sul. */
    private fun RS(nome: String, cidade: String, tipo: String, vararg tags: String): Local =
        Local(nome, cidade, "Rio Grande do Sul", tipo, tags.toList())

    /** Locais famosos de uma cidade (mesma grafia do catálogo). */
    fun locaisDaCidade(cidade: String): List<Local> = locaisPorCidade[cidade] ?: emptyList()
}
