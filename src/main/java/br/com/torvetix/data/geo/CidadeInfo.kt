/*
 * Looks up descriptive data for a city (description, typical cuisine, founding-anniversary text,
 * traditional festivals, area code and phone numbers) from a fixed in-memory table keyed by city
 * name. Callers use only `de`, which returns the table entry when the name matches exactly. When
 * it does not, `de` hands off to `fallback`, which builds a generic entry from the state name and
 * puts the city name into the description. The table is built once, when the `CidadeInfo` object
 * is first accessed, and is never changed afterwards, so repeated lookups for a listed city return
 * the same `Info` instance. The phone fields are filled only for listed cities; generic entries
 * leave them null.
 */
package br.com.torvetix.data.geo

/**
 * Dados de enriquecimento das cidades (gastronomia, comida típica, aniversário,
 * festas tradicionais, fatos) + DDD e telefones.
 * Cidades fora do mapa recebem dados genéricos do estado.
 */
object CidadeInfo {

    /**
     * Immutable record returned by every lookup, with all fields held as display text:
     * `aniversario` holds a day and month written in Portuguese, and month hints in `festas` (e.g.
     * "(out)") are just part of each string. Table entries pass arguments by position, in
     * declaration order. An entry with one phone string therefore sets only `telPrefeitura` and
     * leaves `telTurismo` null, while an entry with two sets both; Florianópolis, for example,
     * gets "(48) 3251-6000" for city hall and "(48) 3952-7000" for tourism. As a data class it
     * compares by value and offers `copy`, so a caller can change a field without touching the
     * shared table entry.
     */
    data class Info(
        val descricao: String,
        val gastronomia: List<String>,
        val comidaNativa: String,
        val aniversario: String,
        val festas: List<String>,
        val ddd: String,
        val telPrefeitura: String? = null,
        val telTurismo: String? = null
    )

    /**
     * Returns non-null `Info` for any input. `estado` is used only when `cidade` is missing from
     * the table. A listed name therefore wins regardless of the state passed: `de("Blumenau",
     * "Paraná")` still returns the Blumenau entry with ddd "47". Likewise, "Praia Grande" always
     * returns its single table entry, whatever state is given.
     */
    fun de(cidade: String, estado: String): Info {
        /**
         * Map lookup is an exact `String` match. Case, accents and spacing must equal the table
         * key, so "Florianopolis" (no accent) or "florianópolis" misses and drops to the generic
         * state entry. The elvis operator sends only a null lookup result to `fallback`.
         */
        return dados[cidade] ?: fallback(estado, cidade)
    }

    /**
     * Builds a fresh `Info` on every call, so two calls for the same unknown city return equal but
     * distinct objects. Its phone fields are always null, because no branch passes `telPrefeitura`
     * or `telTurismo` and the constructor defaults apply. `aniversario` is always the text
     * "Consultar prefeitura" rather than a date. Example: `de("Joaçaba", "Santa Catarina")` misses
     * the table and arrives here. It takes the Santa Catarina branch and gets ddd "48" and a
     * description starting "Joaçaba é uma das cidades de Santa Catarina".
     */
    private fun fallback(estado: String, cidade: String): Info {
        // The state must exactly equal one of the three full names below; an abbreviation such as
        // "RS" or an unaccented "Parana" goes to `else`. Each named branch uses one fixed ddd for
        // the whole state ("51", "48" or "41"), whatever the city. The `else` branch keeps the
        // `when` exhaustive, so `base` is never null. It writes the description as "<cidade> em
        // <estado>.", so `("Natal", "Rio Grande do Norte")` gives "Natal em Rio Grande do Norte."
        // with ddd set to the empty string.
        val base = when (estado) {
            "Rio Grande do Sul" -> Info(
                descricao = "$cidade é uma das cidades do Rio Grande do Sul, com forte tradição gauchesca, colonização alemã, italiana e portuguesa.",
                gastronomia = listOf("Churrasco", "Chimarrão", "Polenta", "Kuchen"),
                comidaNativa = "Churrasco, arroz de carreteiro, galeto, polenta, chimarrão",
                aniversario = "Consultar prefeitura",
                festas = listOf("Semana Farroupilha", "Festa do Colono"),
                ddd = "51"
            )
            "Santa Catarina" -> Info(
                descricao = "$cidade é uma das cidades de Santa Catarina com economia diversificada, forte presença da colonização alemã, italiana e açoriana.",
                gastronomia = listOf("Cozinha colonial", "Polenta", "Churrasco", "Peixes"),
                comidaNativa = "Polenta, marreco, galeto, kuchen",
                aniversario = "Consultar prefeitura",
                festas = listOf("Festa do Colono", "Semana Catarinense"),
                ddd = "48"
            )
            "Paraná" -> Info(
                descricao = "$cidade é uma das cidades do Paraná, com economia agroindustrial e cultural diversa — colonização polonesa, ucraniana, italiana e alemã.",
                gastronomia = listOf("Barreado", "Polenta", "Churrasco", "Cantinas"),
                comidaNativa = "Barreado, pinhão, polenta, pierogi",
                aniversario = "Consultar prefeitura",
                festas = listOf("Festa do Colono", "Festival do Pinhão"),
                ddd = "41"
            )
            else -> Info(
                descricao = "$cidade em $estado.",
                gastronomia = listOf("Cozinha regional"),
                comidaNativa = "Pratos típicos da região",
                aniversario = "Consultar prefeitura",
                festas = listOf("Eventos locais"),
                ddd = ""
            )
        }
        // `base` is returned unchanged. The city name was already placed in `descricao` when the
        // branch built the object, and no other field depends on `cidade`.
        return base
    }

