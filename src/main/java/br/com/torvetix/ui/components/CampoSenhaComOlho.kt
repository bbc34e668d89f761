/*
 * Renders a single-line outlined password field whose text is owned by the caller, with a trailing
 * eye button that toggles between masked and plain display. The toggle state lives only inside the
 * composable, and it drives both the visual transformation and the icon and label of the button.
 */
package br.com.torvetix.ui.components

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import br.com.torvetix.R
import br.com.torvetix.ui.i18n.tr

/**
 * Campo de senha com o botão "olho" para mostrar/ocultar o texto.
 * [rotulo] é o label do campo (já traduzido);
 * o alternar do olho usa os strings `senha_mostrar`/`senha_esconder` do app.
 */
@Composable
fun CampoSenhaComOlho(
    valor: String,
    onValor: (String) -> Unit,
    rotulo: String,
    modifier: Modifier = Modifier.fillMaxWidth(),
) {
    // Starts masked; remember keeps the flag across recompositions, but it resets to hidden
    // whenever the field leaves the composition.
    var visivel by remember { mutableStateOf(false) }
    // Controlled field: it only displays valor and reports edits through onValor, so the caller
    // must store the new text and pass it back or typing has no visible effect.
    OutlinedTextField(
        value = valor,
        onValueChange = onValor,
        label = { Text(rotulo) },
        singleLine = true,
        visualTransformation = if (visivel) VisualTransformation.None else PasswordVisualTransformation(),
        trailingIcon = {
            IconButton(onClick = { visivel = !visivel }) {
                // The icon and its description name the action a tap will perform: while text is
                // visible it offers VisibilityOff and the hide string, otherwise Visibility and
                // the show string.
                Icon(
                    imageVector = if (visivel) Icons.Filled.VisibilityOff else Icons.Filled.Visibility,
                    contentDescription = tr(if (visivel) R.string.senha_esconder else R.string.senha_mostrar),
                )
            }
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Password),
        modifier = modifier,
    )
}
