/*
 * Runs the merchant flow as a single screen that the view model's etapa flow drives. The top-level
 * composable collects etapa and renders exactly one of five step composables, each of which reads
 * its own flows from the same MerchantViewModel. Steps move forward only when the view model
 * updates etapa in response to calls like login, escolherBarracaPraCompra or confirmarPagamento.
 * Messages take a separate path: msg is shown in a snackbar and then cleared through limparMsg.
 * The Pix constants are shared by the payment and receipt steps, so those steps always show and
 * copy the same key, recipient and price.
 */
package br.com.torvetix.ui.screens.merchant

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ContentCopy
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material.icons.rounded.ShoppingCart
import androidx.compose.material.icons.rounded.Storefront
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import br.com.torvetix.R
import br.com.torvetix.data.repository.MerchantRepository
import br.com.torvetix.ui.components.CampoSenhaComOlho
import br.com.torvetix.ui.i18n.tr
import br.com.torvetix.ui.theme.NaturaAmber
import br.com.torvetix.ui.theme.NaturaGreen
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Shown and copied in both the payment step and the receipt step, including inside the numbered
 * instructions, so changing it here changes every place the merchant sees it.
 */
private const val PIX_CHAVE       = "pagamentos@loja.example"
private const val PIX_NOME        = "Desenvolvedor"
/**
 * Pure display text, already formatted with its currency prefix; nothing here parses it, so it
 * does not determine any amount the view model records.
 */
private const val PIX_VALOR_BARRACA = "R$ 50,00"

// Collects the view model state, shows pending messages in a snackbar and
// renders the step for the current stage.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MerchantLoginScreen(
    onBack: () -> Unit,
    vm: MerchantViewModel = hiltViewModel()
) {
    // Delegated collection means every emission of etapa recomposes the whole Scaffold, and both
    // the title and the body branch on it.
    val etapa by vm.etapa.collectAsState()
    val msg   by vm.msg.collectAsState()
    val snackbar = remember { SnackbarHostState() }
    // The effect is keyed on the message value, so a new message cancels the coroutine still
    // showing the old one. In that case limparMsg is skipped for the old message. showSnackbar
    // suspends until the snackbar is dismissed or times out, which means limparMsg runs only
    // afterwards. An identical message that was never cleared does not retrigger the effect.
    LaunchedEffect(msg) {
        msg?.let { snackbar.showSnackbar(it); vm.limparMsg() }
    }

    // The title `when` is used as an expression, so it must cover every Etapa value. A new step
    // therefore needs a title here as well as a branch in the body `when` below.
    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        when (etapa) {
                            MerchantViewModel.Etapa.Login        -> "Mercadores"
                            MerchantViewModel.Etapa.Comprar      -> "Comprar Recibos"
                            MerchantViewModel.Etapa.Pagamento    -> "Pagamento PIX"
                            MerchantViewModel.Etapa.ReciboGerado -> "Recibos Gerados"
                            MerchantViewModel.Etapa.Gestao       -> "Meus Recibos"
                        },
                        fontWeight = FontWeight.Bold
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.Default.ArrowBack, "Voltar")
                    }
                },
                actions = {
                    if (etapa != MerchantViewModel.Etapa.Login) {
                        IconButton(onClick = { vm.logout() }) {
                            Icon(Icons.Default.Logout, "Sair")
                        }
                    }
                }
            )
        },
        snackbarHost = { SnackbarHost(snackbar) }
    ) { pad ->
        Box(modifier = Modifier.padding(pad)) {
            // The body renders only the branch for the current etapa, so each step's remembered
            // local state is dropped when the step changes.
            when (etapa) {
                MerchantViewModel.Etapa.Login        -> EtapaLogin(vm)
                MerchantViewModel.Etapa.Comprar      -> EtapaComprar(vm)
                MerchantViewModel.Etapa.Pagamento    -> EtapaPagamento(vm)
                MerchantViewModel.Etapa.ReciboGerado -> EtapaReciboGerado(vm)
                MerchantViewModel.Etapa.Gestao       -> EtapaGestao(vm)
            }
        }
    }
}

