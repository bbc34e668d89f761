/*
 * Draws one admin menu row with two cards side by side, one for carousels and one for the AI
 * assistant. Titles and subtitles come from string resources through tr. A tap on either card
 * passes a fixed key to onAbrir, so the caller decides where to go. Being an extension on
 * LazyItemScope, it is meant to be used as an item inside a lazy list.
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
 * Linha do menu admin: carrosséis e assistente de IA.
 */
@Composable
internal fun LazyItemScope.AdminMenuCarrosseisChatItem(
    onAbrir: (String) -> Unit,
) {
    androidx.compose.foundation.layout.Row(modifier = androidx.compose.ui.Modifier.fillMaxWidth(),
    horizontalArrangement = androidx.compose.foundation.layout.Arrangement.spacedBy(10.dp),
    verticalAlignment = androidx.compose.ui.Alignment.Top) {
        // Both cards use weight(1f), so they split the row width equally after the 10 dp gap; for
        // example, a 330 dp row gives each card 160 dp.
        CardMenu(
            emoji = "🖼️",
            titulo = tr(R.string.admin_card_carrosseis),
            sub = tr(R.string.admin_card_carrosseis_sub),
            cor = Color(0xFF6D4C41),
            modifier = androidx.compose.ui.Modifier.weight(1f),
            onClick = { onAbrir("carrosseis") },
        )
        // The keys "carrosseis" and "chat" are the only way the caller can tell which card was
        // tapped.
        CardMenu(
            emoji = "🤖",
            titulo = tr(R.string.admin_card_assistente_ia),
            sub = tr(R.string.admin_card_assistente_sub),
            cor = Color(0xFF00897B),
            modifier = androidx.compose.ui.Modifier.weight(1f),
            onClick = { onAbrir("chat") },
        )
    }
}
