/*
 * Builds the scrollable body of a settings dialog: a title row with a close button, then four
 * titled sections for stations, language, perseguidora and the alarm clock. Neither composable
 * keeps any state of its own apart from the scroll position. Every value arrives as a parameter
 * and every change goes back through a callback, so the caller owns the state and must recompose
 * with new values for the UI to change. Alarm editing is not done here: the summary card only
 * calls onAbrirDespertador.
 */
package br.com.torvetix.ui.screens.radio

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.torvetix.R
import br.com.torvetix.radio.Estacao
import br.com.torvetix.radio.ModoIdioma
import br.com.torvetix.ui.i18n.tr

@Composable
fun ConfigDialogContent(
    onFechar: () -> Unit,
    estacoesAtivas: Set<Estacao>,
    onToggleEstacao: (Estacao) -> Unit,
    idiomaAtual: ModoIdioma,
    onSelecionarIdioma: (ModoIdioma) -> Unit,
    onTogglePerseguidora: () -> Unit,
    perseguidoraOn: Boolean,
    onAbrirDespertador: () -> Unit,
    despertadorOn: Boolean,
    despertadorHora: Int,
    despertadorMinuto: Int,
    despertadorModos: Set<String>,
) {
    // The scroll state is remembered so the scroll position survives recomposition. Scrolling
    // keeps all four sections reachable when they are taller than the dialog.
    Column(
        modifier = Modifier
            .padding(20.dp)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(18.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // Título
        Row(verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the title all leftover width, which pushes the close button to the
            // row's right end.
            Text(
                text = "🎛️ ${tr(R.string.config_titulo)}",
                color = Color(0xFFFFD54F),
                fontWeight = FontWeight.Bold,
                fontSize = 18.sp,
                modifier = Modifier.weight(1f)
            )
            // With contentDescription set to null, accessibility services announce no label for
            // this button.
            IconButton(onClick = onFechar) { Icon(Icons.Default.Close, contentDescription = null) }
        }

        // Each heading joins an emoji with the text from tr for the given resource.
        Secao("📻 ${tr(R.string.config_secao_estacoes)}") {
            EstacaoCheckCol(estacoesAtivas, onToggleEstacao)
        }

        Secao("🌐 ${tr(R.string.config_secao_idioma)}") {
            ConfigDialogIdiomas(idiomaAtual, onSelecionarIdioma)
        }

        Secao("🛰️ ${tr(R.string.config_secao_perseguidora)}") {
            ConfigDialogPerseguidora(perseguidoraOn, onTogglePerseguidora)
        }

        Secao("🛏️ ${tr(R.string.config_despertador)}") {
            // Arguments are passed by position, so their order must match ConfigDialogDespertador.
            // Swapping hour and minute would still compile, because both are Int.
            ConfigDialogDespertador(
                onAbrirDespertador,
                despertadorOn,
                despertadorHora,
                despertadorMinuto,
                despertadorModos,
            )
        }
    }
}

/** Resumo do despertador (horário, ligado/desligado, modos); tocar abre o diálogo do despertador. */
@Composable
fun ConfigDialogDespertador(
    onAbrirDespertador: () -> Unit,
    despertadorOn: Boolean,
    despertadorHora: Int,
    despertadorMinuto: Int,
    despertadorModos: Set<String>,
) {
    // The whole card is the tap target. 0x10FFFFFF is white at alpha 0x10, about 6% opacity, so
    // the card is only a faint tint over the background.
    Surface(
        modifier = Modifier.fillMaxWidth().clickable { onAbrirDespertador() },
        shape = RoundedCornerShape(10.dp), color = Color(0x10FFFFFF)
    ) {
        Column(modifier = Modifier.padding(14.dp)) {
            // %02d zero-pads each part, so hour 7 and minute 5 show as "07:05". Any integers are
            // printed as given, so keeping them in range is up to the caller.
            Text(
                "${tr(R.string.config_desp_horario)} ${"%02d:%02d".format(despertadorHora, despertadorMinuto)} · " +
                    tr(if (despertadorOn) R.string.config_desp_ligado else R.string.config_desp_desligado),
                color = Color(0xFFE5E7EB), fontWeight = FontWeight.SemiBold
            )
            // When the alarm is off, despertadorModos is ignored and a fixed prompt is shown in
            // its place.
            Text(
                if (despertadorOn) resumoModos(despertadorModos) else tr(R.string.config_desp_toque),
                color = Color(0xFF94A3B8), fontSize = 11.sp
            )
        }
    }
}