@Composable
private fun EtapaLogin(vm: MerchantViewModel) {
    // The loading flag is read via .value rather than delegation, but collectAsState still makes
    // this composable recompose whenever it flips.
    val carregando = vm.carregando.collectAsState().value

    // All six fields are remembered only while this step is composed. Switching tabs keeps what
    // was typed, because the sign-up fields are hidden but not cleared.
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
                label = { Text(tr(br.com.torvetix.R.string.merchant_label_nome)) },
                singleLine = true,
                modifier = Modifier.fillMaxWidth()
            )
            Spacer(Modifier.height(8.dp))
            OutlinedTextField(
                value = doc,
                onValueChange = { doc = it.filter { ch -> ch.isDigit() }.take(14) },
                label = { Text(tr(br.com.torvetix.R.string.merchant_label_documento)) },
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
            label = { Text(tr(br.com.torvetix.R.string.rec_label_email)) },
            singleLine = true,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(8.dp))
        // The password is checked only for length (at least 6) in the enable rule below;
        // confirmation is compared against it only in sign-up mode.
        CampoSenhaComOlho(senha, { senha = it }, tr(br.com.torvetix.R.string.merchant_senha))

        if (modo == 1) {
            Spacer(Modifier.height(8.dp))
            // The confirmation field exists only in sign-up mode, and in login mode the enable
            // rule ignores it.
            CampoSenhaComOlho(senha2, { senha2 = it }, tr(br.com.torvetix.R.string.merchant_confirmar_senha))
        }

        Spacer(Modifier.height(20.dp))
        // Checagem mínima: o documento só precisa ter de 7 a 14 dígitos.
        val habilitado = email.contains("@") && senha.length >= 6 &&
            (modo == 0 || (senha == senha2 && nome.length >= 2 && doc.length in 7..14)) && !carregando

        // Calls the view model directly with the raw field values; the document is passed as bare
        // digits, exactly as the field stores it.
        Button(onClick = {
            if (modo == 0) vm.login(email, senha) else vm.signUp(email, senha, nome, doc)
        }, enabled = habilitado, modifier = Modifier.fillMaxWidth()) {
            // The progress indicator replaces the label for as long as the view model reports
            // loading.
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
 * Strips every non-digit and applies the 2.3.3/4-2 mask only when exactly 14 digits remain. For
 * example, "12345678000199" becomes "12.345.678/0001-99", while an 11-digit input comes back as
 * plain digits with no mask.
 */
private fun String.formatarDocumento(): String {
    val d = filter { it.isDigit() }
    return if (d.length == 14) "${d.substring(0, 2)}.${d.substring(2, 5)}.${d.substring(5, 8)}/${d.substring(8, 12)}-${d.substring(12)}"
    else d
}

@Composable
private fun FotoPickerGrande(url: String?, uploading: Boolean, onPick: (android.net.Uri) -> Unit) {
    val ctx = LocalContext.current
    // The launcher is registered during composition, so it must be created unconditionally on
    // every recomposition rather than inside the click handler.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) onPick(uri)
    }
    Box(
        Modifier.size(96.dp).clip(CircleShape).background(MaterialTheme.colorScheme.surfaceVariant).clickable(enabled = !uploading) { launcher.launch("image/*") },
        contentAlignment = Alignment.Center
    ) {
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

/**
 * These accessors only read or write .value on the holders passed in, so any composable that
 * remembered the same holder recomposes when a setter runs.
 */
private fun etapaLoginCarregando(carregando: State<Boolean>): Boolean {
    return carregando.value
}

private fun etapaLoginModo(modo: MutableState<Int>): Int {
    return modo.value
}

private fun setEtapaLoginModo(modo: MutableState<Int>, value: Int) {
    modo.value = value
}

private fun etapaLoginEmail(email: MutableState<String>): String {
    return email.value
}

private fun setEtapaLoginEmail(email: MutableState<String>, s: String) {
    email.value = s
}

private fun etapaLoginSenha(senha: MutableState<String>): String {
    return senha.value
}

private fun setEtapaLoginSenha(senha: MutableState<String>, s: String) {
    senha.value = s
}

private fun etapaLoginSenha2(senha2: MutableState<String>): String {
    return senha2.value
}

private fun setEtapaLoginSenha2(senha2: MutableState<String>, s: String) {
    senha2.value = s
}

private fun etapaLoginNome(nome: MutableState<String>): String {
    return nome.value
}

private fun setEtapaLoginNome(nome: MutableState<String>, s: String) {
    nome.value = s
}

private fun etapaLoginDocumento(documento: MutableState<String>): String {
    return documento.value
}

private fun setEtapaLoginDocumento(documento: MutableState<String>, s: String) {
    documento.value = s
}

// Mode 0 logs in; any other mode signs up a new merchant.
private fun etapaLoginSubmit(
    vm: MerchantViewModel,
    modo: MutableState<Int>,
    email: MutableState<String>,
    senha: MutableState<String>,
    nome: MutableState<String>,
    documento: MutableState<String>
) {
    // Performs no validation of its own: the login/sign-up choice rests solely on modo, so callers
    // must apply the same checks as the enable rule before calling it.
    if (etapaLoginModo(modo) == 0) {
        vm.login(etapaLoginEmail(email), etapaLoginSenha(senha))
    } else {
        vm.signUp(etapaLoginEmail(email), etapaLoginSenha(senha), etapaLoginNome(nome), etapaLoginDocumento(documento))
    }
}

// ═══════════════════════════════════════
//  COMPRAR — Links PIX pendentes + lista
// ═══════════════════════════════════════

@Composable
private fun EtapaComprar(vm: MerchantViewModel) {
    // Both lists come from view model flows, and the pending subset is recomputed on every
    // recomposition.
    val livres by vm.livres.collectAsState()
    val compras by vm.minhasCompras.collectAsState()
    // Only the exact status string "pendente" counts; purchases with any other status are not
    // shown in this step.
    val pendentes = compras.filter { it.status == "pendente" }

    // Lazy keys must be unique across the whole list, and purchase ids and stall ids share that
    // single key space here.
    LazyColumn(
        modifier = Modifier.fillMaxSize().padding(16.dp)
    ) {
        // Compras pendentes com link PIX
        if (pendentes.isNotEmpty()) {
            item {
                Text(
                    "Pagamentos pendentes!",
                    style = MaterialTheme.typography.titleMedium,
                    fontWeight = FontWeight.SemiBold,
                    color = NaturaAmber,
                )
                Spacer(Modifier.height(8.dp))
            }
            // Pending purchase cards have no click handler; they only show the stall order and the
            // receipt code.
            items(pendentes, key = { it.id }) { compra ->
                Card(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                ) {
                    Row(
                        modifier = Modifier.padding(12.dp).padding(horizontal = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            Icons.Rounded.Storefront,
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                            tint = NaturaAmber,
                        )
                        Spacer(Modifier.width(12.dp))

                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                "Barraca #${compra.barracaOrdem}",
                                style = MaterialTheme.typography.titleSmall,
                                fontWeight = FontWeight.Medium,
                            )
                            Text(
                                "Aguardando pagamento PIX",
                                style = MaterialTheme.typography.bodySmall,
                                color = NaturaAmber,
                            )
                            // The receipt code to send along with the Pix proof.
                            Text(
                                compra.codigoRecibo,
                                style = MaterialTheme.typography.labelSmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }
                    }
                }
            }
            item { Spacer(Modifier.height(8.dp)) }
        }

        // Lista de barracas disponíveis
        item {
            Text(
                "Barracas disponíveis",
                style = MaterialTheme.typography.titleMedium,
                fontWeight = FontWeight.SemiBold,
            )
            Spacer(Modifier.height(8.dp))
        }

        // An empty list of free stalls shows a single notice instead of cards; the header above it
        // is always present.
        if (livres.isEmpty()) {
            item {
                Text(
                    "Nenhuma barraca disponível no momento.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        } else {
            // Tapping hands the stall to the view model. The payment step then renders whatever
            // barracaSelecionadaPraCompra holds, and that step renders nothing at all while it is
            // null.
            items(livres, key = { it.id }) { barraca ->
                Card(
                    onClick = { vm.escolherBarracaPraCompra(barraca) },
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                ) {
                    Row(
                        modifier = Modifier.padding(12.dp).padding(horizontal = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Icon(
                            Icons.Rounded.Storefront,
                            contentDescription = null,
                            modifier = Modifier.size(28.dp),
                            tint = NaturaGreen,
                        )
                        Spacer(Modifier.width(12.dp))

                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                "Barraca #${barraca.ordem}",
                                style = MaterialTheme.typography.titleSmall,
                                fontWeight = FontWeight.Medium,
                            )
                            // A null category is shown as a dash rather than the word "null".
                            Text(
                                "Setor ${barraca.categoria ?: "—"}",
                                style = MaterialTheme.typography.bodySmall,
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                            )
                        }

                        Icon(
                            Icons.Rounded.ShoppingCart,
                            contentDescription = null,
                            modifier = Modifier.size(20.dp),
                            tint = MaterialTheme.colorScheme.onSurfaceVariant,
                        )
                    }
                }
            }
        }
    }
}

// ============================================================
//  COMPRAR BARRACA — pagamento PIX
// ============================================================

@Composable
private fun EtapaPagamento(vm: MerchantViewModel) {
    // The selected stall is read back from the view model instead of being passed in, so this step
    // depends on it having been set before etapa switched here.
    val barraca by vm.barracaSelecionadaPraCompra.collectAsState()
    val carregando by vm.carregando.collectAsState()
    val context = LocalContext.current
    // The clipboard service is looked up on each recomposition and cast directly to
    // ClipboardManager.
    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    // With no selected stall, the composable returns before emitting any UI, which leaves the body
    // blank.
    val b = barraca ?: return

    Column(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        // Card da barraca selecionada
        Card(colors = CardDefaults.cardColors(containerColor = Color(0xFF0A3D2E))) {
            Column(modifier = Modifier.padding(16.dp)) {
                Text("Barraca #${b.ordem} — ${b.nome}", color = Color.White, fontWeight = FontWeight.Bold)
                Text(
                    "Categoria: ${b.categoria ?: "—"}",
                    color = Color.White.copy(alpha = 0.85f),
                    fontSize = 13.sp
                )
                Spacer(Modifier.height(12.dp))
                Text(
                    "Valor: $PIX_VALOR_BARRACA",
                    color = NaturaAmber,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Bold
                )
            }
        }

        Spacer(Modifier.height(16.dp))

        // Card de pagamento PIX
        Card {
            Column(modifier = Modifier.padding(16.dp)) {
                Text(tr(R.string.merchant_pague_pix), fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(6.dp))
                Text(
                    tr(R.string.merchant_chave_pix_email),
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = .6f)
                )
                Text(PIX_CHAVE, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Spacer(Modifier.height(6.dp))
                Text(
                    "Recebedor: $PIX_NOME",
                    fontSize = 12.sp,
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = .6f)
                )
                Spacer(Modifier.height(10.dp))
                // Copies PIX_CHAVE, the key shown above and on the receipt step. "pix" is only the
                // clip label.
                Button(
                    onClick = {
                        clipboard.setPrimaryClip(
                            ClipData.newPlainText("pix", PIX_CHAVE)
                        )
                    },
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Icon(Icons.Default.ContentCopy, null)
                    Text(" Copiar chave PIX")
                }
            }
        }

        Spacer(Modifier.height(16.dp))

        // Dica
        Card(
            colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF8E1))
        ) {
            Text(
                tr(R.string.merchant_apos_pagar),
                modifier = Modifier.padding(12.dp),
                fontSize = 12.sp,
                lineHeight = 17.sp
            )
        }

        // The weighted spacer takes the remaining height of the full-size column, pinning the
        // button row to the bottom.
        Spacer(Modifier.weight(1f))

        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top, horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            // The row is split 1:2 by weight, giving the confirm button twice the width of the
            // back button.
            OutlinedButton(onClick = { vm.voltarPraComprar() }, modifier = Modifier.weight(1f)) {
                Text(tr(R.string.merchant_voltar))
            }
            // No payment data is passed, so the view model confirms from its own state. Disabling
            // the button while loading keeps a second confirmation from starting.
            Button(
                onClick = { vm.confirmarPagamento() },
                modifier = Modifier.weight(2f),
                enabled = !carregando,
                colors = ButtonDefaults.buttonColors(containerColor = NaturaGreen)
            ) {
                if (carregando) CircularProgressIndicator(
                    modifier = Modifier.size(18.dp),
                    color = Color.White,
                    strokeWidth = 2.dp
                ) else Text(tr(R.string.merchant_ja_paguei))
            }
        }
    }
}

