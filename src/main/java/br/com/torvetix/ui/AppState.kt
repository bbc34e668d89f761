package br.com.torvetix.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import java.util.Locale

object AppState {

    enum class Idioma(val codigo: String, val locale: Locale, val nome: String, val flag: String) {
        PT("pt-BR", Locale("pt", "BR"), "Português", "🇧🇷"),
        EN("en-US", Locale("en", "US"), "English",   "🇺🇸"),
        ES("es-ES", Locale("es", "ES"), "Español",   "🇪🇸");
    }

    // ── Estado principal ──────────────────────────────────────────────────────
    // Não-composable: estado global do app, observável pelo Compose.

    var darkTheme by mutableStateOf(true)
    var muted by mutableStateOf(false)
    var idioma by mutableStateOf(Idioma.PT)
    private var idiomaJaDetectado = false

    // Estado/cidade selecionados pelo usuário (os seletores da landing editam estes estados).
    val estadoSelecionado = mutableStateOf("")
    val cidadeSelecionada = mutableStateOf("")
    var selectedEstado by estadoSelecionado
    var selectedCidade by cidadeSelecionada

    // Pilha de avanço
    val forwardStack = mutableStateListOf<String>()

    // Contador incrementado a cada pedido para religar o microfone da Litorânea.
    var requestLitoraneaMic by mutableIntStateOf(0)

    // Indica se o overlay da Litorânea está ativo.
    var litoraneaOverlayAtivo by mutableStateOf(false)

    /**
     * Only changes to the counter matter, so repeated requests each notify observers.
     */
    fun pedirMicLitoranea() { requestLitoraneaMic++ }

    fun ativarLitoraneaOverlay()  { litoraneaOverlayAtivo = true  }
    fun desativarLitoraneaOverlay() { litoraneaOverlayAtivo = false }

    // ── Escala de fonte global ────────────────────────────────────────────────
    // Ciclo: A (1.0x) → A+ (1.4x) → A++ (1.8x) → A (volta)
    private val fontSteps = listOf(1.0f, 1.4f, 1.8f)
    private var fontStepIndex by mutableIntStateOf(0)

    var fontScale by mutableFloatStateOf(1.0f)

    fun cycleFontScale() {
        // Wraps around: index 2 gives (2 + 1) % 3 = 0, so A++ returns to A at 1.0x. fontScale is
        // public, and setting it directly leaves fontLabel out of step with the index.
        fontStepIndex = (fontStepIndex + 1) % fontSteps.size
        fontScale = fontSteps[fontStepIndex]
    }

    fun fontLabel(): String = when (fontStepIndex) {
        0 -> "A"
        1 -> "A+"
        else -> "A++"
    }


    fun toggleTheme() { darkTheme = !darkTheme }
    fun toggleMute()  { muted = !muted }

    fun cycleIdioma() {
        // Follows enum declaration order, PT → EN → ES → PT, so reordering the entries changes the
        // cycle.
        val values = Idioma.values()
        idioma = values[(idioma.ordinal + 1) % values.size]
    }

    /**
     * Detecta um idioma suportado (PT/EN/ES) a partir do [localeSistema] e
     * aplica apenas na primeira chamada — chamadas seguintes são ignoradas.
     */
    fun detectarIdiomaDoSistema(localeSistema: Locale) {
        // The flag is set on the first call whatever the locale, so later calls never overwrite
        // the language, including one the user picked with cycleIdioma. Any language other than
        // pt, en or es falls back to PT.
        if (idiomaJaDetectado) return
        idiomaJaDetectado = true
        idioma = when (localeSistema.language.lowercase()) {
            "pt" -> Idioma.PT
            "en" -> Idioma.EN
            "es" -> Idioma.ES
            else -> Idioma.PT // fallback
        }
    }
}
