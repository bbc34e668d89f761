/*
 * Renders a chat screen that shows messages collected from StateFlows, takes typed or spoken input
 * and can read assistant replies aloud. IAChatScreen owns the local state (the text field contents
 * and the autoSpeak toggle) and links voice output to voice input: a new assistant message is
 * spoken when autoSpeak is on, and each finished utterance reopens the microphone, whose
 * recognized text goes straight to onSend. A change of AppState.requestLitoraneaMic from outside
 * also stops speech and opens the microphone, asking for RECORD_AUDIO first when it is not
 * granted. IATrioHeader and IAHeaderPortrait draw a three-portrait switcher, and MessageBubble
 * draws one message.
 */
package br.com.torvetix.ui.screens.chat

import android.Manifest
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.automirrored.filled.VolumeUp
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material.icons.filled.MicOff
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import br.com.torvetix.R
import br.com.torvetix.data.repository.ChatMsg
import br.com.torvetix.security.SecureScreen
import br.com.torvetix.ui.AppState
import br.com.torvetix.ui.components.RemoteImage
import br.com.torvetix.ui.i18n.tr
import br.com.torvetix.ui.i18n.trFormat
import br.com.torvetix.ui.theme.contentOnOverlay
import br.com.torvetix.ui.theme.overlayColor
import br.com.torvetix.ui.voice.rememberVoiceInput
import br.com.torvetix.ui.voice.rememberVoiceOutput
import kotlinx.coroutines.flow.StateFlow

/**
 * Collects the three flows as Compose state, so every emission recomposes the screen. The screen
 * never adds to the list itself: what is shown comes only from messages, and every outgoing text,
 * typed or recognized, is handed to onSend. The switch and replay callbacks are optional; which
 * header is drawn depends on whether they are given.
 */
