package br.com.torvetix.ui.voice.inteligencia

/**
 * Intenções detectadas do que o usuário falou. Mais ricas que NavParser
 * (que retorna Match de cidade+estado): aqui cobrimos perguntas sobre
 * promoções, comparações, sugestões, explicação de funcionalidades, etc.
 *
 * O `IntencaoDetector` converte texto livre → Intencao.
 */
sealed class Intencao {
    /** "abre/vai pra/leva pra etapas-promo" → AbrirAcao("promocoes") */
    data class AbrirAcao(val acao: String) : Intencao()

    /** "tem promoção em Praia do Rosa?" → ListarPromocoes(cidade) */
    data class ListarPromocoes(val cidade: String? = null) : Intencao()

    /** "qual o mais votado de Florianópolis?" → MaisVotados(...) */
    data class MaisVotados(val cidade: String? = null) : Intencao()

    /** "tem feira do vinho em Praia do Rosa?" → BuscarBarraca(termo) */
    data class BuscarBarraca(val termo: String) : Intencao()

    /** "praias próximas" / "outras opções" → SugerirProximas(cidade) */
    data class SugerirProximas(val cidade: String? = null) : Intencao()

    /** "como funciona sulcoin?" → ExplicarTermo("sulcoin") */
    data class ExplicarTermo(val termo: String) : Intencao()

    /** "me fala da cidade" → DescreverLugar(cidade, sublocal) */
    data class DescreverLugar(val cidade: String? = null, val sublocal: String? = null) : Intencao()

    /** "leva pra Bombinhas" / "abrir Florianópolis" (igual ao NavParser
     *  mas trazido pelo detector para uniformidade). */
    data class IrParaCidade(val estado: String, val cidade: String) : Intencao()

    /** didn't understand */
    data object NaoEntendi : Intencao()
}
