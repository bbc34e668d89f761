/*
 * Supplies fixed Portuguese speech lines for routes and cities without any API call, and two
 * composables speak them when a screen is entered. paraRota picks the text, handing off to
 * landing, cidadeFala or curtaLitoranea, and an empty result means silence. LitoraneaFalaAoEntrar
 * speaks only once its view model reports introSeen and the voice output is ready.
 * LitoraneaFalaLanding speaks the fixed introduction on the first visit and marks it seen, then
 * speaks the landing route text on later visits.
 */
package br.com.torvetix.ui.voice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import java.util.Locale

/**
 * Falas fixas de cada rota, sem chamada de API.
 */
object ContextoFala {

    /**
     * The key of the when is the whole route for chat/ and merchant/ paths and the first segment
     * otherwise. So "chat/aurora" matches as it is, while "city/Garopaba" becomes "city" and, with
     * cidade blank, passes "Garopaba" to cidadeFala. Unmatched keys, including a bare "chat",
     * return an empty string.
     */
    fun paraRota(rota: String, cidade: String = "", estado: String = ""): String =
        // Rotas de dois segmentos ("chat/...", "merchant/...") são comparadas inteiras
        when (if (rota.startsWith("chat/") || rota.startsWith("merchant/")) rota else rota.substringBefore('/')) {
            "landing" -> landing(cidade, estado)
            "city" -> cidadeFala(cidade.ifBlank { rota.substringAfter('/', "") })
            "perto" -> "Tô olhando aqui o que tem perto de ti — praias, trilhas, barracas, promoções do dia."
            "chat/automata" -> "Autômata aqui — me pergunta de SulCoins, planos de comerciante, números do app."
            "chat/aurora" -> "Aurora aqui — missão, trilha ou desafio do Sul? Escolhe uma."
            "chat/litoranea" -> curtaLitoranea(cidade)
            "wallet" -> "Aqui tu vê teus SulCoins e o que dá pra trocar com comerciantes do Sul."
            "merchant/login" -> "Tu é comerciante? Entra aí que te ligo com a galera que tá procurando o que tu vende."
            else -> ""
        }

    /** Apresentação fixa da landing. */
    fun apresentacaoLanding(): String =
        "Oi! Eu sou a Litorânea, moro aqui no app Vento Sul. Escolhe um estado pra eu te mostrar o que tem de bom por aqui."

    /**
     * A chosen city takes priority over the state, and with both blank the line asks the user to
     * pick a state.
     */
    private fun landing(cidade: String, estado: String): String = when {
        cidade.isNotBlank() ->
            "Oi! Tu já tá com $cidade escolhida. Me conta o que tu tá procurando — comida, praia, passeio, promoção?"
        estado.isNotBlank() ->
            "Oi! Em $estado tenho bastante lugar. Escolhe uma cidade pra eu te mostrar o que tá rolando."
        else ->
            "Oi! Escolhe aí um estado — Santa Catarina, Paraná ou Rio Grande do Sul — que eu te mostro o que tem de bom."
    }

    /** Fala curta fixa da Litorânea. */
    private fun curtaLitoranea(cidade: String): String = if (cidade.isNotBlank())
        "E aí, o que tu tá precisando hoje em $cidade? Comida, passeio, compra pro mês?"
    else
        "E aí, o que tu tá precisando hoje? Me conta que eu acho algo pra ti aqui no Sul."

    /**
     * Fala de boas-vindas da cidade; cidades sem fala própria recebem uma genérica.
     */
    fun cidadeFala(cidade: String): String = when (cidade.lowercase(Locale.ROOT)) {
        "garopaba" -> "Oi! Garopaba é praia e surf de qualidade. Silveira, Ferrugem, Rosa — qual combina contigo?"
        "florianopolis", "florianópolis" ->
            "Oi! Floripa tem praia pra todo gosto — Joaquina, Campeche, Ingleses, Praia do Forte. Quer tranquila, com onda ou badalada?"
        "balneario camboriu", "balneário camboriú" ->
            "Oi! BC tem praia central, teleférico e noite agitada. Praia, vista ou balada?"
        "morretes" -> "Oi! Morretes tem barreado, trem pra Paranaguá e natureza. Almoço, trilha ou centro histórico?"
        "curitiba" -> "Oi! Curitiba tem parque, noite e gastronomia boa. Tu prefere passeio ao ar livre, comer bem ou ver um rolê noturno?"
        "gramado" -> "Oi! Gramado é chocolate, fondue e frio bom. Tu tá aqui pra comer, pra comprar ou pra descansar?"
        "porto alegre" -> "Oi! Porto Alegre tem orla, churrasco e cultura. Quer um lugar pra almoçar, passear no Guaíba ou ver show?"
        else -> if (cidade.isNotBlank())
            "Oi! Em $cidade tenho algumas coisas pra te mostrar — comida, passeio, promoção. Do que tu gosta mais?"
        else ""
    }
}

/**
 * Fala automática ao entrar numa tela. Usa introSeen pra
 * só falar depois que o usuário já viu a apresentação.
 */
@Composable
fun LitoraneaFalaAoEntrar(
    rota: String,
    cidade: String = "",
    estado: String = "",
    vm: LitoraneaSpeechViewModel = hiltViewModel()
) {
    val voiceOut = rememberVoiceOutput()
    // The flag starts as false, so nothing is spoken until the stored value emits true.
    val introSeen by vm.introSeen.collectAsState(initial = false)
    // Any change in the keys restarts the effect, so a new route, city or state, or voice output
    // becoming ready later, triggers speech again.
    LaunchedEffect(rota, cidade, estado, introSeen, voiceOut.isReady) {
        if (introSeen && voiceOut.isReady) {
            val fala = ContextoFala.paraRota(rota, cidade, estado)
            // Blank text, such as the result for an unmatched route, is not spoken.
            if (fala.isNotBlank()) voiceOut.speak(fala)
        }
    }
}

/**
 * Variante da landing. Na primeira vez, fala a apresentação da landing
 * e marca como vista; nas visitas seguintes, fala o texto da rota "landing".
 */
@Composable
fun LitoraneaFalaLanding(
    cidade: String = "",
    estado: String = "",
    vm: LandingSpeechViewModel = hiltViewModel()
) {
    val voiceOut = rememberVoiceOutput()
    // Null means the value is still loading, so a stored true is never mistaken for a first visit.
    val landingSeen by vm.landingSeen.collectAsState(initial = null)
    // The effect is keyed on whether the flag is non-null, not on its value, so markSeen turning
    // it true does not relaunch the effect and repeat the speech.
    LaunchedEffect(cidade, estado, landingSeen != null, voiceOut.isReady) {
        val seen = landingSeen ?: return@LaunchedEffect   // ainda carregando
        if (!voiceOut.isReady) return@LaunchedEffect
        val fala = if (!seen) {
            // The visit is marked before speaking, so later visits fall through to the landing
            // route text.
            vm.markSeen()                                  // próximas visitas: fala da rota
            ContextoFala.apresentacaoLanding()
        } else {
            ContextoFala.paraRota("landing", cidade, estado)
        }
        if (fala.isNotBlank()) voiceOut.speak(fala)
    }
}