@Composable
fun IAChatScreen(
    nome: String, emoji: String, corAccent: Color,
    messages: StateFlow<List<ChatMsg>>, isThinking: StateFlow<Boolean>, error: StateFlow<String?>,
    onSend: (String) -> Unit,
    onSwitchAurora: (() -> Unit)? = null,
    onSwitchAutomata: (() -> Unit)? = null,
    onSwitchLitoranea: (() -> Unit)? = null,
    onRepetirIntro: (() -> Unit)? = null
) {
    SecureScreen()
    // Text field contents; every send path clears it afterwards, except the auto-loop and button
    // voice paths, which never write it.
    var input by remember { mutableStateOf("") }
    val msgs by messages.collectAsState()
    val pensando by isThinking.collectAsState()
    val erro by error.collectAsState()
    // Shared with the auto-scroll effect below, which drives it to the newest message.
    val listState = rememberLazyListState()
    val voiceIn = rememberVoiceInput()
    val voiceOut = rememberVoiceOutput()
    val context = LocalContext.current

    // Starts on, so auto-speech and the microphone loop run by default; remember keeps the value
    // only while this composable stays in the composition.
    var autoSpeak by remember { mutableStateOf(true) }

    // ═══════ Auto-fala da última mensagem da IA ═══════
    LaunchedEffect(msgs.size, voiceOut.isReady) {
        // Keyed on list size and readiness, so the effect reruns when a message arrives or when
        // the voice engine becomes ready; a reply that came in before the engine was ready is then
        // still spoken. Only the last message is checked, so when the user's message is last
        // nothing is spoken.
        if (autoSpeak && voiceOut.isReady && msgs.isNotEmpty()) {
            val last = msgs.last()
            if (last.role == "assistant") {
                // The id is built from the list size, e.g. the fourth message is spoken as
                // "msg-4"; the speak button in each bubble uses a different id form (the content
                // hash).
                voiceOut.speak(last.content, "msg-${msgs.size}")
            }
        }
    }

    // ═══════ Loop de microfone — após a fala terminar, abre o mic automaticamente ═══════
    // Condição: se a fala acabou de terminar (utterancesDone incrementou) e autoSpeak
    // está ligado, reabre o microfone.
    LaunchedEffect(voiceOut.utterancesDone) {
        // A count of 0, as on the first run, means no utterance has finished yet, so the
        // microphone is not opened on entering the screen.
        if (voiceOut.utterancesDone == 0) return@LaunchedEffect // skip first composition
        // autoSpeak is read when the effect runs, so turning voice off ends the speak-then-listen
        // loop at the next finished utterance.
        if (!autoSpeak) return@LaunchedEffect
        // The permission is only checked here, never requested; without it the loop simply does
        // not reopen the microphone.
        val hasPerm = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
        if (hasPerm) {
            // Recognized text goes directly to onSend without passing through the text field; the
            // 20-second silence timeout is set explicitly here and in the external request path,
            // while the button and permission-callback paths leave it to voiceIn's default.
            voiceIn.start(
                onResult = { texto -> onSend(texto) },
                onError = { /* ignore silent error */ },
                silenceTimeoutMs = 20_000L // 20s
            )
        }
    }

    // Permission launcher pro microfone
    val micPermLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            // Runs only after the user grants RECORD_AUDIO from the dialog; the result is put in
            // input, sent, and input ends empty.
            voiceIn.start(
                onResult = { texto -> input = texto; onSend(texto); input = "" },
                onError = { }
            )
        }
    }

    // Scroll automático quando chegam mensagens
    LaunchedEffect(msgs.size, pensando) {
        // Scrolls to the last message index, e.g. 5 messages scroll to index 4. It is also keyed
        // on pensando so it reruns when thinking starts or stops, but the thinking and listening
        // rows sit after that index and can stay below the visible area.
        if (msgs.isNotEmpty()) listState.animateScrollToItem(msgs.size - 1)
    }

    // Reading the value during composition lets the effect below restart whenever it changes
    // between compositions.
    val requestLitoraneaMic = br.com.torvetix.ui.AppState.requestLitoraneaMic
    LaunchedEffect(requestLitoraneaMic) {
        // A value of 0 is treated as no request, so the microphone is not opened on first
        // composition.
        if (AppState.requestLitoraneaMic == 0) return@LaunchedEffect
        // Speech is stopped before listening starts so the recognizer does not begin while an
        // utterance is playing.
        voiceOut.stop()
        val hasPerm = ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
        if (hasPerm) {
            voiceIn.start(
                onResult = { texto -> onSend(texto); input = "" },
                onError = { /* ignore */ },
                silenceTimeoutMs = 20_000L
            )
        } else {
            // Without the permission, the system dialog is shown; if granted, micPermLauncher's
            // callback starts listening with its own result handler.
            micPermLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }

    Column(Modifier.fillMaxSize()) {
        // ═══════ Header com narrador + trio ═══════
        if (onSwitchAurora != null || onSwitchAutomata != null) {
            // The trio header is used when the Aurora or Automata callback is given; any missing
            // callback becomes a no-op. Turning voice off here also stops current speech.
            IATrioHeader(
                nomeAtivo = nome,
                onAutomataClick = onSwitchAutomata ?: {},
                onLitoraneaClick = onSwitchLitoranea ?: {},
                onAuroraClick = onSwitchAurora ?: {},
                corAccent = corAccent,
                autoSpeak = autoSpeak,
                onToggleAutoSpeak = { autoSpeak = !autoSpeak; if (!autoSpeak) voiceOut.stop() },
                onRepetirIntro = onRepetirIntro
            )
        } else {
            // Plain header for screens without switch callbacks: name, optional replay button, the
            // same voice toggle and a small fixed label.
            Row(Modifier.fillMaxWidth().padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
                Text("$emoji  $nome", color = corAccent,
                    fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleLarge)
                Spacer(Modifier.weight(1f))
                if (onRepetirIntro != null) {
                    IconButton(onClick = onRepetirIntro) {
                        Icon(Icons.Default.Replay,
                            contentDescription = tr(R.string.iachat_ouvir_intro),
                            tint = corAccent)
                    }
                }
                // Same toggle as the trio header: turning it off stops any speech in progress,
                // turning it on affects only later messages.
                IconButton(
                    onClick = {
                        autoSpeak = !autoSpeak
                        if (!autoSpeak) voiceOut.stop()
                    }
                ) {
                    Icon(
                        if (autoSpeak) Icons.AutoMirrored.Filled.VolumeUp else Icons.AutoMirrored.Filled.VolumeOff,
                        contentDescription = tr(R.string.iachat_voz_auto),
                        tint = if (autoSpeak) corAccent else Color.White.copy(alpha = 0.5f)
                    )
                }
                Text("Llama 3.2", color = contentOnOverlay().copy(alpha = 0.5f), fontSize = 10.sp)
            }
        }

        // ═══════ Mensagens ═══════
        LazyColumn(
            modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
            state = listState,
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // Each bubble speaks with its content's hashCode as utterance id, so two messages with
            // identical text share one id; isSpeakingThis is true when that id is current and the
            // engine is speaking.
            items(msgs) { msg ->
                MessageBubble(
                    msg = msg,
                    corAccent = corAccent,
                    onSpeak = {
                        voiceOut.speak(msg.content, msg.content.hashCode().toString())
                    },
                    isSpeakingThis = voiceOut.currentUtterance == msg.content.hashCode().toString() &&
                            voiceOut.isSpeaking
                )
            }
            // While pensando is true, a progress row follows the messages showing the assistant's
            // name.
            if (pensando) {
                item {
                    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start) {
                        Card(
                            colors = CardDefaults.cardColors(containerColor = overlayColor(0.35f)),
                            shape = RoundedCornerShape(14.dp)
                        ) {
                            Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                                CircularProgressIndicator(modifier = Modifier.size(16.dp), strokeWidth = 2.dp,
                                    color = corAccent)
                                Spacer(Modifier.width(8.dp))
                                Text(trFormat(R.string.iachat_pensando, "nome" to nome),
                                    color = corAccent, fontSize = 12.sp)
                            }
                        }
                    }
                }
            }
            // While listening, partial recognition text is shown live, falling back to a
            // translated placeholder while it is empty.
            if (voiceIn.isListening) {
                item {
                    Card(
                        colors = CardDefaults.cardColors(containerColor = corAccent.copy(alpha = 0.25f)),
                        shape = RoundedCornerShape(14.dp)
                    ) {
                        Row(Modifier.padding(14.dp), verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Default.Mic, contentDescription = null,
                                tint = Color(0xFFFF8A8A), modifier = Modifier.size(18.dp))
                            Spacer(Modifier.width(8.dp))
                            Text(voiceIn.partialText.ifEmpty { tr(R.string.iachat_ouvindo) },
                                color = contentOnOverlay(), fontSize = 13.sp, maxLines = 3)
                        }
                    }
                }
            }
        }

        // Erro da resposta
        erro?.let {
            // The latest error from the error flow, shown between the list and the input row until
            // the flow emits null.
            Text(it, Modifier.padding(horizontal = 16.dp, vertical = 4.dp),
                color = Color(0xFFE63946), fontSize = 12.sp)
        }

        // ═══════ Input ═══════
        Row(Modifier.fillMaxWidth().background(overlayColor(0.35f)).padding(12.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // Microfone
            IconButton(
                onClick = {
                    if (voiceIn.isListening) voiceIn.stop()
                    else {
                        // The microphone button toggles: it stops listening when active; otherwise
                        // it starts immediately if RECORD_AUDIO is granted or asks for it first.
                        val hasPerm = ContextCompat.checkSelfPermission(
                            context, Manifest.permission.RECORD_AUDIO
                        ) == PackageManager.PERMISSION_GRANTED
                        if (hasPerm) {
                            voiceIn.start(
                                onResult = { texto -> onSend(texto) },
                                onError = { }
                            )
                        } else {
                            micPermLauncher.launch(Manifest.permission.RECORD_AUDIO)
                        }
                    }
                },
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = if (voiceIn.isListening) Color(0xFFE63946) else overlayColor(0.5f)
                )
            ) {
                Icon(
                    if (voiceIn.isListening) Icons.Default.MicOff else Icons.Default.Mic,
                    contentDescription = tr(R.string.iachat_falar),
                    tint = contentOnOverlay()
                )
            }
            Spacer(Modifier.width(6.dp))
            // Disabled while pensando, so nothing can be typed while a reply is pending.
            OutlinedTextField(
                value = input,
                onValueChange = { input = it },
                modifier = Modifier.weight(1f),
                placeholder = { Text(trFormat(R.string.iachat_digita_ou_toca, "nome" to nome)) },
                singleLine = false, maxLines = 3,
                enabled = !pensando, shape = RoundedCornerShape(24.dp)
            )
            Spacer(Modifier.width(6.dp))
            // Sending is guarded twice: the button is disabled for blank input or while pensando,
            // and onClick checks the same condition again.
            IconButton(
                onClick = {
                    if (input.isNotBlank() && !pensando) {
                        onSend(input); input = ""
                    }
                },
                enabled = input.isNotBlank() && !pensando,
                colors = IconButtonDefaults.iconButtonColors(
                    containerColor = corAccent,
                    disabledContainerColor = corAccent.copy(alpha = 0.3f)
                )
            ) {
                Icon(Icons.AutoMirrored.Filled.Send, contentDescription = tr(R.string.iachat_enviar))
            }
        }
    }
}

