/*
 * Renders the city picker as a read-only field plus a searchable menu of the selected state's
 * cities. The caller owns the chosen city, the state and both expansion flags through
 * MutableState. The search text stays local. Picking an item writes the city and collapses both
 * this menu and localidadesExpandidas.
 */
package br.com.torvetix.ui.screens.landing

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.torvetix.data.geo.CidadesBR.cidadesPorEstado

/**
 * Conteúdo do seletor de cidade de [LandingScreen]: campo somente leitura
 * com a cidade escolhida e menu com busca pelas cidades do estado selecionado.
 *
 * This is an extension on ExposedDropdownMenuBoxScope because menuAnchor and
 * ExposedDropdownMenu are only available inside that scope.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.LandingCidadeDropdown(
    cidadeSelecionada: MutableState<String>,
    cidadeExpanded: MutableState<Boolean>,
    estadoSelecionado: MutableState<String>,
    localidadesExpandidas: MutableState<Boolean>,
) {
    // An empty selection shows the prompt text only on screen, while cidadeSelecionada itself
    // stays empty.
    val textoCidade = cidadeSelecionada.value.ifEmpty { "Selecione a Cidade" }
    val cidadeMenuAnchorModifier = Modifier.menuAnchor().fillMaxWidth()
    val cidadeTextFieldColors = dropdownColors()

    // readOnly and the ignored onValueChange mean the value changes only by picking a menu item.
    // The trailing button only ever opens the menu.
    OutlinedTextField(
        value = textoCidade,
        onValueChange = {},
        modifier = cidadeMenuAnchorModifier,
        readOnly = true,
        colors = cidadeTextFieldColors,
        trailingIcon = {
            IconButton(
                onClick = {
                    cidadeExpanded.value = true
                },
                modifier = Modifier.size(40.dp),
            ) {
                Icon(
                    imageVector = Icons.Default.ArrowDropDown,
                    contentDescription = "Abrir lista de cidades",
                    tint = Blizzard,
                )
            }
        },
    )

    // The menu is held to at most 460 dp tall. It closes through dismissal or through a selection.
    ExposedDropdownMenu(
        expanded = cidadeExpanded.value,
        onDismissRequest = { cidadeExpanded.value = false },
        modifier = Modifier.heightIn(max = 460.dp),
    ) {
        val estadoAtual = estadoSelecionado.value
        // A busca recomeça vazia quando o estado muda ou o menu abre/fecha
        var buscaCidade by remember(estadoAtual, cidadeExpanded.value) { mutableStateOf("") }

        // Each keystroke updates buscaCidade, so the filter below is recomputed on the next
        // recomposition.
        OutlinedTextField(
            value = buscaCidade,
            onValueChange = { valor -> buscaCidade = valor },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 8.dp, vertical = 4.dp),
            singleLine = true,
            placeholder = { landingPlaceholder("Buscar por cidade") },
        )

        // A state with no entry in cidadesPorEstado, including an empty one, yields an empty list.
        // Matching is a case-insensitive substring test without accent folding, so "são" matches
        // "São Paulo" but "sao" does not.
        val cidadesFiltradas = cidadesPorEstado[estadoSelecionado.value]
            ?.let { cidadesDoEstado ->
                if (buscaCidade.isBlank()) {
                    // A blank query, including one made only of spaces, shows every city of the
                    // state unfiltered.
                    cidadesDoEstado
                } else {
                    cidadesDoEstado.filter { cidadeDoEstado ->
                        cidadeDoEstado.lowercase().contains(buscaCidade.lowercase())
                    }
                }
            }
            ?: emptyList()

        // This message also appears when the state has no cities and the query is empty, showing
        // empty quotes.
        if (cidadesFiltradas.isEmpty()) {
            Text(
                text = "Nada bate com \"$buscaCidade\"",
                modifier = Modifier.padding(12.dp),
                fontSize = 12.sp,
            )
        } else {
            // One item is added per list entry. Selecting an item closes this menu and also sets
            // localidadesExpandidas to false.
            cidadesFiltradas.forEach { cidade ->
                DropdownMenuItem(
                    text = { cidadeItemText(cidade) },
                    onClick = {
                        cidadeSelecionada.value = cidade
                        cidadeExpanded.value = false
                        localidadesExpandidas.value = false
                    },
                )
            }
        }
    }
}
