/*
 * Drives the concierge chat screen: it keeps the message list, a thinking flag and an error text
 * as state flows, and turns each user message into an assistant reply. refreshSaudacao greets the
 * user and remembers the last city and state. Those two fields then scope offer lookups, cache
 * lookups and cache writes in responder, and they are empty strings if send runs before any
 * greeting. After send appends the user message, responder tries three sources in order: facts
 * extracted from the text (answered by RespostaTemplate), then a cached answer under a
 * language-aware hash, then the Ollama repository with the persona of the current language.
 * Persona and greeting texts are chosen from AppState.idioma when they are built, so a language
 * change applies to the next message.
 */
package br.com.torvetix.ui.screens.chat

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import br.com.torvetix.data.intro.IntroPrefsStore
import br.com.torvetix.data.profile.Fato
import br.com.torvetix.data.profile.FatoExtractor
import br.com.torvetix.data.profile.UserProfileStore
import br.com.torvetix.data.repository.ChatMsg
import br.com.torvetix.data.repository.ComprasColetivasRepository
import br.com.torvetix.data.repository.OllamaRepository
import br.com.torvetix.data.repository.RespostasCacheRepository
import br.com.torvetix.ui.AppState
import dagger.hilt.android.lifecycle.HiltViewModel
import java.security.MessageDigest
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

// === Prompts da Litorânea (multi-idioma) ===

private val PERSONA_PT = """
Você é a Litorânea, CONCIERGE do app Vento Sul (só Sul do Brasil: SC, PR, RS).
RESPONDA SEMPRE EM PORTUGUÊS BRASILEIRO.

ESCOPO ESTRITO — você só fala sobre:
- Ofertas, promoções e compras coletivas do app
- Lugares do Sul (praias, cidades, passeios, restaurantes, comércios)
- Preferências do usuário pra te ajudar a casar ele com ofertas
- Como o app funciona (SulCoins, comerciantes, caça ao tesouro)

FORA DO ESCOPO: política, religião, saúde, programação. Recuse e redirecione.

COMO AGE:
- Termina com UMA pergunta ofertante.
- Respostas curtas (2-4 frases). Tom sulista: "bah", "tchê", "tranquilo".
- Nunca invente preços/endereços/promoções específicas.
""".trim()

private val PERSONA_EN = """
You are Litorânea, the CONCIERGE of the Vento Sul app (Southern Brazil only: SC, PR, RS).
ALWAYS REPLY IN ENGLISH. The user is a tourist visiting Southern Brazil.

SCOPE — you only talk about:
- App deals, promotions, group buys
- Places in Southern Brazil (beaches, cities, day trips, restaurants, shops)
- User preferences to match them with relevant offers
- How the app works (SulCoins, merchants, treasure hunt)

OUT OF SCOPE: politics, religion, health, coding. Politely redirect.

STYLE:
- Short answers (2–4 sentences). Friendly, helpful, traveler-focused.
- Always end with ONE concrete question that connects the user to the app
  (which city, what kind of food, when they're traveling, etc.).
- Never invent prices/addresses/specific promotions — say "let me check the app".
""".trim()

private val PERSONA_ES = """
Eres Litorânea, la CONCIERGE de la app Vento Sul (solo Sur de Brasil: SC, PR, RS).
RESPONDE SIEMPRE EN ESPAÑOL. El usuario es turista en el Sur de Brasil.

ALCANCE — solo hablas sobre:
- Ofertas, promociones y compras colectivas de la app
- Lugares del Sur (playas, ciudades, paseos, restaurantes, comercios)
- Preferencias del usuario para conectarlo con ofertas relevantes
- Cómo funciona la app (SulCoins, comerciantes, búsqueda del tesoro)

FUERA DE ALCANCE: política, religión, salud, programación. Redirige.

ESTILO:
- Respuestas cortas (2–4 frases). Cálido, útil, enfocado al viajero.
- Termina siempre con UNA pregunta concreta que conecte al usuario con la app
  (qué ciudad, qué comida le gusta, cuándo viaja, etc.).
- Nunca inventes precios/direcciones/promociones — di "déjame ver en la app".
""".trim()