/**
 * Lays out a 48dp slot for the replay button, kept even when onRepetirIntro is null so the
 * portraits stay centered, then the three portraits sharing the remaining width, then the voice
 * toggle aligned to the bottom of the row.
 */
@Composable
private fun IATrioHeader(
    nomeAtivo: String,
    onAutomataClick: () -> Unit,
    onLitoraneaClick: () -> Unit,
    onAuroraClick: () -> Unit,
    corAccent: Color,
    autoSpeak: Boolean,
    onToggleAutoSpeak: () -> Unit,
    onRepetirIntro: (() -> Unit)? = null
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Botão "ouvir intro de novo" à esquerda
        Box(
            modifier = Modifier.size(48.dp),
            contentAlignment = Alignment.Center
        ) {
            if (onRepetirIntro != null) {
                IconButton(onClick = onRepetirIntro) {
                    Icon(Icons.Default.Replay, contentDescription = "Ouvir intro de novo", tint = corAccent)
                }
            }
        }

        // Trio clicável
        Row(
            modifier = Modifier.weight(1f),
            horizontalArrangement = Arrangement.spacedBy(20.dp, Alignment.CenterHorizontally),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The active portrait is chosen by exact string match of nomeAtivo against each label,
            // accents included, e.g. nome must be "Autômata"; any other name leaves all three
            // inactive and drawn at 48dp. Each portrait loads a remote image and falls back to its
            // local drawable.
            IAHeaderPortrait(R.drawable.char_automata, "Autômata", nomeAtivo == "Autômata", onAutomataClick,
                imageUrl = "https://image.pollinations.ai/prompt/female%20steampunk%20teacher%20with%20brass%20goggles%20and%20open%20book%2C%20victorian%20era%20gear%20ornaments%2C%20warm%20friendly%20expression%2C%20hyper%20detailed%20portrait%2C%20fantasy%20rpg%20character%20art%2C%20no%20weapons?width=384&height=384&seed=39125&nologo=true")
            IAHeaderPortrait(R.drawable.char_litoranea, "Litorânea", nomeAtivo == "Litorânea", onLitoraneaClick, highlighted = true,
                imageUrl = "https://image.pollinations.ai/prompt/smiling%20brazilian%20young%20woman%20with%20sun%20hat%20holding%20tablet%2C%20friendly%20tour%20guide%20secretary%2C%20beach%20background%2C%20warm%20cinematic%20portrait%2C%20hyper%20detailed%2C%20fantasy%20rpg%20character%20art%2C%20no%20weapons?width=384&height=384&seed=82741&nologo=true")
            IAHeaderPortrait(R.drawable.char_aurora, "Aurora", nomeAtivo == "Aurora", onAuroraClick,
                imageUrl = "https://image.pollinations.ai/prompt/viking%20warrior%20woman%20with%20horned%20helmet%20and%20rune%20shield%2C%20leather%20armor%20with%20rune%20patterns%2C%20leadership%20stance%2C%20cinematic%20fantasy%20concept%20art%2C%20hyper%20detailed%2C%20no%20weapons?width=384&height=384&seed=51839&nologo=true")
        }

        // Botão voz auto, at the bottom: the Cruzeiro do Sul menu button, which AppNavigation draws
        // above every screen's top end, would cover it at mid-height.
        IconButton(onClick = onToggleAutoSpeak, modifier = Modifier.align(Alignment.Bottom)) {
            // The icon and tint mirror autoSpeak: accent color when on, half-transparent white
            // when off.
            Icon(
                if (autoSpeak) Icons.AutoMirrored.Filled.VolumeUp else Icons.AutoMirrored.Filled.VolumeOff,
                contentDescription = "Voz auto",
                tint = if (autoSpeak) corAccent else Color.White.copy(alpha = 0.5f)
            )
        }
    }
}

