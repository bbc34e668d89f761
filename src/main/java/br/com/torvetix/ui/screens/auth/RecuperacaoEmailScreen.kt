/*
 * Builds the Compose screen for linking, signing in, resetting or changing an e-mail password,
 * driven by four view-model flows collected as state. Collecting them here makes any change
 * recompose the screen. When the view model has a non-blank current e-mail, only the
 * change-password block shows. Otherwise a three-tab row switches a local mode between register,
 * sign-in and code-based reset. Each block keeps its field text in its own remembered state and
 * calls the view model only through its confirm button, which its local checks enable; messages
 * surface as snackbars, and a true `ok` hands control to `onSucesso`.
 */
package br.com.torvetix.ui.screens.auth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import br.com.torvetix.R
import br.com.torvetix.ui.components.CampoSenhaComOlho
import br.com.torvetix.ui.i18n.tr

/**
 * Selects which block the screen renders; the tabs only ever set CADASTRAR, ENTRAR or ESQUECI, and
 * TROCAR is reached only as the initial value when an e-mail is linked.
 */
private enum class Modo {
    /** Vincula e-mail e senha à conta. */
    CADASTRAR,
    /** Já tem e-mail → "Trocar minha senha". */
    TROCAR,
    /** Pede código por e-mail pra redefinir a senha. */
    ESQUECI,
    /** Entra com e-mail e senha. */
    ENTRAR,
}