/* ─────────────── Recibo gerado ─────────────── */

/**
 * Tela mostrada depois que a compra da barraca é registrada: código do recibo
 * em destaque, barraca reservada, próximos 4 passos de forma explícita, e a
 * chave Pix já exibida, com botões pra copiar o código e a chave.
 */
@Composable
private fun EtapaReciboGerado(vm: MerchantViewModel) {
    // The generated purchase is required; if it is null nothing renders. The stall is optional,
    // and only its title line is omitted when it is missing.
    val compra by vm.compraGerada.collectAsState()
    val barraca by vm.barracaSelecionadaPraCompra.collectAsState()
    val context = androidx.compose.ui.platform.LocalContext.current
    val cb = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val c = compra ?: return
    val b = barraca

    androidx.compose.foundation.layout.Column(
        modifier = Modifier.padding(16.dp).fillMaxSize()
    ) {
        Card(
            colors = CardDefaults.cardColors(containerColor = Color(0xFFE8F5E9))
        ) {
            androidx.compose.foundation.layout.Column(
                modifier = Modifier.padding(16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = tr(R.string.merchant_pedido_registrado),
                    color = Color(0xFF2E7D32), fontSize = 18.sp, fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(8.dp))
                if (b != null) {
                    Text(
                        text = "Barraca #${b.ordem} — ${b.nome}",
                        color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f),
                        fontSize = 13.sp
                    )
                }
                Spacer(Modifier.height(16.dp))
                Text(text = tr(R.string.merchant_seu_codigo), color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.7f), fontSize = 12.sp)
                // This same code is displayed large here, copied under the clip label "recibo",
                // and embedded in step 2 of the instructions below.
                Text(
                    text = c.codigoRecibo, color = Color(0xFF1B5E20),
                    fontSize = 30.sp, fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(10.dp))
                OutlinedButton(
                    onClick = {
                        cb.setPrimaryClip(ClipData.newPlainText("recibo", c.codigoRecibo))
                    }
                ) { Text(tr(R.string.merchant_copiar_codigo)) }
            }
        }

        Spacer(Modifier.height(16.dp))
        Card(
            colors = CardDefaults.cardColors(containerColor = Color(0xFFFFF8E1))
        ) {
            androidx.compose.foundation.layout.Column(modifier = Modifier.padding(14.dp)) {
                Text(
                    text = tr(R.string.merchant_proximos_passos),
                    color = Color(0xFF6D4C41), fontWeight = FontWeight.Bold
                )
                Spacer(Modifier.height(6.dp))
                // The steps are assembled from the shared constants and the receipt code rather
                // than from string resources, so they stay in Portuguese whatever tr would return
                // for other texts.
                Text(
                    text = "1. Pague $PIX_VALOR_BARRACA via Pix pra $PIX_CHAVE\n" +
                        "2. Manda o comprovante + o código ${c.codigoRecibo} pelo WhatsApp/Telegram\n" +
                        "3. Admin confirma e libera sua barraca em até 24h\n" +
                        "4. Quando aprovado, você verá a aba 'Minha barraca' aqui mesmo",
                    color = Color(0xFF6D4C41), fontSize = 12.sp
                )
            }
        }

        Spacer(Modifier.height(16.dp))
        Card {
            androidx.compose.foundation.layout.Column(modifier = Modifier.padding(14.dp)) {
                Text(tr(R.string.merchant_chave_pix), color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f), fontSize = 12.sp)
                Text(PIX_CHAVE, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                Text(
                    "Recebedor: $PIX_NOME · Valor: $PIX_VALOR_BARRACA",
                    color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f),
                    fontSize = 11.sp
                )
                Spacer(Modifier.height(8.dp))
                // Copies PIX_CHAVE, the same key shown just above and on the payment step.
                OutlinedButton(
                    onClick = {
                        cb.setPrimaryClip(ClipData.newPlainText("pix", PIX_CHAVE))
                    },
                    modifier = Modifier.fillMaxWidth()
                ) { Text(tr(R.string.merchant_copiar_chave)) }
            }
        }

        Spacer(Modifier.weight(1f))
        // Fecha o recibo pelo view model.
        Button(
            onClick = { vm.fecharRecibo() },
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.buttonColors(containerColor = NaturaGreen)
        ) { Text(tr(R.string.merchant_aguardando_admin)) }
    }
}