/**
 * Draws one clickable portrait with its label: 64dp with a 3dp primary-colored border when active,
 * 48dp with a 1dp translucent white border otherwise, and a bold, larger label for the active one.
 * The whole column, image and label together, takes the click.
 */
@Composable
private fun IAHeaderPortrait(
    imageRes: Int,
    label: String,
    isActive: Boolean,
    onClick: () -> Unit,
    imageUrl: String? = null,
    highlighted: Boolean = false
) {
    // Ativo em 64dp, inativos em 48dp
    val size = if (isActive) 64.dp else 48.dp
    Column(
        modifier = Modifier.clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clipping before the border keeps the image inside the circle; the border is drawn with
        // the same CircleShape on top.
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .border(
                    width = if (isActive) 3.dp else 1.dp,
                    color = if (isActive) MaterialTheme.colorScheme.primary
                            else Color.White.copy(alpha = 0.35f),
                    shape = CircleShape
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // With a URL the image is loaded remotely and imageRes serves as fallback; without one
            // the drawable is cropped to fill the circle.
            if (imageUrl != null) {
                RemoteImage(
                    url = imageUrl,
                    fallbackRes = imageRes,
                    contentDescription = label,
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                Image(
                    painter = painterResource(imageRes),
                    contentDescription = label,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }
        Text(
            label,
            color = if (isActive) MaterialTheme.colorScheme.primary
                    else contentOnOverlay().copy(alpha = 0.75f),
            fontSize = if (isActive) 12.sp else 10.sp,
            fontWeight = if (isActive) FontWeight.Bold else FontWeight.Normal,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Draws one message card: role "user" is aligned right on the accent color with its small 4dp
 * corner at bottom end, any other role is aligned left on a translucent overlay with the small
 * corner at bottom start. Only non-user messages get a speak button, which calls onSpeak.
 */
@Composable
private fun MessageBubble(
    msg: ChatMsg,
    corAccent: Color,
    onSpeak: () -> Unit,
    isSpeakingThis: Boolean
) {
    val isUser = msg.role == "user"
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = if (isUser) Arrangement.End else Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // Each card takes 82% of the row width, leaving a margin on the side opposite its
        // alignment.
        Card(
            modifier = Modifier.fillMaxWidth(if (isUser) 0.82f else 0.82f),
            colors = CardDefaults.cardColors(
                containerColor = if (isUser) corAccent else overlayColor(0.45f)
            ),
            shape = RoundedCornerShape(
                topStart = 14.dp, topEnd = 14.dp,
                bottomStart = if (isUser) 14.dp else 4.dp,
                bottomEnd = if (isUser) 4.dp else 14.dp
            )
        ) {
            Column(Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
                Text(msg.content, color = contentOnOverlay(), fontSize = 14.sp)
                if (!isUser) {
                    Row(
                        modifier = Modifier.padding(top = 6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // A 22dp translucent circle holds an IconButton of the same size, keeping
                        // the speak button small under the message text.
                        Box(
                            modifier = Modifier.size(22.dp).clip(CircleShape)
                                .background(Color.White.copy(alpha = 0.15f)),
                            contentAlignment = Alignment.Center
                        ) {
                            IconButton(
                                onClick = onSpeak,
                                modifier = Modifier.size(22.dp)
                            ) {
                                Icon(Icons.AutoMirrored.Filled.VolumeUp, contentDescription = null)
                            }
                        }
                    }
                }
            }
        }
    }
}
