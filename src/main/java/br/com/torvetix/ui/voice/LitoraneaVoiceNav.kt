/*
 * Runs a two-step spoken navigation flow in Compose. Each recognition result is parsed into a
 * state and/or a city. A state heard alone is kept as pending context, so the next utterance only
 * needs to name the city, and a full match calls the navigation callback. Replies are spoken
 * unless the app is muted; when a reply expects an answer, the mic reopens once the speech-output
 * completion counter rises past a snapshot taken just before speaking. In muted mode a counter
 * bump reopens the mic instead, and microphone permission is checked on each tap and requested
 * through an activity-result launcher when it is missing.
 */
package br.com.torvetix.ui.voice

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.FilledTonalButton
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import br.com.torvetix.data.geo.CidadesBR
import br.com.torvetix.ui.AppState
import br.com.torvetix.ui.theme.contentOnOverlay

/**
 * Big voice button for voice navigation.
 * The user says a state, gets asked for the city, says the city, and that city opens.
 *
 * - Empty or unrecognised speech shows a hint and asks again
 * - Reopens the mic for the follow-up when the spoken reply finishes
 * - Recognition timeout of 25s
 */
@Composable
fun LitoraneaVoiceNav(
    onNavegarCidade: (estadoSigla: String, cidadeNome: String) -> Unit,
    modifier: Modifier = Modifier
) {
    val ctx = LocalContext.current
    val voiceOut = rememberVoiceOutput()
    val voiceIn  = rememberVoiceInput()

    // Holds the state sigla from an earlier utterance that is still waiting for its city; null
    // means there is no pending context.
    var estadoPendente by remember { mutableStateOf<String?>(null) }
    var mensagem by remember { mutableStateOf("Toca o mic e me diz pra onde tu quer ir.") }
    // Set right before speaking a reply that expects an answer, and cleared by the completion
    // effect, so each reply reopens the mic at most once.
    var reativarMicApos by remember { mutableStateOf(false) }
    // Bumped in muted mode to reopen the mic for the follow-up without waiting for speech output.
    var reabrirMicMudo by remember { mutableStateOf(0) }
    // Baseline of the output's completion counter, taken before each speak call; for example,
    // snapshot 3, the reply finishes, the counter becomes 4, and 4 > 3 lets the effect reopen the
    // mic.
    var utterancesDoneSnapshot by remember { mutableStateOf(voiceOut.utterancesDone) }

    // Launcher escuta
    val escutar: () -> Unit = remember(voiceIn, voiceOut, onNavegarCidade) {
        {
            // The lambda is remembered by voiceIn, voiceOut and the callback only, but
            // estadoPendente is read through its state delegate when the result arrives, so it
            // sees the current pending value rather than the one present when the lambda was
            // built.
            voiceIn.start(
                onResult = { texto ->
                    val match = NavParser.parse(texto)
                    // If the state comes from context (pending), keep it even if
                    // the current utterance only has a city name
                    val estado = match.estado ?: estadoPendente
                    val cidade = match.cidade
                    when {
                        // A full match is checked before the state-only case, so naming a city
                        // after a pending state navigates instead of asking for the city again.
                        cidade != null && estado != null -> {
                            // clear pending so next command resets
                            estadoPendente = null
                            mensagem = "Abrindo $cidade, $estado."
                            if (AppState.muted == false) {
                                utterancesDoneSnapshot = voiceOut.utterancesDone
                                // Clearing the flag keeps the confirmation phrase from restarting
                                // listening after navigation has been triggered.
                                reativarMicApos = false
                                voiceOut.speak("Beleza, abrindo $cidade.")
                            }
                            onNavegarCidade(estado, cidade)
                        }
                        estado != null -> {
                            // A state missing from the map yields an empty list, so no cities are
                            // suggested; at most six names are read out.
                            val lista = CidadesBR.cidadesPorEstado[estado].orEmpty()
                            val sugeridas = lista.take(6).joinToString(", ")
                            // A newly spoken state replaces any earlier pending one, so the next
                            // city is resolved against the latest state.
                            estadoPendente = estado
                            mensagem = "$estado. Qual cidade? Temos: $sugeridas."
                            if (AppState.muted == false) {
                                utterancesDoneSnapshot = voiceOut.utterancesDone
                                reativarMicApos = true
                                voiceOut.speak("$estado, legal. Qual cidade tu quer? Tem $sugeridas.")
                            } else {
                                // Muted — reopen listener immediately
                                reabrirMicMudo++
                            }
                        }
                        else -> {
                            // Blank text and unrecognised text get different on-screen hints; in
                            // muted mode this branch only updates the message and does not reopen
                            // the mic.
                            mensagem = if (texto.isBlank()) "Não ouvi nada. Tenta de novo."
                                else "Não entendi \"$texto\". Fala o nome do estado ou da cidade."
                            if (AppState.muted == false) {
                                utterancesDoneSnapshot = voiceOut.utterancesDone
                                reativarMicApos = true
                                voiceOut.speak("Não entendi. Tu pode repetir o estado ou a cidade?")
                            }
                        }
                    }
                },
                onError = { },
                silenceTimeoutMs = 25_000L
            )
        }
    }

    // When TTS finishes and we flagged reativarMicApos, auto-reopen the mic
    LaunchedEffect(voiceOut.utterancesDone) {
        // This runs whenever any utterance finishes. Both checks are needed so that completions of
        // replies that did not ask for an answer, or counts from before the snapshot, do not
        // reopen listening.
        if (reativarMicApos && voiceOut.utterancesDone > utterancesDoneSnapshot) {
            reativarMicApos = false
            escutar()
        }
    }

    // Muted mode: reopen the mic with the full handler so the spoken city is resolved.
    LaunchedEffect(reabrirMicMudo) {
        // The guard skips the first run, when the key is still 0 at initial composition, so the
        // mic only opens after an actual bump.
        if (reabrirMicMudo > 0) escutar()
    }

    // Listening starts from here only when the user grants the permission; a refusal just leaves a
    // hint to tap again.
    val micPerm = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.RequestPermission()
    ) { concedida ->
        if (concedida) {
            mensagem = "Escutando… fala o estado ou a cidade."
            escutar()
        } else {
            mensagem = "Sem permissão de microfone. Toca de novo e permite."
        }
    }

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The tap toggles listening: while active it stops recognition and restores the idle
        // prompt, otherwise it starts listening directly or asks for permission first.
        FilledTonalButton(
            onClick = {
                if (voiceIn.isListening) {
                    voiceIn.stop()
                    mensagem = "Toca o mic e me diz pra onde tu quer ir."
                    return@FilledTonalButton
                }
                val temPerm = ContextCompat.checkSelfPermission(
                    ctx, Manifest.permission.RECORD_AUDIO
                ) == PackageManager.PERMISSION_GRANTED
                if (temPerm) {
                    mensagem = "Escutando… fala o estado ou a cidade."
                    escutar()
                } else {
                    micPerm.launch(Manifest.permission.RECORD_AUDIO)
                }
            },
            modifier = Modifier.heightIn(min = 64.dp),
            shape = RoundedCornerShape(16.dp),
            colors = ButtonDefaults.filledTonalButtonColors(
                containerColor = if (voiceIn.isListening) Color(0xFFE53935).copy(alpha = 0.45f)
                                 else Color(0xFF4FC3F7).copy(alpha = 0.35f)
            )
        ) {
            Icon(
                imageVector = if (voiceIn.isListening) Icons.Default.MicOff else Icons.Default.Mic,
                contentDescription = null,
                modifier = Modifier.size(32.dp),
                tint = Color.White
            )
            Spacer(Modifier.width(10.dp))
            Text(
                if (voiceIn.isListening) "Escutando… toca pra parar" else "Falar pra Litorânea",
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold
            )
        }
        Spacer(Modifier.height(8.dp))
        // Live partial transcription is shown while it is non-blank; otherwise the latest status
        // message appears.
        Text(
            text = voiceIn.partialText.ifBlank { mensagem },
            color = contentOnOverlay().copy(alpha = 0.85f),
            fontSize = 14.sp
        )
    }
}