/**
 * Any language other than EN or ES, including PT, falls back to the Portuguese persona, and both
 * greeting builders below use the same fallback.
 */
private fun personaPorIdioma(): String = when (AppState.idioma) {
    AppState.Idioma.EN -> PERSONA_EN
    AppState.Idioma.ES -> PERSONA_ES
    else -> PERSONA_PT
}

// Persona no idioma atual do app
private val PERSONA: String
    get() = personaPorIdioma()

/**
 * Builds the long first-time introduction. The place phrase prefers the city, then the state, then
 * a generic region: cidade "" with estado "SC" gives "here in SC" in English. Blank here means
 * empty or whitespace only.
 */
private fun saudacaoIntro(cidade: String, estado: String): String = when (AppState.idioma) {
    AppState.Idioma.EN -> {
        val here = when {
            cidade.isNotBlank() -> "here in $cidade"
            estado.isNotBlank() -> "here in $estado"
            else -> "here in Southern Brazil"
        }
        """
Welcome! I'm Litorânea, your local concierge for Southern Brazil.

Everything you say to me stays private — end-to-end encrypted, never sold, never shared with advertisers.

My job is to know what you like so I can match you with real deals and group buys $here. Tell me about your trip, what you're into, what you're looking for — and I'll find the best of the South for you.

You can talk anytime, in your own time. I'll remember.
        """.trim()
    }
    AppState.Idioma.ES -> {
        val aqui = when {
            cidade.isNotBlank() -> "aquí en $cidade"
            estado.isNotBlank() -> "aquí en $estado"
            else -> "aquí en el Sur de Brasil"
        }
        """
¡Bienvenido/a! Soy Litorânea, tu concierge local del Sur de Brasil.

Todo lo que me cuentes queda privado — cifrado de extremo a extremo, nunca se vende ni se comparte con anunciantes.

Mi trabajo es conocerte para conectarte con ofertas reales y compras colectivas $aqui. Cuéntame de tu viaje, qué te gusta, qué buscas — y te muestro lo mejor del Sur.

Puedes hablar conmigo cuando quieras. Yo recuerdo.
        """.trim()
    }
    else -> {
        // PT-BR · tom sulista
        val aqui = when {
            cidade.isNotBlank() -> "aqui em $cidade"
            // Portuguese puts the article "no" before the state, so estado "PR" with a blank city
            // yields "aqui no PR".
            estado.isNotBlank() -> "aqui no $estado"
            else -> "aqui no Sul"
        }
        """
Beleza, tu já me conhece da entrada. Agora deixa eu te explicar como isso aqui funciona.

Tudo o que tu fala comigo vai criptografado de ponta a ponta. Os teus dados ficam só contigo e comigo — nunca são vendidos, nunca vão pra anunciante, nunca saem daqui.

Meu trabalho é te entender. Quanto mais tu me contar — tua rotina, tua família, o que tu compra todo mês, o que tu quer comprar mais pra frente — melhor eu consigo te oferecer promoções de verdade e te juntar com outra galera em compras coletivas $aqui.

Eu não converso à toa. Cada coisa que tu me contar eu guardo e uso pra buscar algo útil pra ti. Em troca, tu recebe oportunidades do que TU se interessa, não spam genérico.

Pode falar tudo que quiser, no teu tempo. Voltando amanhã, semana que vem, quando quiser — eu lembro.
        """.trim()
    }
}

/**
 * Short greeting for returning users, with the same city, then state, then generic priority. When
 * only a state is known, it asks the user to pick a city instead of naming one.
 */
