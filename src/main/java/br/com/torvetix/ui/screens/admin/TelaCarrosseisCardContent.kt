/*
 * Builds the admin carousel screen pieces in Compose: a header with the new-photo form and the
 * photo count, one card per photo, and a bottom spacer. Every form field is a MutableState owned
 * by the caller, so the header only reads and writes it. The scope dropdown writes a scope key
 * into the same state that decides which location fields the form shows. The add button reads all
 * fields, passes them to vm.adicionar, and then clears only some of them.
 */
package br.com.torvetix.ui.screens.admin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuBoxScope
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import br.com.torvetix.R
import br.com.torvetix.data.repository.CarrosselLandingRepository
import br.com.torvetix.ui.i18n.tr

/**
 * Form body of the header card. Because it takes no state of its own, values typed here survive
 * recomposition and this item scrolling away.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ColumnScope.TelaCarrosseisCardContent(
    vm: AdminCarrosseisViewModel,
    escopoExpanded: MutableState<Boolean>,
    escopoNovo: MutableState<String>,
    estadoNovo: MutableState<String>,
    cidadeNova: MutableState<String>,
    urlNova: MutableState<String>,
    tituloNovo: MutableState<String>,
    subtituloNovo: MutableState<String>,
    ordemNova: MutableState<String>
) {
    Column(modifier = androidx.compose.ui.Modifier.padding(12.dp)) {
        Text(
            text = tr(R.string.carrossel_add_foto),
            color = androidx.compose.ui.graphics.Color(0xFF6D4C41),
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
        )
        Spacer(Modifier.height(8.dp))

        // Escopo
        ExposedDropdownMenuBox(
            expanded = escopoExpanded.value,
            onExpandedChange = { escopoExpanded.value = it }
        ) {
            // EscopoDropdownMenuContent extends the box scope, so it has to be called inside this
            // lambda to reach menuAnchor and ExposedDropdownMenu.
            EscopoDropdownMenuContent(escopoNovo, escopoExpanded)
        }
        Spacer(Modifier.height(6.dp))

        // Estado e cidade só aparecem nos escopos que dependem deles
        val exibeCidade = escopoNovo.value in listOf("cidade", "cidade_topo", "local")
        val exibeEstado = escopoNovo.value in listOf("estado", "cidade", "cidade_topo", "local")
        if (exibeEstado) {
            OutlinedTextField(
                value = estadoNovo.value,
                onValueChange = { estadoNovo.value = it },
                label = { Text(tr(R.string.carrossel_estado_label)) },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )
            Spacer(Modifier.height(6.dp))
        }
        if (exibeCidade) {
            OutlinedTextField(
                value = cidadeNova.value,
                onValueChange = { cidadeNova.value = it },
                label = { Text(tr(R.string.carrossel_cidade_label)) },
                modifier = Modifier.fillMaxWidth(),
                singleLine = true
            )
            Spacer(Modifier.height(6.dp))
        }

        OutlinedTextField(
            value = urlNova.value,
            onValueChange = { urlNova.value = it },
            label = { Text(tr(R.string.carrossel_url_label)) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true
        )
        Spacer(Modifier.height(6.dp))
        OutlinedTextField(
            value = tituloNovo.value,
            onValueChange = { tituloNovo.value = it },
            label = { Text(tr(R.string.carrossel_titulo_label)) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true
        )
        Spacer(Modifier.height(6.dp))
        OutlinedTextField(
            value = subtituloNovo.value,
            onValueChange = { subtituloNovo.value = it },
            label = { Text(tr(R.string.carrossel_subtitulo_label)) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true
        )
        Spacer(Modifier.height(6.dp))
        // Only digits are kept, so typing "1a2" stores "12" and pasting "-5" stores "5".
        OutlinedTextField(
            value = ordemNova.value,
            onValueChange = { ordemNova.value = it.filter { c -> c.isDigit() } },
            label = { Text(tr(R.string.carrossel_ordem_label)) },
            modifier = Modifier.fillMaxWidth(),
            singleLine = true
        )
        Spacer(Modifier.height(8.dp))

        // An empty order, or a digit string too long for Int such as "99999999999", makes
        // toIntOrNull return null, so ordem falls back to 100. URL, title and subtitle are
        // trimmed, but state and city are sent as typed. Every photo added here is created with
        // ativo set to true.
        Button(
            onClick = {
                val ord = ordemNova.value.toIntOrNull()
                vm.adicionar(
                    escopo = escopoNovo.value,
                    estado = estadoNovo.value,
                    cidade = cidadeNova.value,
                    url = urlNova.value.trim(),
                    titulo = tituloNovo.value.trim(),
                    subtitulo = subtituloNovo.value.trim(),
                    ordem = ord ?: 100,
                    ativo = true
                )
                // limpa só URL/título/subtítulo (mantém escopo/estado/cidade)
                urlNova.value = ""
                tituloNovo.value = ""
                subtituloNovo.value = ""
            },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = androidx.compose.ui.graphics.Color(0xFF6D4C41))
        ) {
            // Reuses the heading string as the button label.
            Text(tr(R.string.carrossel_add_foto))
        }
    }
}

/**
 * Topo da tela de carrosséis: o formulário de nova foto num cartão e a contagem das fotos
 * cadastradas. Os campos são do chamador, então sobrevivem quando este item sai da tela.
 */
