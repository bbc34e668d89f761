package br.com.torvetix.ui.screens.merchant

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.torvetix.ui.components.CampoSenhaComOlho
import br.com.torvetix.ui.i18n.tr
import coil.compose.AsyncImage
import coil.request.ImageRequest

@Composable
private fun EtapaLogin(vm: MerchantViewModel) {
    // While a request is running the button is disabled and its label becomes a spinner, so the
    // same login or sign-up cannot be sent twice.
    val carregando = vm.carregando.collectAsState().value

    // The tab index doubles as the TabRow selectedTabIndex, so 0 and 1 must stay in the same order
    // as the Tab declarations below.
    var modo by remember { mutableStateOf(0) } // 0=entrar, 1=cadastrar
    var email by remember { mutableStateOf("") }
    var senha by remember { mutableStateOf("") }
    var senha2 by remember { mutableStateOf("") }
    var nome by remember { mutableStateOf("") }
    var doc by remember { mutableStateOf("") }

    Column(
        Modifier
            .padding(16.dp)
            .verticalScroll(rememberScrollState())
    ) {
        TabRow(selectedTabIndex = modo) {
            Tab(selected = modo == 0, onClick = { modo = 0 }, text = { Text(tr(br.com.torvetix.R.string.merchant_entrar)) })
            Tab(selected = modo == 1, onClick = { modo = 1 }, text = { Text(tr(br.com.torvetix.R.string.merchant_cadastrar)) })
        }
        Spacer(Modifier.height(20.dp))

        if (modo == 1) {
            Text(
                tr(br.com.torvetix.R.string.merchant_cadastro_aviso),
                color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.65f),
                fontSize = 12.sp,
                modifier = Modifier.padding(bottom = 12.dp)
            )
            OutlinedTextField(
                value = nome,
                onValueChange = { nome = it },
                label = { Text(tr(br.com.torvetix.R.string.merchant_nome)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = doc,
                onValueChange = { doc = it.filter { ch -> ch.isDigit() }.take(14) },
                label = { Text(tr(br.com.torvetix.R.string.merchant_documento)) },
                placeholder = { Text("CPF / CNPJ") },
                singleLine = true,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(8.dp))
        }

        OutlinedTextField(
            value = email,
            onValueChange = { email = it },
            label = { Text(tr(br.com.torvetix.R.string.merchant_email)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(8.dp))
        CampoSenhaComOlho(senha, { senha = it }, tr(br.com.torvetix.R.string.merchant_senha))

        if (modo == 1) {
            Spacer(Modifier.height(8.dp))
            CampoSenhaComOlho(senha2, { senha2 = it }, tr(br.com.torvetix.R.string.merchant_confirmar_senha))
        }

        Spacer(Modifier.height(20.dp))
        // Checagem mínima: o documento só precisa ter de 7 a 14 dígitos.
        val habilitado = email.contains("@") && senha.length >= 6 &&
            (modo == 0 || (senha == senha2 && nome.length >= 2 && doc.length in 7..14)) && !carregando

        // Mode 0 sends only email and password. Name, document and the confirmation keep their
        // values when switching tabs, but they are hidden and ignored for login.
        Button(onClick = {
            if (modo == 0) vm.entrar(email, senha) else vm.cadastrar(email, senha, nome, doc)
        }, enabled = habilitado, modifier = Modifier.fillMaxWidth()) {
            if (carregando) CircularProgressIndicator(Modifier.size(18.dp), color = MaterialTheme.colorScheme.onPrimary, strokeWidth = 2.dp)
            else Text(tr(if (modo == 0) br.com.torvetix.R.string.merchant_entrar else br.com.torvetix.R.string.merchant_cadastrar))
        }

        Spacer(Modifier.height(12.dp))
        Text(
            tr(br.com.torvetix.R.string.merchant_senha_dica),
            color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.5f),
            fontSize = 11.sp
        )
    }
}

/**
 * Strips non-digits. Only a 14-digit value gets the CNPJ mask, for example "12345678000190"
 * becomes "12.345.678/0001-90". Any other length, including an 11-digit CPF, comes back as bare
 * digits.
 */
private fun String.formatarDocumento(): String {
    val d = filter { it.isDigit() }
    return if (d.length == 14) "${d.substring(0, 2)}.${d.substring(2, 5)}.${d.substring(5, 8)}/${d.substring(8, 12)}-${d.substring(12)}"
    else d
}

@Composable
private fun FotoPickerGrande(url: String?, uploading: Boolean, onPick: (android.net.Uri) -> Unit) {
    val ctx = LocalContext.current
    // GetContent yields null when the picker is cancelled, and then nothing is reported.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) onPick(uri)
    }
    // The click is disabled during an upload so a second pick cannot start over the first.
    Box(
        Modifier.size(96.dp).clip(CircleShape).background(MaterialTheme.colorScheme.surfaceVariant).clickable(enabled = !uploading) { launcher.launch("image/*") },
        contentAlignment = Alignment.Center
    ) {
        // Order matters here: the upload spinner wins over an existing photo, and a null or blank
        // url falls through to the "+" placeholder.
        when {
            uploading -> CircularProgressIndicator(Modifier.size(24.dp))
            !url.isNullOrBlank() -> AsyncImage(
                model = ImageRequest.Builder(ctx).data(url).crossfade(true).build(),
                contentDescription = null, modifier = Modifier.fillMaxSize(), contentScale = ContentScale.Crop
            )
            else -> Text("+", fontSize = 28.sp, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
        }
    }
}
