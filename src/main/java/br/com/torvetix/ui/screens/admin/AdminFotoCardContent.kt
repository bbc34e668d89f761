package br.com.torvetix.ui.screens.admin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.torvetix.R
import br.com.torvetix.data.repository.AdminRepository
import br.com.torvetix.ui.components.RemoteImage
import br.com.torvetix.ui.i18n.tr

/**
 * Card body for one photo in the admin photo list: image, attribution,
 * a "blocked" label when inactive, and a button to block or unblock it.
 */
@Composable
internal fun ColumnScope.AdminFotoCardContent(
    foto: AdminRepository.FotoAdmin,
    model: AdminViewModel
) {
    Column {
        // The fixed 160dp height gives every card the same image area, whatever the size of
        // the photo.
        RemoteImage(
            foto.url,
            R.drawable.bg_hero,
            foto.atribuicao,
            Modifier.fillMaxWidth().height(160.dp)
        )
        Column(modifier = Modifier.padding(10.dp)) {
            // A reduced alpha and small font mark the attribution as secondary text.
            Text(
                text = foto.atribuicao.orEmpty(),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                fontSize = 10.sp
            )
            // The status label appears only for inactive photos. Active ones show nothing
            // here.
            if (!foto.ativo) {
                Text(
                    text = tr(R.string.admin_fotos_bloqueada),
                    color = Color(0xFFE53935),
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Bold
                )
            }
            Spacer(modifier = Modifier.height(6.dp))
            // Exactly one button is shown: block (red) for an active photo, or unblock (green)
            // for an inactive one.
            if (foto.ativo) {
                // Because it is keyed on model and foto, the handler is kept across
                // recompositions and rebuilt when either changes. A click therefore never acts
                // on an outdated photo entry.
                Button(
                    onClick = remember(model, foto) { FotoBloquearClick(model, foto) },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFFE53935)
                    )
                ) {
                    Text(tr(R.string.admin_fotos_bloquear_esta))
                }
            } else {
                Button(
                    onClick = remember(model, foto) { FotoDesbloquearClick(model, foto) },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Color(0xFF43A047)
                    )
                ) {
                    Text(tr(R.string.admin_fotos_liberar_novo))
                }
            }
        }
    }
}

/** Clique que bloqueia a foto, com o motivo padrão do painel. */
internal class FotoBloquearClick(
    private val model: AdminViewModel,
    private val foto: AdminRepository.FotoAdmin,
) : () -> Unit {
    override fun invoke() {
        model.bloquearFoto(foto.id, "Bloqueada pelo painel admin")
    }
}

/** Clique que libera de novo uma foto bloqueada. */
internal class FotoDesbloquearClick(
    private val model: AdminViewModel,
    private val foto: AdminRepository.FotoAdmin,
) : () -> Unit {
    override fun invoke() {
        model.reativarFoto(foto.id)
    }
}
