package br.com.torvetix.ui.screens.notif

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.OutlinedTextField
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import br.com.torvetix.R
import br.com.torvetix.ui.i18n.tr

/**
 * Must be called inside an ExposedDropdownMenuBox, whose scope supplies menuAnchor and
 * ExposedDropdownMenu.
 */
@Composable
private fun ExposedDropdownMenuBoxScope.SubscriptionEditorMenu(
    sublocal: String,
    onSublocalChanged: (String) -> Unit,
    sublocalExpanded: Boolean,
    onSublocalExpandedChanged: (Boolean) -> Unit,
    sublocaisDisponiveis: List<String>,
) {
    // A blank or whitespace-only sublocal shows the optional-field label instead, but only for
    // display; the raw value still goes to the menu items.
    val displayedSubLocal = sublocal.ifBlank { tr(R.string.notif_bairro_praia_opcional) }

    // Read-only field that anchors the dropdown; the value only changes through the menu items.
    OutlinedTextField(
        value = displayedSubLocal,
        onValueChange = {},
        readOnly = true,
        trailingIcon = { SubscriptionEditorTrailingIcon(sublocalExpanded = sublocalExpanded) },
        modifier = Modifier.menuAnchor().fillMaxWidth(),
    )

    // Dismissing only collapses the menu and leaves the current sublocal unchanged.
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
