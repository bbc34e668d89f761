/*
 * Draws the admin menu row for visits and settings as two cards of equal width. Each card passes a
 * fixed key, "analytics" or "config", to onAbrir, so navigation stays with the caller. The layout
 * matches the carousel and chat row: both cards use weight(1f) with a 10 dp gap between them. Card
 * text is read from string resources through tr.
 */
package br.com.torvetix.ui.screens.admin

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import br.com.torvetix.R
import br.com.torvetix.ui.i18n.tr

/**
 * Linha do menu admin: visitas e configurações.
 */
@Composable
internal fun LazyItemScope.AdminMenuVisitasConfigItem(
    onAbrir: (String) -> Unit,
) {
    // Alignment.Top keeps the tops of the two cards level even when one subtitle wraps onto more
    // lines than the other.
    androidx.compose.foundation.layout.Row(modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
    horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp),
    verticalAlignment = androidx.compose.ui.Alignment.Top) {
        CardMenu(
            emoji = "👥",
            titulo = tr(R.string.admin_card_visitas),
            sub = tr(R.string.admin_card_visitas_sub),
            cor = Color(0xFF8E24AA),
            modifier = androidx.compose.ui.Modifier.weight(1f),
            onClick = { onAbrir("analytics") },
        )
        CardMenu(
            emoji = "⚙️",
            titulo = tr(R.string.admin_card_config),
            sub = tr(R.string.admin_card_config_sub),
            cor = Color(0xFF546E7A),
            modifier = androidx.compose.ui.Modifier.weight(1f),
            onClick = { onAbrir("config") },
        )
    }
}
