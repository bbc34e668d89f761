package br.com.torvetix.ui.screens.persistence

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import br.com.torvetix.R
import br.com.torvetix.ui.AppState
import br.com.torvetix.ui.i18n.tr
import br.com.torvetix.ui.screens.auth.AuthGoogleViewModel
import br.com.torvetix.ui.theme.NaturaGreen

/**
 * Persistência dos dados: termo LGPD → formulário → código do e-mail → concluído. Quem já tem
 * conta segue para a tela de e-mail e senha.
 */
@Composable
fun PersistenceScreen(
    onBack: () -> Unit,
    onRecuperacaoEmail: () -> Unit,
    vm: PersistenceViewModel = hiltViewModel()
) {
    val etapa by vm.etapa.collectAsState()
    val status by vm.status.collectAsState()
    val erro by vm.erro.collectAsState()
    val ctx = LocalContext.current

    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 16.dp).verticalScroll(rememberScrollState()),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onBack) { Icon(Icons.AutoMirrored.Filled.ArrowBack, tr(R.string.persist_back)) }
            Text(tr(R.string.persist_title), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
        }
        Spacer(Modifier.height(8.dp))

        when (etapa) {
            PersistenceEtapa.TermoLgpd -> EtapaTermo(vm, onRecuperacaoEmail)
            PersistenceEtapa.Formulario -> EtapaFormulario(vm)
            PersistenceEtapa.ConfirmandoEmail -> EtapaCodigo(vm)
            PersistenceEtapa.Concluido -> EtapaConcluido(vm, onBack, onRecuperacaoEmail)
        }

        status?.let { Text(it, fontSize = 13.sp, modifier = Modifier.padding(top = 10.dp)) }
        erro?.let { e ->
            Text(e, color = Color(0xFFE53935), fontSize = 13.sp, modifier = Modifier.padding(top = 10.dp))
            TextButton(onClick = {
                val cb = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cb.setPrimaryClip(ClipData.newPlainText("erro", e))
            }) { Text(tr(R.string.persist_copy_error)) }
        }
        Spacer(Modifier.height(24.dp))
    }
}

@Composable
private fun EtapaTermo(
    vm: PersistenceViewModel,
    onRecuperacaoEmail: () -> Unit,
    googleVm: AuthGoogleViewModel = hiltViewModel(),
) {
    var aceito by remember { mutableStateOf(false) }
    val logadoComEmail by googleVm.logado.collectAsState()
    val uriHandler = LocalUriHandler.current
    // Re-read on return from the browser, where the Google login ends through the app's callback.
    LifecycleResumeEffect(Unit) { googleVm.refresh(); onPauseOrDispose {} }
    val regras = listOf(
        R.string.persist_rule1_title to R.string.persist_rule1_text,
        R.string.persist_rule2_title to R.string.persist_rule2_text,
        R.string.persist_rule3_title to R.string.persist_rule3_text,
        R.string.persist_rule4_title to R.string.persist_rule4_text,
        R.string.persist_rule5_title to R.string.persist_rule5_text,
        R.string.persist_rule6_title to R.string.persist_rule6_text,
    )
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(tr(R.string.persist_lgpd_title), fontWeight = FontWeight.Bold, fontSize = 16.sp)
        regras.forEach { (titulo, texto) ->
            Column {
                Text(tr(titulo), fontWeight = FontWeight.SemiBold, fontSize = 13.sp)
                Text(tr(texto), fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.75f))
            }
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            Checkbox(checked = aceito, onCheckedChange = { aceito = it })
            Text(tr(R.string.persist_accept_checkbox), fontSize = 13.sp)
        }
        Button(onClick = { vm.aceitarTermo() }, enabled = aceito, modifier = Modifier.fillMaxWidth()) {
            Text(tr(R.string.persist_continue))
        }
        Spacer(Modifier.height(8.dp))
        Card(modifier = Modifier.fillMaxWidth()) {
            Column(Modifier.padding(12.dp)) {
                Text(tr(R.string.persist_has_account_title), fontWeight = FontWeight.Bold)
                Text(tr(R.string.persist_has_account_desc), fontSize = 12.sp)
                Spacer(Modifier.height(6.dp))
                OutlinedButton(onClick = onRecuperacaoEmail, modifier = Modifier.fillMaxWidth()) {
                    Text(tr(R.string.persist_login_email_btn))
                }
                // Google login opens the browser; the session comes back through the app's
                // callback link.
                if (!logadoComEmail) {
                    OutlinedButton(
                        onClick = { runCatching { uriHandler.openUri(googleVm.urlOAuthGoogle()) } },
                        modifier = Modifier.fillMaxWidth(),
                    ) { Text(tr(R.string.persist_login_google_btn)) }
                }
            }
        }
    }
}

