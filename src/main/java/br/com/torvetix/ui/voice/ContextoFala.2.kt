package br.com.torvetix.ui.voice

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel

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
    // Starting at false keeps the screen silent until the stored value is read as true.
    val introSeen by vm.introSeen.collectAsState(initial = false)
    // isReady is a key so the speech runs once the voice output becomes ready. A change of route,
    // city or state speaks again.
    LaunchedEffect(rota, cidade, estado, introSeen, voiceOut.isReady) {
        if (introSeen && voiceOut.isReady) {
            val fala = ContextoFala.paraRota(rota, cidade, estado)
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
    // Null marks the stored flag as not yet loaded. Starting at false would speak the first-visit
    // intro before the saved value arrives.
    val landingSeen by vm.landingSeen.collectAsState(initial = null)
    LaunchedEffect(cidade, estado, landingSeen, voiceOut.isReady) {
        val seen = landingSeen ?: return@LaunchedEffect   // ainda carregando
        if (!voiceOut.isReady) return@LaunchedEffect
        val fala = if (!seen) {
            vm.markSeen()                                  // próximas visitas: fala da rota
            ContextoFala.apresentacaoLanding()
        } else {
            ContextoFala.paraRota("landing", cidade, estado)
        }
        if (fala.isNotBlank()) voiceOut.speak(fala)
    }
}
