/*
 * Maps a city or state name to lists of drawable resource ids used as carousel and banner
 * backgrounds. City names are matched against three fixed region sets (coastal, highland,
 * colonial), each tied to its own image pool, with a special pool for Florianópolis.
 * imagensDestaque returns a whole pool, falling back to a per-state list when no city is given.
 * bannerDaCidade picks one image from a pool by hashing the city name, so the same city always
 * gets the same banner.
 */
package br.com.torvetix.ui.components

import br.com.torvetix.R
import kotlin.math.abs

// ===== Seleção de imagens de destaque por cidade/estado =======================

private val cidadesCosteiras = setOf(
    "Balneário Camboriú", "Balneário Piçarras", "Bombinhas", "Florianópolis", "Garopaba",
    "Imbituba", "Itajaí", "Itapema", "Laguna", "Navegantes", "Penha", "Porto Belo",
    "São Francisco do Sul", "Araranguá", "Biguaçu", "Palhoça", "São José", "Guaratuba",
    "Matinhos", "Paranaguá", "Pontal do Paraná", "Torres", "Capão da Canoa", "Tramandaí",
    "Xangri-lá", "Imbé", "Osório", "Rio Grande", "Pelotas", "São Lourenço do Sul",
    "Santa Vitória do Palmar",
)

/**
 * Membership here and in the other sets is an exact string match, so case, accents and spacing
 * must match these entries.
 */
private val cidadesSerra = setOf(
    "Gramado", "Canela", "Bento Gonçalves", "Caxias do Sul", "Farroupilha", "Garibaldi",
    "Nova Petrópolis", "Veranópolis", "Vacaria", "São Joaquim", "Lages", "Urubici", "Bom Jardim da Serra",
)

/**
 * Used only by imagensDestaque; bannerDaCidade does not check this set, so these cities get the
 * generic pool there.
 */
private val cidadesColoniais = setOf(
    "Blumenau", "Joinville", "Jaraguá do Sul", "São Bento do Sul", "Brusque", "Gaspar", "Indaial",
    "Timbó", "Rio do Sul", "Pomerode", "Novo Hamburgo", "São Leopoldo", "Santa Cruz do Sul", "Lajeado",
    "Montenegro", "Ijuí", "Erechim", "Santa Rosa", "Prudentópolis", "Irati", "Castro", "Concórdia",
    "Videira", "Chapecó",
)

/**
 * Pool for coastal cities; its 14 entries are the divisor in bannerDaCidade's index.
 */
private val praias = listOf(
    R.drawable.bg_praia_crystal, R.drawable.bg_praia_crystal_v2, R.drawable.bg_praia_crystal_v3, R.drawable.bg_praia_crystal_v4,
    R.drawable.bg_praia_shoreline, R.drawable.bg_praia_shoreline_v2, R.drawable.bg_praia_shoreline_v3, R.drawable.bg_praia_shoreline_v4,
    R.drawable.bg_hero, R.drawable.bg_hero_v2, R.drawable.bg_hero_v3, R.drawable.bg_hero_v4,
    R.drawable.bg_cafe_praia, R.drawable.bg_cafe_praia_v1,
)

/**
 * Fallback pool for any non-empty city found in none of the region sets.
 */
private val cidadesGenericas = listOf(
    R.drawable.bg_cafe_steampunk, R.drawable.bg_cafe_steampunk_v1,
    R.drawable.bg_cafe_praia, R.drawable.bg_cafe_praia_v1, R.drawable.bg_cafe_praia_v2, R.drawable.bg_cafe_praia_v3,
    R.drawable.bg_hero, R.drawable.bg_hero_alt,
    R.drawable.bg_aurora, R.drawable.bg_aurora_v2,
)

/**
 * Pool for cities in cidadesSerra, with 7 entries.
 */
private val serrana = listOf(
    R.drawable.bg_aurora, R.drawable.bg_aurora_v2, R.drawable.bg_aurora_v3,
    R.drawable.bg_cafe_steampunk, R.drawable.bg_cafe_steampunk_v1,
    R.drawable.bg_hero_alt, R.drawable.bg_city_future_v3,
)