    // 86 cidades
    private val dados = mapOf(

        // ============================================================
        // SANTA CATARINA — 37 cidades
        // ============================================================

        "Florianópolis" to Info(
            "Capital de Santa Catarina, ilha com 42 praias, Lagoa da Conceição, ponte Hercílio Luz e centro histórico.",
            listOf("Frutos do mar", "Ostras", "Sequência de camarão", "Pastel de camarão"),
            "Ostras gratinadas, tainha assada na brasa, pirão de peixe, sequência açoriana",
            "23 de março",
            listOf("Festa do Divino", "Farra do Boi (jul)", "Réveillon Jurerê", "Carnaval da Ilha"),
            "48", "(48) 3251-6000", "(48) 3952-7000"
        ),

        "Joinville" to Info(
            "Maior cidade de SC, capital industrial do estado, colonização germânica, Festival de Dança e sede da Embraco/Tupy.",
            listOf("Cozinha alemã", "Marreco recheado", "Kuchen", "Strudel"),
            "Marreco com repolho roxo, apfelstrudel, eisbein",
            "9 de março",
            listOf("Festival de Dança (jul)", "Festa das Flores (nov)", "Natal em Joinville"),
            "47", "(47) 3431-3233"
        ),

        "Blumenau" to Info(
            "Cidade da Oktoberfest, arquitetura enxaimel, colonização alemã no Vale do Itajaí.",
            listOf("Cozinha alemã", "Cervejas artesanais", "Marreco recheado", "Kassler"),
            "Marreco com repolho roxo, chucrute, eisbein, kuchen",
            "2 de setembro",
            listOf("Oktoberfest (out)", "Festa Pomerana (jan)", "Sommerfest (jan/fev)"),
            "47", "(47) 3381-6000"
        ),

        "Chapecó" to Info(
            "Capital do Oeste catarinense, agroindústria (BRF/Aurora), Arena Condá.",
            listOf("Churrasco", "Galeto", "Polenta", "Frango caipira"),
            "Polenta com galinha ao molho, entrevero, galeto al primo canto",
            "25 de agosto",
            listOf("Efapi (out)", "Festa Nacional do Leitão (set)"),
            "49", "(49) 3321-8000"
        ),

        "Itajaí" to Info(
            "Principal porto catarinense, base pesqueira, Festa Nacional do Colono e Motorista.",
            listOf("Frutos do mar", "Peixe azul-marinho", "Sequência de camarão"),
            "Peixe azul-marinho com banana, pirão, camarão VG",
            "15 de junho",
            listOf("Marejada (out)", "Festa Nacional do Colono (jul)"),
            "47", "(47) 3341-6000"
        ),

        "Balneário Camboriú" to Info(
            "Praia Central, skyline vertical, Teleférico Unipraias, Parque Beto Carrero no vizinho Penha.",
            listOf("Frutos do mar", "Rodízios", "Sushi"),
            "Camarão empanado, peixe à delícia, siri mole",
            "20 de julho",
            listOf("Réveillon BC", "Carnaval BC", "Festival de Verão"),
            "47", "(47) 3267-7000"
        ),

        "Criciúma" to Info(
            "Capital do carvão, colonização italiana/polonesa/alemã, Criciúma EC campeã da Copa do Brasil 1991.",
            listOf("Cantinas italianas", "Polenta", "Massas", "Churrasco"),
            "Polenta com galinha, cappelletti in brodo, queijo colonial",
            "6 de janeiro",
            listOf("Quermesse de Santa Bárbara (dez)", "Festa das Etnias (mai)"),
            "48", "(48) 3431-0100"
        ),

        "Lages" to Info(
            "Capital da Serra Catarinense, berço do turismo rural no Brasil, Festa do Pinhão, neve no inverno.",
            listOf("Churrasco de fogo de chão", "Pinhão", "Queijo serrano", "Café colonial"),
            "Entrevero serrano, paçoca de pinhão, quentão, pinhão cozido",
            "22 de novembro",
            listOf("Festa do Pinhão (jun)", "Festa do Senhor Bom Jesus (ago)"),
            "49", "(49) 3221-1000"
        ),

        "Jaraguá do Sul" to Info(
            "Indústria metal-mecânica (WEG, Duas Rodas), morro Boa Vista, colonização húngara/alemã/italiana.",
            listOf("Gastronomia alemã", "Marreco recheado", "Schmier", "Café colonial"),
            "Marreco com repolho, kuchen, sausages caseiras",
            "25 de julho",
            listOf("Schützenfest (out)", "Festival da Malha (set)"),
            "47", "(47) 2106-8000"
        ),

        "Palhoça" to Info(
            "Município da Grande Florianópolis, praia da Pinheira, Parque Serra do Tabuleiro.",
            listOf("Frutos do mar", "Camarão", "Costela fogo de chão"),
            "Camarão na moranga, sequência de camarão, ostras",
            "31 de julho",
            listOf("Festa do Camarão (jan)", "Tainha na Telha (mai)"),
            "48", "(48) 3279-0200"
        ),

        "São José" to Info(
            "2ª cidade mais populosa da Grande Florianópolis, colonização açoriana, Farol Shopping.",
            listOf("Frutos do mar", "Costela fogo de chão", "Cozinha açoriana"),
            "Tainha escalada, pirão, farinha de mandioca artesanal",
            "26 de outubro",
            listOf("Festa do Divino (maio)", "Carnaval de São José"),
            "48", "(48) 3381-0000"
        ),

        "Brusque" to Info(
            "Berço da indústria têxtil de SC, santuário de Azambuja, lojas de fábrica.",
            listOf("Cozinha italiana", "Polenta", "Cantinas"),
            "Galeto, polenta, risoto com radicci",
            "4 de agosto",
            listOf("Fenarreco (out)", "Festival de Teatro Escolar"),
            "47", "(47) 3251-1808"
        ),

        "Tubarão" to Info(
            "Sul catarinense às margens do rio Tubarão, termas do Gravatal próximas.",
            listOf("Peixes de água doce", "Churrasco", "Polenta"),
            "Peixe do Tubarão assado, rã empanada, galinhada",
            "27 de maio",
            listOf("Festa do Divino", "Encontro da Canção Nativa"),
            "48", "(48) 3631-0500"
        ),

        "Camboriú" to Info(
            "Vizinha de Balneário Camboriú, interior com rios e cachoeiras, rota do Caminho de Anhanguera.",
            listOf("Frutos do mar", "Polenta", "Cozinha colonial"),
            "Camarão com catupiry, polenta frita",
            "5 de abril",
            listOf("Festa do Imigrante", "Via Sacra ao Morro Caetés"),
            "47", "(47) 3365-9500"
        ),

        "São Bento do Sul" to Info(
            "Capital do móvel de madeira, colonização alemã/austríaca/checa, Castelo dos Bugres.",
            listOf("Cozinha alemã/austríaca", "Knödel", "Schweinebraten"),
            "Knödel com goulash, strudel de maçã, apfelmus",
            "24 de setembro",
            listOf("Gemütlichkeit (jul)", "Orquestra Sinfônica do Paraná"),
            "47", "(47) 3631-9000"
        ),

        "Concórdia" to Info(
            "Polo agroindustrial, Embrapa Suínos e Aves, colonização italiana/alemã.",
            listOf("Churrasco", "Cantinas", "Queijo colonial"),
            "Galeto al primo canto, polenta com galinha, salame colonial",
            "29 de julho",
            listOf("Concersul Fest", "Festa do Peixe Frito (mar)"),
            "49", "(49) 3441-0500"
        ),

        "Navegantes" to Info(
            "Porto pesqueiro, aeroporto internacional, praia de Gravatá.",
            listOf("Frutos do mar", "Peixe fresco", "Sequência de camarão"),
            "Tainha assada, camarão à milanesa, pirão",
            "26 de fevereiro",
            listOf("Festa do Navegante (fev)", "Festa do Peixe"),
            "47", "(47) 3342-9500"
        ),

        "Rio do Sul" to Info(
            "Capital do Alto Vale do Itajaí, colonização alemã/italiana, enchentes históricas.",
            listOf("Cozinha alemã", "Marreco", "Cervejas artesanais"),
            "Marreco recheado com repolho, kuchen de frutas",
            "15 de abril",
            listOf("Frohsinnfest (ago)", "Festa do Colono"),
            "47", "(47) 3525-1111"
        ),

        "Itapema" to Info(
            "Praia Meia Praia, bairro Morretes, cidade turística do litoral norte de SC.",
            listOf("Frutos do mar", "Camarão", "Pizza"),
            "Camarão na moranga, peixe à delícia, casquinha de siri",
            "19 de dezembro",
            listOf("Festival Gastronômico", "Réveillon Meia Praia"),
            "47", "(47) 3261-0100"
        ),

        "Gaspar" to Info(
            "Vale do Itajaí, Parque Cascanéia, colonização alemã.",
            listOf("Cozinha alemã", "Marreco", "Café colonial"),
            "Marreco no molho de cerveja, kuchen",
            "16 de julho",
            listOf("Musical Fenstival (out)", "Festival do Chopp"),
            "47", "(47) 3331-7000"
        ),

        "Indaial" to Info(
            "Portal do Vale Europeu, ciclovias e colonização alemã.",
            listOf("Cozinha alemã", "Cervejas artesanais", "Kuchen"),
            "Marreco com repolho roxo, schweinhaxe, strudel",
            "31 de maio",
            listOf("Kolonistenfest (jul)", "Festa do Colono"),
            "47", "(47) 3394-1000"
        ),

        "Araranguá" to Info(
            "Capital do extremo sul catarinense, praias da Costa Doce (Ilhas, Morro dos Conventos).",
            listOf("Frutos do mar", "Arroz de carreteiro", "Churrasco"),
            "Peixe com pirão, camarão VM, arroz de carreteiro",
            "3 de abril",
            listOf("Fenarroz (abr)", "Festa do Pescador"),
            "48", "(48) 3521-0100"
        ),

        "Imbituba" to Info(
            "Capital Nacional da Baleia Franca, praias de Ibiraquera, Rosa Norte/Sul (vizinho Garopaba).",
            listOf("Frutos do mar", "Camarão", "Culinária açoriana"),
            "Tainha, camarão VG, ostra empanada",
            "26 de abril",
            listOf("Projeto Baleia Franca (jun-nov)", "Festa do Divino"),
            "48", "(48) 3255-5000"
        ),

        "Garopaba" to Info(
            "Vila litorânea açoriana, Praia do Rosa vizinha, surfe e observação de baleias.",
            listOf("Frutos do mar", "Tainha", "Culinária natural"),
            "Tainha escalada, sequência açoriana, camarão",
            "19 de abril",
            listOf("Tainhada (mai)", "Festa do Divino (mai-jun)"),
            "48", "(48) 3254-1002"
        ),

        "Bombinhas" to Info(
            "Península com 39 praias, Praia de Sepultura, Praia de Bombas, mergulho na Reserva Arvoredo.",
            listOf("Frutos do mar", "Camarão", "Peixes frescos"),
            "Sequência de camarão, peixe frito, risoto marinheiro",
            "17 de março",
            listOf("Temporada de Mergulho", "Réveillon Bombinhas"),
            "47", "(47) 3393-9500"
        ),

        "Penha" to Info(
            "Beto Carrero World, praia de Armação, colonização açoriana.",
            listOf("Frutos do mar", "Tainha", "Camarão"),
            "Tainha na telha, camarão à milanesa",
            "15 de julho",
            listOf("Festa de Sant'Ana (jul)", "Beto Carrero shows"),
            "47", "(47) 3345-8500"
        ),

        "Porto Belo" to Info(
            "Praias do Perequê e Bombas, Ilha de Porto Belo, mirantes.",
            listOf("Frutos do mar", "Camarão", "Peixe azul-marinho"),
            "Peixe azul-marinho, sequência açoriana, ostra",
            "13 de setembro",
            listOf("Festa do Divino", "Travessia à Nado"),
            "47", "(47) 3369-4111"
        ),

        "Laguna" to Info(
            "Cidade histórica, anarchia Júlio Juliana, praias do Cardoso e Mar Grosso, Farol de Santa Marta.",
            listOf("Frutos do mar", "Tainha", "Camarão da safra"),
            "Tainha safra (mai-jul), camarão VG, cozido catarinense",
            "29 de julho",
            listOf("Festa da Tainha (mai)", "Festival Anitinha Garibaldi"),
            "48", "(48) 3647-4700"
        ),

        "São Francisco do Sul" to Info(
            "3ª cidade mais antiga do Brasil (1504), centro histórico tombado, praias da Enseada e Ubatuba.",
            listOf("Frutos do mar", "Tainha", "Ostra"),
            "Tainha escalada no mangue, ostra nativa, sequência",
            "22 de março",
            listOf("Festa do Mar (fev)", "Carnaval Histórico"),
            "47", "(47) 3471-2600"
        ),

        "Caçador" to Info(
            "Capital da maçã catarinense, Meio-Oeste, Expocanela próxima.",
            listOf("Maçã", "Cantinas italianas", "Churrasco"),
            "Galeto, polenta, torta de maçã",
            "25 de março",
            listOf("Festa Nacional da Maçã (mar)", "Festival de Inverno"),
            "49", "(49) 3561-7000"
        ),

        "Pomerode" to Info(
            "Cidade mais alemã do Brasil, arquitetura enxaimel preservada, Festa Pomerana e zoológico.",
            listOf("Cozinha alemã", "Marreco", "Cervejas", "Café colonial"),
            "Marreco com repolho roxo, eisbein, kuchen, café colonial pomerano",
            "21 de janeiro",
            listOf("Festa Pomerana (jan)", "Osterfest (mar/abr)", "Weihnachtsfest (dez)"),
            "47", "(47) 3387-2200"
        ),

        "Urubici" to Info(
            "Capital catarinense da neve, Morro da Igreja com Pedra Furada, cânions, cascatas, agroturismo serrano.",
            listOf("Truta", "Café colonial serrano", "Pinhão"),
            "Truta na brasa, paçoca de pinhão, queijo serrano artesanal",
            "22 de junho",
            listOf("Festa do Pinhão", "Festival de Inverno"),
            "49", "(49) 3278-4053"
        ),

        "São Joaquim" to Info(
            "Cidade mais alta de SC, neve no inverno, vinhos de altitude, Parque Nacional São Joaquim.",
            listOf("Vinhos de altitude", "Maçã", "Café colonial", "Truta"),
            "Vinho de altitude, paçoca de pinhão, truta, suco de maçã serrano",
            "5 de agosto",
            listOf("Festa Nacional da Maçã (abr)", "Festa do Vinho de Altitude"),
            "49", "(49) 3233-6400"
        ),

        "Bom Jardim da Serra" to Info(
            "Portal da Serra do Rio do Rastro, mirantes, cânions, paisagens fotografadas no mundo todo.",
            listOf("Café colonial serrano", "Pinhão", "Carnes"),
            "Pinhão na brasa, paçoca de pinhão, café com cuca",
            "16 de junho",
            listOf("Festa do Pinhão", "Festival de Inverno"),
            "49", "(49) 3232-0122"
        ),

        "Praia Grande" to Info(
            "Portão de entrada do Parque Nacional Aparados da Serra, Cânion Itaimbezinho, ecoturismo.",
            listOf("Cozinha colonial italiana", "Polenta", "Café"),
            "Polenta com galinha, queijo colonial, cuca",
            "30 de março",
            listOf("Festa do Colono Italiano", "Festival de Aventura"),
            "48", "(48) 3532-7000"
        ),

        "Nova Trento" to Info(
            "Santuário Santa Paulina (1ª santa brasileira), colonização italiana tirolesa, Festa do Vinho.",
            listOf("Cantinas italianas", "Polenta", "Vinhos"),
            "Polenta com galinha, marreco recheado, vinho colonial",
            "17 de fevereiro",
            listOf("Festa de Santa Paulina (jul)", "Festa do Vinho"),
            "48", "(48) 3267-3000"
        ),

        "Videira" to Info(
            "Capital brasileira da uva e do vinho, sede histórica da Perdigão.",
            listOf("Vinhos", "Cantinas italianas", "Polenta"),
            "Polenta com galinha, entrevero, vinho colonial",
            "1 de março",
            listOf("Festa Nacional da Uva e do Vinho (fev)", "Festival Gastronômico"),
            "49", "(49) 3566-9000"
        ),

        // ============================================================
        // PARANÁ — 19 cidades
        // ============================================================

        "Curitiba" to Info(
            "Capital do Paraná, modelo de planejamento urbano, Jardim Botânico, Ópera de Arame, Mercado Municipal.",
            listOf("Barreado", "Polenta", "Cozinha polonesa/ucraniana", "Cafés"),
            "Barreado, pinhão cozido, pierogi, cuca",
            "29 de março",
            listOf("Festival de Teatro (mar/abr)", "Natal Garibaldi", "Festival da Primavera"),
            "41", "(41) 3350-8000", "(41) 3350-8400"
        ),

        "Londrina" to Info(
            "Maior cidade do Norte do Paraná, polo universitário (UEL), cafeicultura histórica.",
            listOf("Churrasco", "Cantinas italianas", "Cafés"),
            "Carne louca, polenta, frango caipira",
            "10 de dezembro",
            listOf("Expo Londrina (abr)", "Festival de Música"),
            "43", "(43) 3372-4000"
        ),

        "Maringá" to Info(
            "Cidade-jardim projetada, Catedral ícone (2ª maior das Américas), universitária (UEM).",
            listOf("Cantinas italianas", "Japonesa", "Churrasco"),
            "Polenta com galinha, galeto, lasanha",
            "10 de maio",
            listOf("Expoingá (mai)", "Festival Internacional de Música"),
            "44", "(44) 3221-1234"
        ),

        "Ponta Grossa" to Info(
            "Capital dos Campos Gerais, Vila Velha com formações rochosas, polo ferroviário histórico.",
            listOf("Cozinha polonesa/ucraniana", "Pierogi", "Kapusniak"),
            "Pierogi, kapusniak, pão ucraniano",
            "15 de setembro",
            listOf("Festa das Nações", "Festival da Primavera"),
            "42", "(42) 3220-1000"
        ),

        "Cascavel" to Info(
            "Capital do Oeste do Paraná, agroindústria, portal pra Foz do Iguaçu.",
            listOf("Churrasco", "Peixe de rio", "Cantinas"),
            "Churrasco à gaúcha, dourado, galeto",
            "14 de novembro",
            listOf("Expovel (mai)", "Show Rural Coopavel (fev)"),
            "45", "(45) 3321-2000"
        ),

        "São José dos Pinhais" to Info(
            "Região Metropolitana de Curitiba, aeroporto Afonso Pena, indústria automotiva.",
            listOf("Barreado", "Cozinha polonesa", "Cafés"),
            "Barreado, pierogi, pinhão",
            "8 de janeiro",
            listOf("Festa do Carneiro no Buraco (mar)", "Expo-Feira"),
            "41", "(41) 3381-6800"
        ),

        "Foz do Iguaçu" to Info(
            "Cataratas do Iguaçu (maravilha natural), Itaipu, tríplice fronteira com Argentina/Paraguai.",
            listOf("Internacional", "Árabe", "Argentina", "Peixes do rio Paraná"),
            "Surubim com mandioca, dourado na brasa, empanadas",
            "10 de junho",
            listOf("Festival das Cataratas (jun)", "Réveillon Cataratas"),
            "45", "(45) 2105-4000", "(45) 3521-1455"
        ),

        "Colombo" to Info(
            "Região Metropolitana de Curitiba, colonização italiana, Gruta do Bacaetava.",
            listOf("Cantinas italianas", "Vinho colonial", "Polenta"),
            "Polenta com galinha, cantuccini, vinho artesanal",
            "5 de fevereiro",
            listOf("Festa da Uva (fev)", "Festival do Vinho Colonial"),
            "41", "(41) 3656-8002"
        ),

        "Guarapuava" to Info(
            "Capital da região Centro-Sul do Paraná, clima frio, Parque das Araucárias.",
            listOf("Churrasco", "Pinhão", "Carne de onça (adaptada)"),
            "Pinhão cozido, paçoca de pinhão, carreteiro",
            "9 de dezembro",
            listOf("Efapi Guarapuava", "Festa do Pinhão (jun)"),
            "42", "(42) 3621-3000"
        ),

        "Paranaguá" to Info(
            "Cidade histórica colonial, maior porto de grãos da América Latina, Ilha do Mel próxima.",
            listOf("Barreado", "Frutos do mar", "Peixes"),
            "Barreado com banana, fandango do litoral, camarão",
            "29 de julho",
            listOf("Festival do Barreado", "Carnaval Histórico"),
            "41", "(41) 3420-2700"
        ),

        "Apucarana" to Info(
            "Capital Nacional do Boné, norte do Paraná, Lago Jaboti.",
            listOf("Churrasco", "Cantinas italianas"),
            "Galeto, polenta, carreteiro",
            "28 de janeiro",
            listOf("Feira Nacional do Boné (jun)", "Expo Apucarana"),
            "43", "(43) 3422-5000"
        ),

        "Toledo" to Info(
            "Oeste paranaense, agroindústria (BRF), colonização gaúcha/catarinense/alemã.",
            listOf("Churrasco", "Cantinas", "Peixes"),
            "Costela no fogo de chão, galeto, dourado",
            "14 de dezembro",
            listOf("Expo Toledo (mai)", "Festa da Linguiça"),
            "45", "(45) 3055-8700"
        ),

        "Pato Branco" to Info(
            "Capital Brasileira da Tecnologia, Sudoeste do Paraná, tecnologia e agroindústria.",
            listOf("Churrasco", "Cantinas", "Polenta"),
            "Costela, polenta, galeto",
            "14 de novembro",
            listOf("Expopato (out)", "Festa do Pinhão"),
            "46", "(46) 3220-1500"
        ),

        "Francisco Beltrão" to Info(
            "Sudoeste do Paraná, polo regional, Revolta dos Posseiros (1957).",
            listOf("Churrasco", "Frango com polenta", "Cantinas"),
            "Galinhada, polenta, galeto",
            "14 de dezembro",
            listOf("Expobel (out)", "Festa do Colono"),
            "46", "(46) 3520-2111"
        ),

        "Guaratuba" to Info(
            "Segunda praia mais famosa do Paraná, baía de Guaratuba, ferry boat, praia Central.",
            listOf("Barreado", "Frutos do mar", "Camarão"),
            "Barreado com banana, camarão VG, peixe na telha",
            "29 de abril",
            listOf("Réveillon Guaratuba", "Festival do Barreado"),
            "41", "(41) 3472-8500"
        ),

        "Matinhos" to Info(
            "Capital paranaense do surf, praia Mansa, praia Brava, Pico de Matinhos.",
            listOf("Frutos do mar", "Barreado", "Camarão"),
            "Barreado, camarão empanado, cataia (bebida típica)",
            "12 de junho",
            listOf("Festival do Camarão", "Carnaval de Matinhos"),
            "41", "(41) 3971-6000"
        ),

        "Pontal do Paraná" to Info(
            "Balneários Pontal do Sul/Ipanema, porto de acesso à Ilha do Mel.",
            listOf("Frutos do mar", "Barreado", "Camarão"),
            "Barreado, peixe na telha, casquinha de siri",
            "20 de dezembro",
            listOf("Festival do Verão", "Festa do Fandango"),
            "41", "(41) 3458-9300"
        ),

        "Morretes" to Info(
            "Cidade histórica colonial no sopé da Serra do Mar, capital do barreado, trem Curitiba-Paranaguá.",
            listOf("Barreado", "Peixes de rio", "Cachaça"),
            "Barreado com banana e farinha de mandioca, pinhão, cachaça morretense",
            "31 de outubro",
            listOf("Festival do Barreado (set)", "Festival do Chocolate"),
            "41", "(41) 3462-1266"
        ),

        "Campo Mourão" to Info(
            "Centro-Oeste paranaense, polo regional, agroindústria (Coamo).",
            listOf("Churrasco", "Cantinas"),
            "Frango com polenta, carreteiro",
            "10 de outubro",
            listOf("Expo Mourão", "Festa do Milho"),
            "44", "(44) 3518-1100"
        ),

        // ============================================================
        // RIO GRANDE DO SUL — 30 cidades
        // ============================================================

        "Porto Alegre" to Info(
            "Capital do Rio Grande do Sul, margens do Guaíba, pôr-do-sol famoso, Mercado Público, Orla Moacyr Scliar.",
            listOf("Churrasco", "Chimarrão", "Cozinha açoriana/alemã/italiana"),
            "Churrasco de costela, galeto, arroz de carreteiro, chimarrão",
            "26 de março",
            listOf("Semana Farroupilha (set)", "Feira do Livro (nov)", "Carnaval dos Tambores"),
            "51", "(51) 3289-1000", "(51) 3289-5432"
        ),

        "Caxias do Sul" to Info(
            "Capital da Serra Gaúcha, maior produtor de vinhos do Brasil, colonização italiana.",
            listOf("Vinhos", "Cantinas italianas", "Polenta", "Queijo colonial"),
            "Galeto al primo canto, polenta, tortei, cappelletti in brodo, grostoli",
            "20 de junho",
            listOf("Festa da Uva (fev-mar)", "Natal em Caxias"),
            "54", "(54) 3218-6000", "(54) 3222-7655"
        ),

        "Pelotas" to Info(
            "Sul do RS, capital dos doces coloniais, charqueadas históricas, arquitetura eclética.",
            listOf("Doces de pelotas", "Churrasco", "Peixes de água doce"),
            "Camafeu, bem-casado, pé-de-moleque, charque com abóbora, arroz de carreteiro",
            "7 de julho",
            listOf("Fenadoce (jul)", "Carnaval de Rua de Pelotas"),
            "53", "(53) 3225-0199"
        ),

        "Canoas" to Info(
            "Região Metropolitana de Porto Alegre, refinaria da Petrobras, ULBRA.",
            listOf("Churrasco", "Cantinas", "Cozinha alemã"),
            "Churrasco, chimarrão, arroz de carreteiro",
            "27 de junho",
            listOf("Expo Canoas", "Festa do Colono"),
            "51", "(51) 3462-4000"
        ),

        "Santa Maria" to Info(
            "Cidade coração do RS, polo universitário (UFSM), centro geográfico do estado.",
            listOf("Churrasco", "Chimarrão", "Cantinas"),
            "Arroz de carreteiro, churrasco à gaúcha, galeto",
            "17 de maio",
            listOf("Feira do Livro (out)", "Festival de Inverno"),
            "55", "(55) 3921-7000"
        ),

        "Gravataí" to Info(
            "RMPA, planta da GM (Chevrolet), Parque Gran-Pará.",
            listOf("Churrasco", "Cantinas"),
            "Churrasco, galeto, arroz de carreteiro",
            "24 de novembro",
            listOf("Festa do Morango", "Expo Gravataí"),
            "51", "(51) 3600-7000"
        ),

        "Viamão" to Info(
            "Cidade mais extensa da RMPA, parque Saint-Hilaire, equinos.",
            listOf("Churrasco", "Chimarrão"),
            "Churrasco, arroz de carreteiro",
            "14 de dezembro",
            listOf("Festa do Arroz", "Semana Farroupilha"),
            "51", "(51) 3481-0500"
        ),

        "Novo Hamburgo" to Info(
            "Capital do calçado, colonização alemã, Feira do Calçado (Fenac).",
            listOf("Cozinha alemã", "Kuchen", "Cervejas artesanais"),
            "Marreco recheado, eisbein, kuchen de frutas",
            "5 de abril",
            listOf("Fenac (mar)", "Festa do Colono Alemão"),
            "51", "(51) 3594-8200"
        ),

        "São Leopoldo" to Info(
            "Berço da colonização alemã no RS (1824), Museu Histórico Visconde de São Leopoldo.",
            listOf("Cozinha alemã", "Marreco", "Kuchen"),
            "Marreco com repolho roxo, eisbein, chucrute, kuchen",
            "1 de abril",
            listOf("Festa Nacional do Colono Alemão (jul)", "Natal em São Leopoldo"),
            "51", "(51) 3099-2100"
        ),

        "Rio Grande" to Info(
            "Cidade portuária mais antiga do RS (1737), porto oceânico, Cassino (maior praia do mundo).",
            listOf("Frutos do mar", "Peixes", "Camarão"),
            "Camarão sete barbas, cazón (cação ao tomate), arroz de camarão",
            "19 de fevereiro",
            listOf("Festa do Mar", "Semana da Pátria"),
            "53", "(53) 3233-8800"
        ),

        "Passo Fundo" to Info(
            "Capital do Planalto Médio, polo universitário, sede histórica da Brigada Militar.",
            listOf("Churrasco", "Polenta", "Cantinas"),
            "Churrasco gaudério, galeto, polenta brustolada",
            "7 de agosto",
            listOf("Expodireto próxima em Não-Me-Toque", "Jornada de Literatura"),
            "54", "(54) 3316-7000"
        ),

        "Bento Gonçalves" to Info(
            "Capital brasileira do vinho, Vale dos Vinhedos (Indicação Geográfica), Caminhos de Pedra.",
            listOf("Vinhos finos", "Cantinas italianas", "Queijo", "Embutidos"),
            "Galeto, polenta, sagu com creme, tortei de abóbora, grappa",
            "11 de outubro",
            listOf("Fenavinho (nov)", "Vindima (fev-abr)"),
            "54", "(54) 3055-7000", "(54) 3453-6000"
        ),

        "Gramado" to Info(
            "Destino turístico da Serra Gaúcha, Natal Luz, Festival de Cinema, arquitetura bávara.",
            listOf("Cozinha alemã/italiana", "Fondue", "Café colonial", "Chocolate"),
            "Fondue de queijo/chocolate, café colonial gramadense, schnitzel",
            "15 de dezembro",
            listOf("Natal Luz (out-jan)", "Festival de Cinema (ago)", "Chocofest (abr)"),
            "54", "(54) 3286-2500", "(54) 3286-0200"
        ),

        "Canela" to Info(
            "Serra Gaúcha, Parque do Caracol, Catedral de Pedra, Alpen Park.",
            listOf("Cozinha alemã", "Café colonial", "Fondue"),
            "Café colonial com marmelada, schnitzel, strudel",
            "18 de junho",
            listOf("Sonho de Natal", "Festival da Colônia Alemã"),
            "54", "(54) 3282-5100"
        ),

        "Torres" to Info(
            "Litoral Norte do RS, falésias, Parque da Guarita, Festival Internacional de Balonismo.",
            listOf("Frutos do mar", "Churrasco"),
            "Arroz de carreteiro, camarão, peixe na telha",
            "21 de maio",
            listOf("Festival de Balonismo (mai)", "Réveillon Praia Grande"),
            "51", "(51) 3626-9150"
        ),

        "Santa Cruz do Sul" to Info(
            "Capital nacional do fumo, Oktoberfest, colonização alemã.",
            listOf("Cozinha alemã", "Kuchen", "Marreco"),
            "Marreco com repolho roxo, strudel, kuchen",
            "31 de maio",
            listOf("Oktoberfest Santa Cruz (out)", "Festa Nacional do Colono"),
            "51", "(51) 3713-3300"
        ),

        "Bagé" to Info(
            "Fronteira sul, cidade dos generais, Chuí próximo, tradições gauchas fortes.",
            listOf("Churrasco", "Assado de carneiro", "Chimarrão"),
            "Churrasco de costela, galeto, arroz de carreteiro, chimarrão",
            "17 de julho",
            listOf("Semana Farroupilha", "Festival do Carneiro"),
            "53", "(53) 3241-5500"
        ),

        "Uruguaiana" to Info(
            "Fronteira oeste com Argentina, porto seco maior da América Latina, pecuária.",
            listOf("Churrasco", "Peixes do rio Uruguai"),
            "Churrasco, dourado assado, arroz de carreteiro",
            "24 de fevereiro",
            listOf("Semana Farroupilha", "Carnaval de Uruguaiana"),
            "55", "(55) 3411-4100"
        ),

        "Erechim" to Info(
            "Norte do RS, Capela Nossa Senhora da Glória no Morro da Cruz, colonização polonesa/italiana/alemã.",
            listOf("Cozinha polonesa", "Cantinas", "Pierogi"),
            "Pierogi, polenta com galinha, galeto",
            "30 de abril",
            listOf("Feira do Livro", "Festa das Etnias"),
            "54", "(54) 3520-7100"
        ),

        "Ijuí" to Info(
            "Cidade das etnias (16 celebradas anualmente), Noroeste do RS.",
            listOf("Cantinas italianas/alemãs/polonesas"),
            "Churrasco, galeto, polenta, pierogi",
            "19 de outubro",
            listOf("Festa das Etnias (set)", "Semana Farroupilha"),
            "55", "(55) 3331-8000"
        ),

        "Tramandaí" to Info(
            "Praia do Litoral Norte, lagoa do Armazém, pesca esportiva.",
            listOf("Frutos do mar", "Peixes", "Camarão"),
            "Camarão VG, pirão, peixe na telha",
            "16 de dezembro",
            listOf("Réveillon Tramandaí", "Festival da Tainha"),
            "51", "(51) 3684-1133"
        ),

        "Capão da Canoa" to Info(
            "Principal balneário do Litoral Norte gaúcho, Praia Grande e centro agitado no verão.",
            listOf("Frutos do mar", "Camarão", "Peixe"),
            "Camarão à milanesa, peixe na telha, casquinha de siri",
            "27 de junho",
            listOf("Réveillon Capão", "Festival de Verão"),
            "51", "(51) 3995-1000"
        ),

        "Xangri-lá" to Info(
            "Balneário sofisticado do Litoral Norte, Atlântida Sul, resorts e condomínios.",
            listOf("Frutos do mar", "Alta gastronomia", "Sushi"),
            "Camarão VG, polvo grelhado, peixe nobre",
            "28 de março",
            listOf("Réveillon Atlântida", "Eventos gastronômicos"),
            "51", "(51) 3689-2200"
        ),

        "Santana do Livramento" to Info(
            "Fronteira seca com Rivera (Uruguai), cidade internacional, vinhos da campanha.",
            listOf("Churrasco", "Parrilla uruguaia", "Vinhos"),
            "Churrasco, parrilla, arroz de carreteiro",
            "30 de julho",
            listOf("Semana Farroupilha", "Feira Internacional"),
            "55", "(55) 3242-6000"
        ),

        "Farroupilha" to Info(
            "Serra Gaúcha, colonização italiana, Nova Milano (1º núcleo italiano do RS).",
            listOf("Vinhos", "Cantinas italianas", "Polenta"),
            "Polenta, galeto, tortei, grostoli, vinho colonial",
            "11 de dezembro",
            listOf("Festa da Colônia (mar)", "Fenakiwi (jun)"),
            "54", "(54) 3261-6000"
        ),

        "Lajeado" to Info(
            "Vale do Taquari, Univates, colonização alemã.",
            listOf("Cozinha alemã", "Cervejas", "Kuchen"),
            "Marreco com repolho, kuchen, schwein",
            "1 de junho",
            listOf("Bierwagenfest", "Festa do Colono"),
            "51", "(51) 3982-1000"
        ),

        "Santa Rosa" to Info(
            "Noroeste do RS, berço nacional da soja, colonização alemã.",
            listOf("Churrasco", "Cozinha alemã"),
            "Soja na lata, marreco, kuchen",
            "1 de julho",
            listOf("Fenasoja (mai)", "Semana Farroupilha"),
            "55", "(55) 3511-5100"
        ),

        "Vacaria" to Info(
            "Capital nacional da maçã, Campos de Cima da Serra, frio rigoroso no inverno.",
            listOf("Churrasco", "Maçã", "Café colonial"),
            "Churrasco à gaudério, sucos de maçã, galeto",
            "15 de abril",
            listOf("Festa da Maçã", "Rodeio Internacional"),
            "54", "(54) 3231-2000"
        ),

        "Alegrete" to Info(
            "Campanha gaúcha, 3º maior município do RS em área, tradição de rodeio.",
            listOf("Churrasco", "Assado com couro"),
            "Churrasco com couro, galeto, arroz de carreteiro",
            "25 de outubro",
            listOf("Semana Alegretense (out)", "Rodeio Internacional"),
            "55", "(55) 3422-3100"
        ),

        "Montenegro" to Info(
            "Vale do Caí, Fundação Municipal de Artes (Fundarte), colonização alemã.",
            listOf("Cozinha alemã", "Cítricos"),
            "Marreco, eisbein, tortas de laranja",
            "19 de junho",
            listOf("Festa das Artes", "Festa do Colono"),
            "51", "(51) 3632-1177"
        )
    )
}