@Composable
private fun EtapaFormulario(vm: PersistenceViewModel) {
    val perfil by vm.perfil.collectAsState()
    // Starts from the saved profile, when there is one.
    var nome by remember(perfil) { mutableStateOf(perfil?.nome ?: "") }
    var email by remember(perfil) { mutableStateOf(perfil?.email ?: "") }
    var cpf by remember { mutableStateOf("") }
    var rg by remember { mutableStateOf("") }
    var telefone by remember(perfil) { mutableStateOf(perfil?.telefone ?: "") }

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(tr(R.string.persist_form_intro), fontSize = 12.sp)
        OutlinedTextField(
            value = nome, onValueChange = { nome = it },
            label = { Text(tr(R.string.persist_label_name)) },
            singleLine = true, modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = email, onValueChange = { email = it },
            label = { Text(tr(R.string.persist_label_email)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            singleLine = true, modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = cpf, onValueChange = { cpf = it.filter { c -> c.isDigit() }.take(11) },
            label = { Text(tr(R.string.persist_label_cpf)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true, modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = rg, onValueChange = { rg = it },
            label = { Text(tr(R.string.persist_label_rg)) },
            singleLine = true, modifier = Modifier.fillMaxWidth(),
        )
        OutlinedTextField(
            value = telefone, onValueChange = { telefone = it },
            label = { Text(tr(R.string.persist_label_phone)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
            singleLine = true, modifier = Modifier.fillMaxWidth(),
        )
        // The city and state of residence come from the place chosen in the app, when any.
        Button(
            onClick = {
                vm.enviarFormulario(
                    nome, email, cpf, rg,
                    telefone.ifBlank { null },
                    AppState.selectedCidade.ifBlank { null },
                    AppState.selectedEstado.ifBlank { null },
                )
            },
            enabled = nome.isNotBlank() && email.contains("@") && cpf.length == 11,
            modifier = Modifier.fillMaxWidth(),
        ) { Text(tr(R.string.persist_send)) }
        TextButton(onClick = { vm.voltarParaTermo() }) { Text(tr(R.string.persist_back)) }
    }
}

@Composable
private fun EtapaCodigo(vm: PersistenceViewModel) {
    val codigoSimulado by vm.codigoSimulado.collectAsState()
    var codigo by remember { mutableStateOf("") }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(tr(R.string.persist_email_intro), fontSize = 13.sp)
        // Demo mode: the generated code is shown here instead of being e-mailed.
        codigoSimulado?.let { Text(it.trim('"'), fontSize = 22.sp, fontWeight = FontWeight.Bold) }
        OutlinedTextField(
            value = codigo, onValueChange = { codigo = it },
            label = { Text(tr(R.string.persist_label_code)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true, modifier = Modifier.fillMaxWidth(),
        )
        Button(onClick = { vm.confirmarCodigo(codigo) }, enabled = codigo.isNotBlank(), modifier = Modifier.fillMaxWidth()) {
            Text(tr(R.string.persist_confirm))
        }
        OutlinedButton(onClick = { vm.reenviarCodigo() }, modifier = Modifier.fillMaxWidth()) {
            Text(tr(R.string.persist_resend))
        }
        TextButton(onClick = { vm.voltarParaFormulario() }) { Text(tr(R.string.persist_back_to_form)) }
    }
}

@Composable
private fun EtapaConcluido(vm: PersistenceViewModel, onBack: () -> Unit, onRecuperacaoEmail: () -> Unit) {
    val perfil by vm.perfil.collectAsState()
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(tr(R.string.persist_done_title), fontWeight = FontWeight.Bold, fontSize = 16.sp, color = NaturaGreen)
        perfil?.let {
            Text(it.nome, fontSize = 14.sp)
            Text(it.email, fontSize = 13.sp)
        }
        // Persistence is opened from the wallet, so going back lands there.
        Button(onClick = onBack, modifier = Modifier.fillMaxWidth()) { Text(tr(R.string.persist_go_wallet)) }
        // A tela de e-mail e senha, como no termo (a carteira traria de volta a esta tela).
        OutlinedButton(onClick = onRecuperacaoEmail, modifier = Modifier.fillMaxWidth()) { Text(tr(R.string.rec_vincular_titulo)) }
    }
}