private val coloniais = listOf(
    R.drawable.bg_cafe_steampunk, R.drawable.bg_cafe_steampunk_v1,
    R.drawable.bg_city_future, R.drawable.bg_city_future_v2,
    R.drawable.bg_hero_alt, R.drawable.bg_aurora_v2, R.drawable.bg_automata,
)

/**
 * Returned only for an exact "Florianópolis" city match, ahead of the region checks.
 */
private val florianopolis = listOf(
    R.drawable.bg_floripa_noite, R.drawable.bg_floripa_noite_v2, R.drawable.bg_floripa_noite_v3, R.drawable.bg_floripa_noite_v4,
    R.drawable.bg_florianopolis, R.drawable.bg_florianopolis_v2, R.drawable.bg_florianopolis_v3, R.drawable.bg_florianopolis_v4,
    R.drawable.bg_ponte_floripa, R.drawable.bg_ponte_floripa_v1, R.drawable.bg_ponte_floripa_v2,
    R.drawable.bg_cafe_praia, R.drawable.bg_praia_crystal,
)

/**
 * Used when the city is empty and the state is not one of the three named ones, including the
 * all-default call.
 */
private val destaquesGerais = listOf(
    R.drawable.bg_hero, R.drawable.bg_aurora, R.drawable.bg_florianopolis, R.drawable.bg_praia_crystal,
    R.drawable.bg_ponte_floripa, R.drawable.bg_florianopolis_v4, R.drawable.bg_praia_crystal_v4, R.drawable.bg_hero_v3,
)

/** Pool de imagens do carrossel, conforme cidade/estado. */
fun imagensDestaque(estado: String = "", cidade: String = ""): List<Int> {
    // Checked first because Florianópolis is also in cidadesCosteiras and would otherwise get the
    // coastal pool.
    if (cidade == "Florianópolis") return florianopolis
    // An empty city skips the region lookup and falls through to the state-based choice.
    if (cidade.isNotEmpty()) {
        // Order matters if a name ever appears in more than one set: coastal wins, then highland,
        // then colonial.
        return when {
            cidade in cidadesCosteiras -> praias
            cidade in cidadesSerra -> serrana
            cidade in cidadesColoniais -> coloniais
            else -> cidadesGenericas
        }
    }
    // The state lists are built inline, so each call with one of these states allocates a new
    // list.
    return when (estado) {
        "Paraná" -> listOf(
            R.drawable.bg_aurora, R.drawable.bg_hero_alt, R.drawable.bg_city_future, R.drawable.bg_praia_crystal,
            R.drawable.bg_hero_v3, R.drawable.bg_cafe_steampunk, R.drawable.bg_automata, R.drawable.bg_praia_shoreline_v3,
        )
        "Rio Grande do Sul" -> listOf(
            R.drawable.bg_aurora, R.drawable.bg_aurora_v2, R.drawable.bg_aurora_v3, R.drawable.bg_hero_alt,
            R.drawable.bg_hero_v4, R.drawable.bg_cafe_steampunk, R.drawable.bg_automata, R.drawable.bg_city_future,
        )
        "Santa Catarina" -> listOf(
            R.drawable.bg_floripa_noite, R.drawable.bg_florianopolis, R.drawable.bg_praia_crystal,
            R.drawable.bg_praia_shoreline, R.drawable.bg_cafe_praia, R.drawable.bg_hero,
            R.drawable.bg_ponte_floripa, R.drawable.bg_praia_crystal_v2,
            R.drawable.bg_praia_shoreline_v2, R.drawable.bg_hero_v2,
        )
        else -> destaquesGerais
    }
}

/** Banner principal da cidade: imagem fixa para Florianópolis; nas demais, uma imagem do pool
 *  da região, escolhida de forma determinística pela cidade. */
fun bannerDaCidade(@Suppress("UNUSED_PARAMETER") estado: String, cidade: String): Int = when (cidade) {
    "Florianópolis" -> R.drawable.bg_florianopolis
    else -> {
        // Fallback: imagem genérica da região, determinística por cidade (hash da string).
        val pool = when {
            cidade in cidadesCosteiras -> praias
            cidade in cidadesSerra -> serrana
            else -> cidadesGenericas
        }
        // The modulo keeps the index within the pool; for example, a coastal city whose hash has
        // absolute value 23 gets index 23 % 14 = 9, which is bg_hero_v2.
        pool[abs(cidade.hashCode()) % pool.size]
    }
}