/**
 * Tela de e-mail e senha: com e-mail vinculado, troca a senha; sem e-mail,
 * oferece cadastrar, entrar ou recuperar a senha por código.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RecuperacaoEmailScreen(
    onBack: () -> Unit,
    onSucesso: () -> Unit,
    vm: RecuperacaoViewModel = hiltViewModel(),
) {
    val msg by vm.msg.collectAsState()
    val ok by vm.ok.collectAsState()
    val carregando by vm.carregando.collectAsState()
    val codigoEnviado by vm.codigoEnviado.collectAsState()

    val snackbar = remember { SnackbarHostState() }
    // Keyed on the message, so a new non-null message restarts the effect; showSnackbar suspends
    // until the bar closes, and only then is the message cleared so a later message can trigger
    // again.
    LaunchedEffect(msg) {
        msg?.let { snackbar.showSnackbar(it); vm.limparMsg() }
    }
    // Runs only when `ok` changes, so a value that stays true calls onSucesso once rather than on
    // every recomposition.
    LaunchedEffect(ok) { if (ok) onSucesso() }

    // Null or blank counts as no linked e-mail; this one flag picks the title, the initial mode
    // and which branch of the column renders.
    val emailAtual = vm.emailAtual
    val logado = !emailAtual.isNullOrBlank()

    // Modo default: TROCAR se já tem e-mail, ENTRAR caso contrário
    var modo by remember { mutableStateOf(if (logado) Modo.TROCAR else Modo.ENTRAR) }

    // The snackbar host is wired here so the effect above has somewhere to display messages.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        if (logado) tr(R.string.rec_titulo_conta) else tr(R.string.rec_titulo_recuperar),
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = tr(R.string.rec_voltar))
                    }
                },
            )
        },
        snackbarHost = { SnackbarHost(snackbar) },
    ) { pad ->
        Column(
            modifier = Modifier
                .padding(pad).padding(16.dp)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Linked-account branch: shows the current e-mail and offers only the password change,
            // with no tabs.
            if (logado) {
                Text(
                    tr(R.string.rec_logada_como),
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    fontSize = 12.sp,
                )
                // The fallback to an empty string only matters if the property reads null here,
                // since this branch already required it non-blank.
                Text(
                    vm.emailAtual ?: "",
                    fontSize = 16.sp, fontWeight = FontWeight.Bold,
                )
                Spacer(Modifier.height(20.dp))

                // Bloco "Trocar minha senha"
                BlocoTrocarSenha(
                    carregando = carregando,
                    onTrocar = { atual, nova -> vm.trocarSenha(atual, nova) },
                )
            } else {
                // Sem e-mail → tabs Cadastrar / Entrar / Esqueci
                TabRow(
                    selectedTabIndex = when (modo) {
                        // The indices must match the order of the Tab children below; CADASTRAR
                        // falls to the else arm and maps to 0.
                        Modo.ENTRAR -> 1
                        Modo.ESQUECI -> 2
                        else -> 0
                    },
                ) {
                    Tab(
                        selected = modo == Modo.CADASTRAR,
                        onClick = { modo = Modo.CADASTRAR },
                        text = { Text(tr(R.string.rec_tab_cadastrar)) },
                    )
                    Tab(
                        selected = modo == Modo.ENTRAR,
                        onClick = { modo = Modo.ENTRAR },
                        text = { Text(tr(R.string.rec_entrar)) },
                    )
                    Tab(
                        selected = modo == Modo.ESQUECI,
                        onClick = { modo = Modo.ESQUECI },
                        text = { Text(tr(R.string.rec_tab_esqueci)) },
                    )
                }
                Spacer(Modifier.height(20.dp))

                // Each mode is a separate branch, so switching tabs disposes the previous block
                // and its typed fields start over on return; the else arm covers TROCAR and
                // renders nothing.
                when (modo) {
                    // In this branch emailAtual is null or blank, so the e-mail field starts empty
                    // or blank.
                    Modo.CADASTRAR -> BlocoCadastrarOuEntrar(
                        cadastrando = true,
                        carregando = carregando,
                        emailInicial = vm.emailAtual ?: "",
                        onConfirmar = { email, senha -> vm.vincular(email, senha) },
                    )
                    // Only the sign-in block gets a resend callback, which is what makes its
                    // resend button possible.
                    Modo.ENTRAR -> BlocoCadastrarOuEntrar(
                        cadastrando = false,
                        carregando = carregando,
                        emailInicial = vm.emailAtual ?: "",
                        onConfirmar = { email, senha -> vm.login(email, senha) },
                        onReenviar = { email -> vm.reenviar(email) },
                    )
                    // codigoEnviado comes from the view model, so the code and new-password fields
                    // appear only after it reports the code was sent.
                    Modo.ESQUECI -> BlocoEsqueciSenha(
                        carregando = carregando,
                        codigoJaEnviado = codigoEnviado,
                        onPedirCodigo = { email -> vm.pedirCodigo(email) },
                        onConfirmar = { email, cod, novaSenha -> vm.confirmarCodigo(email, cod, novaSenha) },
                    )
                    else -> Unit
                }
            }

            // Hint shown under every mode, matching the six-character minimum the blocks enforce.
            Spacer(Modifier.height(16.dp))
            Text(
                tr(R.string.rec_senha_minima),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
                fontSize = 11.sp,
            )
        }
    }
}

// ─── Blocos por modo ────────────────────────────────────────────────────

@Composable
private fun BlocoCadastrarOuEntrar(
    cadastrando: Boolean,
    carregando: Boolean,
    emailInicial: String,
    onConfirmar: (String, String) -> Unit,
    onReenviar: ((String) -> Unit)? = null,
) {
    // remember uses emailInicial only on first composition; a later change to that argument does
    // not reset the field.
    var email by remember { mutableStateOf(emailInicial) }
    var senha by remember { mutableStateOf("") }
    var senha2 by remember { mutableStateOf("") }

    Text(
        tr(if (cadastrando) R.string.rec_vincular_titulo else R.string.rec_recuperar_titulo),
        fontSize = 16.sp, fontWeight = FontWeight.Bold,
    )
    Text(
        tr(if (cadastrando) R.string.rec_vincular_desc else R.string.rec_recuperar_desc),
        modifier = Modifier.padding(vertical = 8.dp),
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
        fontSize = 12.sp,
    )

    OutlinedTextField(
        value = email, onValueChange = { email = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(tr(R.string.rec_label_email)) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        singleLine = true,
    )
    Spacer(Modifier.height(8.dp))
    CampoSenhaComOlho(senha, { senha = it }, tr(R.string.rec_label_senha))

    // Only registration asks for the password twice.
    if (cadastrando) {
        Spacer(Modifier.height(8.dp))
        CampoSenhaComOlho(senha2, { senha2 = it }, tr(R.string.rec_label_confirmar_senha))
    }

    Spacer(Modifier.height(20.dp))
    // The e-mail check is just the presence of "@". For example, e-mail "a@b", password "123456"
    // and an empty confirmation is false when registering, since the two passwords differ, but
    // true when signing in, where the confirmation is ignored.
    val pode = email.contains("@") &&
        senha.length >= 6 &&
        (!cadastrando || senha == senha2)

    // The e-mail is trimmed before it is sent but the password is not, so surrounding spaces in
    // the password reach the view model.
    Button(
        onClick = { onConfirmar(email.trim(), senha) },
        modifier = Modifier.fillMaxWidth(),
        enabled = pode && !carregando,
    ) {
        if (carregando) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp,
            )
        } else {
            Text(tr(if (cadastrando) R.string.rec_btn_cadastrar_email else R.string.rec_entrar))
        }
    }

    // Shown in sign-in mode only, and only once the e-mail contains "@"; unlike the main button it
    // is not disabled while loading.
    if (!cadastrando && onReenviar != null && email.contains("@")) {
        Spacer(Modifier.height(12.dp))
        TextButton(
            onClick = { onReenviar(email.trim()) },
            modifier = Modifier.fillMaxWidth(),
        ) {
            Text(tr(R.string.rec_btn_reenviar_confirmacao))
        }
    }
}

@Composable
private fun BlocoEsqueciSenha(
    carregando: Boolean,
    codigoJaEnviado: Boolean,
    onPedirCodigo: (String) -> Unit,
    onConfirmar: (String, String, String) -> Unit,
) {
    // Unlike the other block, the e-mail here always starts empty and is not prefilled.
    var email by remember { mutableStateOf("") }
    var codigo by remember { mutableStateOf("") }
    var nova by remember { mutableStateOf("") }
    var nova2 by remember { mutableStateOf("") }

    Text(
        tr(R.string.rec_esqueci_titulo),
        fontSize = 16.sp, fontWeight = FontWeight.Bold,
    )
    Text(
        tr(R.string.rec_esqueci_desc),
        modifier = Modifier.padding(vertical = 8.dp),
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
        fontSize = 12.sp,
    )

    OutlinedTextField(
        value = email, onValueChange = { email = it },
        modifier = Modifier.fillMaxWidth(),
        label = { Text(tr(R.string.rec_label_email)) },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
        singleLine = true,
    )
    Spacer(Modifier.height(12.dp))
    // The same button requests the first code and any resend; its label changes once a code has
    // been reported sent.
    OutlinedButton(
        onClick = { onPedirCodigo(email.trim()) },
        modifier = Modifier.fillMaxWidth(),
        enabled = email.contains("@") && !carregando,
    ) {
        if (carregando) {
            CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
        } else {
            Text(tr(if (codigoJaEnviado) R.string.rec_btn_reenviar_codigo else R.string.rec_btn_mandar_codigo))
        }
    }

    // While codigoJaEnviado is false the code, new password and confirmation fields are absent, so
    // the redefine button cannot be pressed.
    if (codigoJaEnviado) {
        Spacer(Modifier.height(20.dp))
        OutlinedTextField(
            value = codigo,
            onValueChange = { codigo = it.filter(Char::isDigit).take(6) },
            modifier = Modifier.fillMaxWidth(),
            label = { Text(tr(R.string.rec_label_codigo)) },
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
            singleLine = true,
        )
        Spacer(Modifier.height(8.dp))
        CampoSenhaComOlho(nova, { nova = it }, tr(R.string.rec_label_senha_nova))
        Spacer(Modifier.height(8.dp))
        CampoSenhaComOlho(nova2, { nova2 = it }, tr(R.string.rec_label_confirmar_senha_nova))

        Spacer(Modifier.height(20.dp))
        // Requires exactly six digits in the code, since the field filter already caps it at six,
        // plus a new password of six or more characters typed identically twice.
        val pode = codigo.length == 6 && nova.length >= 6 && nova == nova2
        // Sends the trimmed e-mail from the field above, so editing the e-mail after requesting a
        // code sends the edited value.
        Button(
            onClick = { onConfirmar(email.trim(), codigo, nova) },
            modifier = Modifier.fillMaxWidth(),
            enabled = pode && !carregando,
        ) {
            if (carregando) {
                CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp,
                )
            } else {
                Text(tr(R.string.rec_btn_redefinir))
            }
        }
    }
}

@Composable
private fun BlocoTrocarSenha(
    carregando: Boolean,
    onTrocar: (atual: String, nova: String) -> Unit,
) {
    // All three fields start empty and are local to this block; nothing is prefilled from the view
    // model.
    var atual by remember { mutableStateOf("") }
    var nova by remember { mutableStateOf("") }
    var nova2 by remember { mutableStateOf("") }

    Text(
        tr(R.string.rec_trocar_senha),
        fontSize = 16.sp, fontWeight = FontWeight.Bold,
    )
    Text(
        tr(R.string.rec_trocar_desc),
        modifier = Modifier.padding(vertical = 8.dp),
        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
        fontSize = 12.sp,
    )
    CampoSenhaComOlho(atual, { atual = it }, tr(R.string.rec_label_senha_atual))
    Spacer(Modifier.height(8.dp))
    CampoSenhaComOlho(nova, { nova = it }, tr(R.string.rec_label_senha_nova))
    Spacer(Modifier.height(8.dp))
    CampoSenhaComOlho(nova2, { nova2 = it }, tr(R.string.rec_label_confirmar_senha_nova))

    Spacer(Modifier.height(20.dp))
    // Also rejects a new password equal to the current one; current "abcdef" with new "abcdef"
    // typed twice keeps the button disabled.
    val pode = atual.length >= 6 && nova.length >= 6 && nova == nova2 && nova != atual
    // Both passwords go to the callback untrimmed, exactly as typed.
    Button(
        onClick = { onTrocar(atual, nova) },
        modifier = Modifier.fillMaxWidth(),
        enabled = pode && !carregando,
    ) {
        if (carregando) {
            CircularProgressIndicator(
                modifier = Modifier.size(18.dp),
                color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp,
            )
        } else {
            Text(tr(R.string.rec_trocar_senha))
        }
    }
}
