/*
 * Shows an editable form for one plan, where every input reads from and writes to a MutableState
 * passed in by the caller. The caller therefore owns all edit state and decides the starting
 * values. The plan object itself is only read here, for its publico label and its codigo.
 */
package br.com.torvetix.ui.screens.admin

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.torvetix.R
import br.com.torvetix.data.repository.AdminRepository
import br.com.torvetix.ui.i18n.tr

/** Formulário de edição de um plano, exibido dentro do cartão do plano. */
@Composable
internal fun PlanoFormContent(
    plano: AdminRepository.Plano,
    nome: MutableState<String>,
    descricao: MutableState<String>,
    beneficios: MutableState<String>,
    viewModel: AdminViewModel,
    precoMensal: MutableState<String>,
    precoAnual: MutableState<String>,
    ativo: MutableState<Boolean>,
    destaque: MutableState<Boolean>,
) {
    // The Column stacks the fields in declaration order, with 12 dp of padding inside the card.
    Column(Modifier.padding(12.dp)) {
        // The audience line is dimmed to 60% of onSurface and cannot be edited; its "Para: "
        // prefix is fixed text and does not go through tr.
        Text(
            "Para: ${plano.publico}",
            fontSize = 11.sp,
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
        )
        // Each text field is controlled: its value comes from the caller's state, and
        // onValueChange writes every keystroke back, so without that write the field would not
        // show what is typed.
        OutlinedTextField(
            value = nome.value,
            onValueChange = { nome.value = it },
            label = { Text(tr(R.string.admin_planos_nome)) },
            singleLine = true,
            modifier = Modifier.fillMaxWidth(),
        )
        // maxLines = 2 lets the description wrap onto a second line, unlike the single-line name.
        OutlinedTextField(
            value = descricao.value,
            onValueChange = { descricao.value = it },
            label = { Text(tr(R.string.admin_planos_descricao)) },
            maxLines = 2,
            modifier = Modifier.fillMaxWidth(),
        )
        // maxLines = 6 only limits how tall the field grows; more lines are kept and saved. For
        // example, "Frete\n\n  Suporte " is saved as the two benefits "Frete" and "Suporte".
        OutlinedTextField(
            value = beneficios.value,
            onValueChange = { beneficios.value = it },
            label = { Text(tr(R.string.admin_planos_beneficios)) },
            maxLines = 6,
            modifier = Modifier.fillMaxWidth(),
        )
        // weight(1f) on both price fields splits the row's width equally around the 6 dp spacer.
        Row {
            // Prices stay as raw text until save, so "19,90" is sent as 19.9, while "R$ 19,90" is
            // not a number and is sent as null.
            OutlinedTextField(
                value = precoMensal.value,
                onValueChange = { precoMensal.value = it },
                label = { Text(tr(R.string.admin_planos_preco_mes)) },
                singleLine = true,
                modifier = Modifier.weight(1f),
            )
            Spacer(Modifier.width(6.dp))
            OutlinedTextField(
                value = precoAnual.value,
                onValueChange = { precoAnual.value = it },
                label = { Text(tr(R.string.admin_planos_preco_ano)) },
                singleLine = true,
                modifier = Modifier.weight(1f),
            )
        }
        // The switches update the caller's states right away, but like the text fields they reach
        // the view model only through the save button.
        Row(verticalAlignment = Alignment.CenterVertically) {
            Switch(checked = ativo.value, onCheckedChange = { ativo.value = it })
            Text(tr(R.string.admin_planos_aparece))
            Switch(checked = destaque.value, onCheckedChange = { destaque.value = it })
            Text(tr(R.string.admin_planos_destaque))
        }
        // Only this click hands the edits to the view model; typing only changes the caller's
        // states. The plan goes by its codigo with the current text of every field: one benefit
        // per non-blank line, and prices read as numbers (a comma counts as the decimal point;
        // text that is not a number goes as null, which leaves the price unchanged).
        Button(
            onClick = {
                viewModel.atualizarPlano(
                    codigo = plano.codigo,
                    nome = nome.value,
                    descricao = descricao.value,
                    beneficios = beneficios.value.lines().map { it.trim() }.filter { it.isNotEmpty() },
                    mensal = precoMensal.value.replace(',', '.').toDoubleOrNull(),
                    anual = precoAnual.value.replace(',', '.').toDoubleOrNull(),
                    ativo = ativo.value,
                    destaque = destaque.value,
                )
            },
            modifier = Modifier.fillMaxWidth(),
        ) { Text(tr(R.string.admin_salvar)) }
    }
}
