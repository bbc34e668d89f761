/*
 * Renders a read-only text field that anchors an exposed dropdown for picking a sub-location, or
 * none, for a subscription. The caller owns both the selected value and the expanded flag, and
 * this code only reports changes through the two callbacks. Picking an item sets the value first
 * and then closes the menu. Dismissing the menu closes it and leaves the value unchanged. An empty
 * string stands for no sub-location.
 */
package br.com.torvetix.ui.screens.notif

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import br.com.torvetix.R
import br.com.torvetix.ui.i18n.tr

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.SubscriptionEditorMenu(
    sublocal: String,
    onSublocalChanged: (String) -> Unit,
    sublocalExpanded: Boolean,
    onSublocalExpandedChanged: (Boolean) -> Unit,
    sublocaisDisponiveis: List<String>,
) {
    // A blank selection, such as "" or "  ", shows the localized optional hint instead. The raw
    // value is still what the items compare against for the check mark.
    val displayedSubLocal = sublocal.ifBlank { tr(R.string.notif_bairro_praia_opcional) }

    // Read-only field that anchors the dropdown; the value only changes through the menu items.
    OutlinedTextField(
        value = displayedSubLocal,
        onValueChange = {},
        readOnly = true,
        trailingIcon = { SubscriptionEditorTrailingIcon(sublocalExpanded = sublocalExpanded) },
        modifier = Modifier.menuAnchor().fillMaxWidth(),
    )

    // Tapping outside or going back triggers onDismissRequest, which only closes the menu and
    // keeps the current selection.
    ExposedDropdownMenu(
        expanded = sublocalExpanded,
        onDismissRequest = { onSublocalExpandedChanged(false) },
    ) {
        SubscriptionEditorMenuItems(
            sublocal = sublocal,
            onSublocalChanged = onSublocalChanged,
            onSublocalExpandedChanged = onSublocalExpandedChanged,
            sublocaisDisponiveis = sublocaisDisponiveis,
        )
    }
}

/** Seta do campo de bairro/praia, virada conforme o menu está aberto. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun SubscriptionEditorTrailingIcon(sublocalExpanded: Boolean) {
    ExposedDropdownMenuDefaults.TrailingIcon(expanded = sublocalExpanded)
}

/**
 * Itens do menu: "cidade inteira" (sublocal vazio) e os sublocais da cidade. Escolher um item
 * fecha o menu.
 */
@Composable
private fun SubscriptionEditorMenuItems(
    sublocal: String,
    onSublocalChanged: (String) -> Unit,
    onSublocalExpandedChanged: (Boolean) -> Unit,
    sublocaisDisponiveis: List<String>,
) {
    DropdownMenuItem(
        text = { Text(tr(R.string.notif_cidade_inteira)) },
        onClick = { onSublocalChanged(""); onSublocalExpandedChanged(false) },
    )
    // Items keep the list's order and matching is exact, so a selection that is not in the list
    // marks no item. Duplicate entries each get their own item.
    sublocaisDisponiveis.forEach { s ->
        DropdownMenuItem(
            // The current choice is marked.
            text = { Text(if (s == sublocal) "✓ $s" else s) },
            onClick = { onSublocalChanged(s); onSublocalExpandedChanged(false) },
        )
    }
}