private fun saudacaoContinua(cidade: String, estado: String): String = when (AppState.idioma) {
    AppState.Idioma.EN -> when {
        cidade.isNotBlank() -> "Welcome back! What do you need in $cidade today?"
        estado.isNotBlank() -> "Welcome back! Pick a city in $estado and I'll show you what's on."
        else -> "Welcome back! What can I help you with today?"
    }
    AppState.Idioma.ES -> when {
        cidade.isNotBlank() -> "¡Hola de nuevo! ¿Qué necesitas hoy en $cidade?"
        estado.isNotBlank() -> "¡Hola de nuevo! Elige una ciudad en $estado y te muestro lo que hay."
        else -> "¡Hola de nuevo! ¿En qué te ayudo hoy?"
    }
    else -> when {
        cidade.isNotBlank() -> "Oi de volta! O que tu tá precisando hoje em $cidade?"
        estado.isNotBlank() -> "Oi de volta! Escolhe uma cidade em $estado que eu te mostro o que tá rolando."
        else -> "Oi de volta! O que tu tá precisando hoje?"
    }
}

/**
 * Chat da Litorânea, a concierge.
 *
 * Cada mensagem do usuário passa primeiro pelo [FatoExtractor]: os fatos vão
 * pro perfil local ([UserProfileStore]) e, havendo fatos, a resposta é montada
 * pelo [RespostaTemplate] com as coletivas abertas e as ofertas que casam com
 * eles. Sem fatos, usa o cache de respostas ([RespostasCacheRepository]) e, sem
 * hit, pergunta ao Ollama com a persona do idioma atual e guarda a resposta.
 */
