/*
 * Shows a card that explains the app as a collapsible list of written items, and that can also
 * read a longer spoken description aloud. One boolean state decides whether the list is shown.
 * Tapping the title area toggles it, and starting playback forces it open. A voice controller is
 * created once while the card is in composition, and its speaking flag sets the play button's
 * color, icon, label and click action. The controller is shut down when the card leaves
 * composition, and WhitepaperItem gives every entry the same emoji, title and indented body
 * layout.
 */
package br.com.torvetix.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.VolumeOff
import androidx.compose.material.icons.filled.Mic
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.torvetix.R
import br.com.torvetix.ui.i18n.tr
import br.com.torvetix.ui.voice.VoiceOutputController

// Read-only whitepaper overlay: Vento Sul, eu (Litoranea) + three phases,
// plain-language, voice-ready. Collapsed by default.

    private const val DESCRICAO_FALADA =
        "Bem vindo ao Vento Sul! Aqui tu descobre o melhor do sul do Brasil. " +
        "Esse aplicativo tem três fases. " +
        "Fase 1: Comércio integrado, agora. O Vento Sul une comerciantes e pessoas no mesmo aplicativo. " +
        "Descubra o que tem de bom perto de ti, participe de compra coletiva, caça ao tesouro, e converse por voz comigo, a Litorânea. " +
        "O aplicativo é grátis. Pra ganhar sul-coin, paga dez reais por ano e cumpre missões. " +
        "Fase 2: Jogo e viralização. A galera começa a ganhar sul-coin assistindo vídeos dos lugares no You-tube e Tik-tok, filmando suas ações, indicando amigos. " +
        "Tem medalhas, níveis, e ranking por cidade. O aplicativo cresce com conteúdo orgânico da comunidade. " +
        "Fase 3: Ação social e guildas. Sul-coin vira moeda de ações reais. Guildas de bairro fazem mutirões, coletas, plantios. " +
        "Parceria com O.N.G. e prefeitura. O aplicativo deixa de ser só comércio e vira infra-estrutura de cidadania local. " +
        "Funcionalidades disponíveis agora: " +
        "Descubra o sul do Brasil, escolhendo estado e cidade. " +
        "Litorânea, eu, te guio por voz: pensada pra idoso, pra quem dirige, e quem tem vista reduzida. " +
        "Bússola direcional aponta caminho pra ofertas, compras coletivas e caça ao tesouro. " +
        "Sul-coin é moeda local com lastro. Cada sul-coin tem reais correspondentes guardados no cofre. " +
        "Ganhe por missão, caça, indicação. " +
        "Gaste em desconto no comércio parceiro. " +
        "Compra coletiva: quanto mais gente entra na mesma oferta, maior o desconto. " +
        "Caça ao tesouro: trilhas pela cidade com paradas marcadas por jê-pê-essê. " +
        "Tire foto no lugar e ganhe sul-coins validados automaticamente. " +
        "Pra falar comigo a qualquer momento, segura o botão da Litorânea no rodapé."

/**
 * The caller's modifier is applied only to the outer Card, with fillMaxWidth chained after it.
 * Every inner element starts from a fresh Modifier, so padding or size set by the caller never
 * reaches the header or the item list.
 */
