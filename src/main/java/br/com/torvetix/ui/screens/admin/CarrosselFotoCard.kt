/*
 * Renders one admin row for a landing carousel photo: a thumbnail, a scope label, the title, an
 * optional subtitle and the order, then a switch and a delete button that call into
 * AdminCarrosseisViewModel. The row keeps no state of its own. The switch and every label show
 * only what the given CarrFoto holds when the caller composes the row. As a ColumnScope extension,
 * it can only be called inside a Column.
 */
package br.com.torvetix.ui.screens.admin

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.torvetix.R
import br.com.torvetix.data.repository.CarrosselLandingRepository
import br.com.torvetix.ui.components.RemoteImage
import br.com.torvetix.ui.i18n.tr

@Composable
internal fun ColumnScope.CarrosselFotoCard(
    foto: CarrosselLandingRepository.CarrFoto,
    model: AdminCarrosseisViewModel
) {
    Row(
        Modifier.padding(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(64.dp)
                .clip(RoundedCornerShape(6.dp))
                .background(Color(0xFFEEEEEE))
        ) {
            // The title doubles as the accessibility description, so a photo with no title gets
            // none.
            RemoteImage(
                url = foto.fotoUrl,
                fallbackRes = R.drawable.bg_hero,
                contentDescription = foto.titulo,
                modifier = Modifier.fillMaxSize()
            )
        }
        Spacer(Modifier.width(10.dp))
        // weight(1f) gives the text column all the width left after the fixed-size thumbnail,
        // spacer, switch and button.
        Column(Modifier.weight(1f)) {
            // Missing state or city parts print "?". For example, escopo "cidade" with estado "SP"
            // and cidade null gives the icon prefix plus "SP / ?". An unknown scope is shown raw,
            // and a null scope shows an empty label.
            Text(
                when (foto.escopo) {
                    "geral" -> tr(R.string.carrossel_tag_geral)
                    "estado" -> "📍 ${foto.estado ?: "?"}"
                    "cidade" -> "\uD83C\uDFD9\uFE0F ${foto.estado ?: "?"} / ${foto.cidade ?: "?"}"
                    else -> foto.escopo ?: ""
                },
                color = MaterialTheme.colorScheme.primary,
                fontSize = 11.sp,
                fontWeight = FontWeight.Bold
            )
            Text(
                foto.titulo ?: tr(R.string.carrossel_sem_titulo),
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
            // Only a null subtitle is skipped; an empty string still takes a blank line.
            foto.subtitulo?.let {
                Text(
                    it,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.65f),
                    fontSize = 11.sp,
                    maxLines = 1
                )
            }
            Text(
                "${tr(R.string.carrossel_ordem)} ${foto.ordem}",
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.55f),
                fontSize = 10.sp
            )
        }
        Switch(
            checked = foto.ativo == true,
            onCheckedChange = {
                model.toggleAtivo(
                    foto.id, it, foto.escopo ?: "geral", foto.estado, foto.cidade,
                    foto.fotoUrl, foto.titulo, foto.subtitulo, foto.ordem
                )
            }
        )
        // Removes by id at once; this row asks for no confirmation.
        IconButton(onClick = {
            model.remover(foto.id)
        }) {
            Icon(
                Icons.Default.Delete,
                tr(R.string.carrossel_remover),
                tint = MaterialTheme.colorScheme.tertiary
            )
        }
    }
}