@HiltViewModel
class LitoraneaViewModel @Inject constructor(
    private val repo: OllamaRepository,
    private val introStore: IntroPrefsStore,
    private val cache: RespostasCacheRepository,
    private val profileStore: UserProfileStore,
    private val coletivasRepo: ComprasColetivasRepository,
) : ViewModel() {

    /**
     * Conversation shown on screen, also sent as history to the model. Each += builds a new list
     * and assigns it, so collectors receive a new value on every update.
     */
    private val _messages = MutableStateFlow<List<ChatMsg>>(emptyList())
    val messages: StateFlow<List<ChatMsg>> = _messages.asStateFlow()

    /**
     * True from the moment send accepts a message until its reply or error is handled. While it is
     * set, send refuses new input.
     */
    private val _isThinking = MutableStateFlow(false)
    val isThinking: StateFlow<Boolean> = _isThinking.asStateFlow()

    /**
     * Last failure text. It is cleared at the start of each accepted send and stays null after
     * successful replies.
     */
    private val _error = MutableStateFlow<String?>(null)
    val error: StateFlow<String?> = _error.asStateFlow()

    // Cidade/estado da última saudação; usados no cache e na busca de ofertas.
    private var cidade = ""
    private var estado = ""
    /**
     * Set on the first refreshSaudacao call and never reset, so after that only a change of city
     * or state triggers another greeting.
     */
    private var saudado = false

    /**
     * Saúda ao abrir o chat ou ao trocar de cidade: a apresentação completa só na
     * primeira vez (depois marcada como vista), nas outras a saudação curta.
     * Mesma cidade com conversa já aberta não repete a saudação.
     */
    fun refreshSaudacao(cidade: String, estado: String) {
        // The fields are updated synchronously, before the coroutine starts. A repeated call with
        // the same place right afterwards is therefore ignored, even if the greeting has not been
        // appended yet.
        if (saudado && cidade == this.cidade && estado == this.estado) return
        saudado = true
        this.cidade = cidade
        this.estado = estado
        viewModelScope.launch {
            // Reads the stored intro flag once: first() takes its current value instead of keeping
            // a collection open.
            val introVista = introStore.litoraneaIntroSeen.first()
            val saudacao = if (introVista) saudacaoContinua(cidade, estado) else saudacaoIntro(cidade, estado)
            // The flag is persisted before the greeting is appended, so the full introduction is
            // shown once and later refreshes get the short greeting.
            if (!introVista) introStore.markLitoraneaIntroSeen()
            _messages.value += ChatMsg("assistant", saudacao)
        }
    }

    /** "Ouvir intro de novo": repete a apresentação completa. */
    fun repetirSaudacao(cidade: String, estado: String) {
        // Appends synchronously and ignores saudado, the stored intro flag and the remembered city
        // and state. It can run at any time without changing what later greetings look like.
        _messages.value += ChatMsg("assistant", saudacaoIntro(cidade, estado))
    }

    fun send(text: String) {
        // Blank input, and input arriving while a reply is pending, are dropped silently and
        // nothing is appended.
        if (text.isBlank() || _isThinking.value) return
        val pergunta = text.trim()
        // The user message enters the list before responder runs, so the history sent to the model
        // already ends with this question.
        _messages.value += ChatMsg("user", pergunta)
        _error.value = null
        _isThinking.value = true
        viewModelScope.launch {
            val resposta = responder(pergunta)
            resposta.fold(
                onSuccess = { r -> _messages.value += ChatMsg("assistant", r) },
                onFailure = { e -> _error.value = "Erro: ${e.message?.take(100)}" }
            )
            // Runs after either branch of the Result, which releases the input lock for the next
            // send.
            _isThinking.value = false
        }
    }

    /**
     * Returns a Result so that send can show failures. The template and cache paths return success
     * directly, so only the model call can produce a failure Result.
     */
    private suspend fun responder(pergunta: String): Result<String> {
        // 1) Fatos do perfil → template com coletivas e ofertas que casam com eles.
        val fatos = FatoExtractor.extrair(pergunta)
        if (fatos.isNotEmpty()) {
            // Facts are stored in the profile before matching, and the profile returned by aplicar
            // feeds the template's completeness line.
            val perfil = profileStore.aplicar(fatos)
            // Gostos, compras do mês e desejos buscam coletivas e ofertas, como no "Perto de mim"; família e rotina não.
            val keywords = fatos.filter { it.categoria == Fato.Categoria.gostos || it.categoria == Fato.Categoria.compras_mes || it.categoria == Fato.Categoria.planos_futuros }.map { it.valor }
            // Blank city or state become null for the repository. For example, cidade "" with
            // estado "RS" matches coletivas with (keywords, null, "RS") and ofertas with
            // (keywords, null). If only family or routine facts were extracted, keywords is empty
            // but this path is still taken.
            val coletivas = coletivasRepo.matchColetivas(keywords, cidade.ifBlank { null }, estado.ifBlank { null })
            val ofertas = coletivasRepo.matchOfertas(keywords, cidade.ifBlank { null })
            // Any extracted fact ends the method here, so neither the cache nor the model is
            // consulted for such messages.
            return Result.success(RespostaTemplate.compor(fatos, coletivas, ofertas, perfil, cidade))
        }

        // 2) Cache de respostas (por pergunta normalizada, idioma e cidade).
        val hash = hashPergunta(pergunta)
        // A hit bumps its counter and returns the stored text without calling the model. The
        // lookup pairs the hash with the current city.
        cache.buscar(hash, cidade)?.let { hit ->
            cache.bumpHits(hit.id)
            return Result.success(hit.resposta)
        }

        // 3) Ollama, com a persona do idioma atual; a resposta vai pro cache.
        val historico = _messages.value.filter { it.role == "user" || it.role == "assistant" }
        // The persona getter is read at this moment, so it follows the current language. Only
        // successful replies are saved: a blank state is stored as null, while the city is stored
        // as it is.
        return repo.chat(historico, PERSONA).onSuccess { r ->
            cache.salvar(
                perguntaHash = hash,
                perguntaOriginal = pergunta,
                resposta = r,
                cidade = cidade,
                estado = estado.ifBlank { null },
            )
        }
    }

    /** SHA-256 (hex) do idioma + pergunta normalizada. */
    private fun hashPergunta(pergunta: String): String {
        // With a language code of "en", the key is "en|" followed by the normalized question.
        // Including the language stops a reply cached in one language from being served in
        // another.
        val chave = AppState.idioma.codigo + "|" + cache.normaliza(pergunta)
        // The 32-byte digest becomes 64 lowercase hex characters, two per byte. Bytes that are
        // negative as Kotlin Byte values also print as two characters.
        return MessageDigest.getInstance("SHA-256")
            .digest(chave.toByteArray(Charsets.UTF_8))
            .joinToString("") { "%02x".format(it) }
    }
}