@Composable
fun WhitepaperSection(modifier: Modifier = Modifier) {
    // Held with remember rather than rememberSaveable, so the card goes back to collapsed whenever
    // its composition is recreated, for example after an activity recreation.
    var expandido by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Built once with the context read at first composition and reused on every recomposition, so
    // redrawing the header never creates a second controller.
    val tts = remember { VoiceOutputController(context) }
    // Keyed on Unit, so the effect is set up once when the card enters composition, and onDispose
    // runs only when it leaves. It shuts down the same remembered instance, tying the controller's
    // lifetime to the card.
    DisposableEffect(Unit) { onDispose { tts.shutdown() } }
    // A single read of the speaking flag per composition. Color, icon, content description and the
    // click branch all use this value, so they always agree with one another. The click lambda
    // acts on whatever value the latest recomposition captured.
    val falando = tts.isSpeaking

    // Container and border both use 0.25 alpha, so the card tints whatever lies behind it instead
    // of covering it, and the white text depends on that backdrop.
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = Color.Black.copy(alpha = 0.25f)),
        border = BorderStroke(1.dp, Color.White.copy(alpha = 0.25f)),
    ) {
        // Stacks the fixed header above the collapsible body; only the body animates.
        Column {
            // weight(1f) on the inner title row gives it all the width left after the 8dp spacer
            // and the 40dp button. For example, on a 360dp card that is 360 - 24 padding - 8 - 40
            // = 288dp.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Title + expand (tap).
                Row(
                    modifier = Modifier
                        .weight(1f)
                        .clickable { expandido = !expandido }
                        .padding(vertical = 6.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // SpaceBetween puts the title at the start and the arrow at the far end of the
                    // weighted area. Because clickable comes before padding in the chain, the 6dp
                    // vertical padding is part of the tap target.
                    Text(
                        text = tr(R.string.wp_titulo),
                        color = Color.White,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    // The arrow is a plain text glyph that follows expandido, pointing up when
                    // open and down when closed, so it scales with its 18sp size rather than an
                    // icon size.
                    Text(
                        text = if (expandido) "▴" else "▾",
                        color = Color.White,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
                // A fixed gap that keeps the title's tap area from touching the play button's.
                Spacer(Modifier.width(8.dp))
                // Play/stop description (TTS).
                Box(
                    modifier = Modifier
                        .size(40.dp)
                        .clip(CircleShape)
                        .background(if (falando) Color(0xFFE53935) else Color(0xFF43A047))
                        .clickable {
                            // clip comes before background and clickable, so both the fill and the
                            // press ripple are circular. A tap while speaking only stops playback.
                            // Otherwise the card is opened first and speech then starts, so the
                            // written items are on screen while the description is read.
                            if (falando) tts.stop() else {
                                expandido = true
                                // Speaks the whole DESCRICAO_FALADA constant in one call. The
                                // spoken text and the item texts below are separate strings, so an
                                // edit to one is not carried over to the other.
                                tts.speak(DESCRICAO_FALADA, messageId = "como_funciona")
                            }
                        },
                    contentAlignment = Alignment.Center,
                ) {
                    // Icon and accessibility label switch together on falando. A stop-style icon
                    // and label are shown while speaking, and a mic icon with a listen label
                    // otherwise, so screen readers announce the action the next tap will take.
                    Icon(
                        imageVector = if (falando) Icons.AutoMirrored.Filled.VolumeOff else Icons.Default.Mic,
                        contentDescription = if (falando) tr(R.string.wp_parar_fala) else tr(R.string.wp_ouvir),
                        tint = Color.White,
                    )
                }
            }

            // The body exists only while expandido is true. expandVertically and shrinkVertically
            // animate its height, and after the exit animation the content leaves composition.
            AnimatedVisibility(
                visible = expandido,
                enter = expandVertically(),
                exit = shrinkVertically(),
            ) {
                // Every section below uses literal strings, unlike the title and button labels,
                // which are looked up from R.string.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 14.dp, vertical = 8.dp),
                ) {
                    // ── Intro: o que o Vento Sul é + Litorânea ──────────────────────
                    WhitepaperItem(
                        emoji = "🌬️",
                        titulo = "O que é o Vento Sul?",
                        texto = "O comércio de bairro unido em um app, com IA e cidadania digital real.",
                    )
                    WhitepaperItem(
                        emoji = "🎙️",
                        titulo = "Eu sou a Litorânea",
                        texto = "A tua assistente por voz. Fala comigo a qualquer hora: pensada pra quem tem dificuldade de ler, pra quem dirige, e é acessível pra idosos. Segura o botão de microfone no rodapé pra falar.",
                    )
                    // This divider follows the intro without an extra Spacer, unlike those after
                    // phases 1 to 3, which add 4dp more above the line.
                    HorizontalDivider(color = Color.White.copy(alpha = 0.15f), modifier = Modifier.padding(vertical = 8.dp))

                    // ── Fase 1: Comércio integrado (AGORA) ──────────────────────────
                    WhitepaperItem(
                        emoji = "🏪",
                        titulo = "Fase 1 — Comércio integrado (agora)",
                        texto = "Une comerciantes e pessoas num só app: descubra o que tem de bom perto de você, participe de compra coletiva, caça ao tesouro e fale comigo por voz.",
                    )
                    WhitepaperItem(
                        emoji = "🆓",
                        titulo = "Grátis + sul-coin",
                        texto = "Baixar é grátis. Mecânicas de jogo e benefícios usam sul-coin — e pra ganhar é só assinar R$ 10/ano e cumprir missões.",
                    )

                    // Space above this line is the item's own 14dp bottom padding plus this 4dp
                    // spacer plus the divider's 8dp top padding, or 14 + 4 + 8 = 26dp.
                    Spacer(Modifier.height(4.dp))
                    HorizontalDivider(color = Color.White.copy(alpha = 0.15f), modifier = Modifier.padding(vertical = 8.dp))

                    // ── Fase 2: Jogo e viralização (próxima) ────────────────────────
                    WhitepaperItem(
                        emoji = "🎮",
                        titulo = "Fase 2 — Viralização por quem usa (próxima)",
                        texto = "A galera ganha sul-coin assistindo vídeos dos lugares no YouTube e TikTok, filmando suas ações e indicando amigos. Em troca: medalhas, níveis e ranking por cidade.",
                    )

                    Spacer(Modifier.height(4.dp))
                    HorizontalDivider(color = Color.White.copy(alpha = 0.15f), modifier = Modifier.padding(vertical = 8.dp))

                    // ── Fase 3: Ação social e guildas (futuro) ──────────────────────
                    WhitepaperItem(
                        emoji = "🤝",
                        titulo = "Fase 3 — Ação social e guildas (futuro)",
                        texto = "Todas as guildas do bairro fazem mutirões, coletas e plantios. Parcerias com ONG e prefeitura. O app deixa de ser só comércio e vira infraestrutura de cidadania local.",
                    )

                    Spacer(Modifier.height(4.dp))
                    HorizontalDivider(color = Color.White.copy(alpha = 0.15f), modifier = Modifier.padding(vertical = 8.dp))

                    // ── Funcionalidades reais (agora) ───────────────────────────────
                    Text(
                        text = "O que você tem disponível agora",
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold,
                        style = MaterialTheme.typography.bodyMedium,
                        modifier = Modifier.padding(bottom = 6.dp),
                    )
                    // The subheading above adds 6dp of bottom padding, and each item then adds
                    // 14dp below itself. The last item therefore leaves 14dp before the column's
                    // 8dp bottom padding.
                    WhitepaperItem(
                        emoji = "🧭",
                        titulo = "Descubra o Sul do Brasil",
                        texto = "Estados, cidades e atrações com foto, descrição e detalhes (ex.: ilha onde a praia da Joaquina fica isolada na maré cheia, trilha dos Molhes da Barra, engenhos do Rio Tavares).",
                    )
                    // Emojis repeat (this one matches the Litorânea intro, and the compass is used
                    // twice). They are only decoration and nothing looks items up by them.
                    WhitepaperItem(
                        emoji = "🎙️",
                        titulo = "Litorânea te guia por voz",
                        texto = "Assistente explicadora com IA: voz bonita, escuta TODA a fala no botão e responde em se-gui (catarinense), gaúcho ou fofo. Acessível pra idosos, pra quem dirige e pra quem tem baixa visão.",
                    )
                    WhitepaperItem(
                        emoji = "🧭",
                        titulo = "Bússola que aponta o caminho",
                        texto = "Indicador direcional pra ofertas, compras coletivas e até missões de caça ao tesouro.",
                    )
                    WhitepaperItem(
                        emoji = "🪙",
                        titulo = "sul-coin com lastro",
                        texto = "Moeda local que vale reais. Cada sul-coin tem reais correspondentes guardados no cofre. Ganha por missão, caça e indicação; gasta em descontos no comércio parceiro.",
                    )
                    WhitepaperItem(
                        emoji = "🧺",
                        titulo = "Compra coletiva",
                        texto = "Quanto mais gente entra na mesma oferta, maior o desconto. Todo mundo ganha.",
                    )
                    WhitepaperItem(
                        emoji = "📸",
                        titulo = "Caça ao tesouro (caça turística)",
                        texto = "Trilhas pela cidade com paradas marcadas por jê-pê-esses. Tire uma foto no lugar e ganhe sul-coins, com validação automática por localização e foto.",
                    )
                    // Items render in call order. Adding a feature means another WhitepaperItem
                    // call here and, if it should also be heard, a matching sentence in
                    // DESCRICAO_FALADA.
                    WhitepaperItem(
                        emoji = "🔒",
                        titulo = "Privacidade real",
                        texto = "Não pedimos sua senha nem rastreamos sua localização. Você entra com Google e seus dados ficam guardados em segurança na nuvem do Firebase.",
                    )
                }
            }
        }
    }
}

/**
 * A stateless layout for one entry that takes only strings and no modifier, so every entry gets
 * the same fixed spacing and colors defined here.
 */
@Composable
internal fun WhitepaperItem(emoji: String, titulo: String, texto: String) {
    Column(modifier = Modifier.padding(bottom = 14.dp)) {
        // Top alignment keeps the emoji level with the first line of the title, so a title that
        // wraps grows downward beside it.
        Row(verticalAlignment = Alignment.Top) {
            Text(text = emoji, fontSize = 16.sp)
            Spacer(Modifier.width(6.dp))
            Text(
                text = titulo,
                color = Color.White,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
        // A small 2dp gap separates the title row from the body text.
        Spacer(Modifier.height(2.dp))
        // The body uses a smaller style at 0.8 alpha to rank below the title. Its 22dp start
        // padding shifts it to the right, so it does not start under the emoji.
        Text(
            text = texto,
            color = Color.White.copy(alpha = 0.8f),
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier.padding(start = 22.dp),
        )
    }
}