// ─── GESTÃO DA BARRACA ──────────────────────────────────────────────────────

@Composable
private fun EtapaGestao(vm: MerchantViewModel) {
    // The stall is delegated, but the products and loading flag stay as State objects because they
    // are passed on as State to the item content, which reads them itself.
    val barraca by vm.minhaBarraca.collectAsState()
    val produtos = vm.produtos.collectAsState()
    val carregando = vm.carregando.collectAsState()

    // Without a stall of its own, the management step renders nothing.
    val b = barraca ?: return

    // ── Dados da barraca ──
    val nome = remember(b.id) { mutableStateOf(b.nome) }
    // These stall form holders are keyed on the stall id. They reset only when a different stall
    // arrives, so a refresh of the same stall from the view model does not overwrite in-progress
    // edits.
    val categoria = remember(b.id) { mutableStateOf(b.categoria ?: "") }
    val descricao = remember(b.id) { mutableStateOf(b.descricao ?: "") }
    val telhado = remember(b.id) { mutableStateOf(b.telhadoUrl ?: "") }

    // ── Gestão de produtos ──
    val produtoEditandoId = remember { mutableStateOf<String?>(null) }
    // These five fields back the product form both for a new product and for the one being
    // edited, so tapping edit on a card fills the form, and saving or cancelling clears it.
    val pNome = remember { mutableStateOf("") }
    val pDesc = remember { mutableStateOf("") }
    val pFoto = remember { mutableStateOf("") }
    val pPreco = remember { mutableStateOf("") }
    val pSc = remember { mutableStateOf("") }

    // The stall form, the count and the product form are one lazy item. The products follow as
    // items keyed by id, so rows keep their state when the list reorders.
    LazyColumn(modifier = Modifier.fillMaxSize().padding(16.dp)) {
        // The form content receives the MutableState holders themselves, so its edits write
        // straight into the state remembered here and survive recomposition of the item.
        item {
            EtapaGestaoItemContent(
                telhado, nome, categoria, descricao, vm, b, carregando, produtos,
                produtoEditandoId, pNome, pDesc, pFoto, pPreco, pSc,
            )
        }
        // produtos.value is read inside the list builder, so each new product list rebuilds these
        // items. Every card shares the same editing id and form holders as the form item above.
        items(produtos.value, key = { it.id }) { produto ->
            Card(modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                ProdutoCardContent(produto, vm, produtoEditandoId, pNome, pDesc, pFoto, pPreco, pSc)
            }
        }
    }
}