@Composable
internal fun TelaCarrosseisHeader(
    vm: AdminCarrosseisViewModel,
    escopoExpanded: MutableState<Boolean>,
    novoEscopo: MutableState<String>,
    novoEstado: MutableState<String>,
    novoCidade: MutableState<String>,
    novoUrl: MutableState<String>,
    novoTitulo: MutableState<String>,
    novoSubtitulo: MutableState<String>,
    novoOrdem: MutableState<String>,
    fotos: List<CarrosselLandingRepository.CarrFoto>,
) {
    Column {
        Spacer(Modifier.height(12.dp))
        // Card's content lambda is a ColumnScope, which the ColumnScope-extension
        // TelaCarrosseisCardContent needs as its receiver.
        Card(modifier = Modifier.fillMaxWidth()) {
            TelaCarrosseisCardContent(
                vm, escopoExpanded, novoEscopo, novoEstado, novoCidade,
                novoUrl, novoTitulo, novoSubtitulo, novoOrdem,
            )
        }
        Spacer(Modifier.height(14.dp))
        // The count comes from the fotos list passed in, so three photos render as the label
        // followed by "(3)".
        Text(
            "${tr(R.string.carrossel_fotos_cadastradas)} (${fotos.size})",
            fontWeight = androidx.compose.ui.text.font.FontWeight.Bold
        )
        Spacer(Modifier.height(6.dp))
    }
}

/** Uma foto da lista de carrosséis, num cartão. */
@Composable
internal fun TelaCarrosseisItem(foto: CarrosselLandingRepository.CarrFoto, vm: AdminCarrosseisViewModel) {
    // The vertical padding leaves 4dp above and below each card, so adjacent items are 8dp apart.
    Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        CarrosselFotoCard(foto = foto, model = vm)
    }
}

/** Espaço no fim da lista. */
@Composable
internal fun TelaCarrosseisRodape() {
    Spacer(Modifier.height(24.dp))
}

/** Escolha do escopo (onde a foto aparece): campo só leitura e a lista dos escopos. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun ExposedDropdownMenuBoxScope.EscopoDropdownMenuContent(
    escopo: MutableState<String>,
    expanded: MutableState<Boolean>,
) {
    // Pairs each scope key with its display string. The key is what goes into the escopo state and
    // on to vm.adicionar, and the list order is the menu order. These keys must match the ones
    // checked for exibeEstado and exibeCidade in the form.
    val escopos = listOf(
        "geral" to R.string.carrossel_escopo_geral,
        "estado" to R.string.carrossel_escopo_estado,
        "cidade" to R.string.carrossel_escopo_cidade,
        "cidade_topo" to R.string.carrossel_escopo_cidade_topo,
        "local" to R.string.carrossel_escopo_local,
        "feira" to R.string.carrossel_escopo_feira,
        "mais_votados" to R.string.carrossel_escopo_mais_votados,
        "promocoes" to R.string.carrossel_escopo_promocoes,
        "compras_coletivas" to R.string.carrossel_escopo_compras_coletivas,
    )
    // A key not in the list, including an empty one, is shown raw instead of as a translated
    // label.
    val atual = escopos.firstOrNull { it.first == escopo.value }?.let { tr(it.second) } ?: escopo.value
    // The field is read-only with a no-op onValueChange, so the scope can only change through the
    // menu. menuAnchor makes this field open the menu and sets where it appears.
    OutlinedTextField(
        value = atual,
        onValueChange = {},
        readOnly = true,
        label = { Text(tr(R.string.carrossel_onde_aparece)) },
        trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value) },
        modifier = Modifier.menuAnchor().fillMaxWidth(),
    )
    // Dismissing the menu closes it and leaves the chosen scope unchanged.
    ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
        escopos.forEach { (chave, rotulo) ->
            DropdownMenuItem(
                text = { Text(tr(rotulo)) },
                onClick = { escopo.value = chave; expanded.value = false },
            )
        }
    }
}
