package br.com.torvetix.ui.screens.admin

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import br.com.torvetix.R
import br.com.torvetix.data.repository.AdminRepository
import br.com.torvetix.ui.i18n.tr
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull

/** Papéis que entram no painel (os mesmos de AdminRepository.isModerator). */
private val PAPEIS_MODERACAO = listOf("moderator", "admin", "owner")

/**
 * Hub admin: sem login pede para entrar, sem papel de moderação mostra o acesso restrito; senão
 * mostra o resumo e os cartões que abrem cada sub-tela por [onAbrir]. Voltar fecha a sub-tela.
 */
@Composable
fun AdminScreen() {
    val vm: AdminViewModel = hiltViewModel()
    val role by vm.role.collectAsState()
    val uuid by vm.uuidAtual.collectAsState()
    val terminou by vm.carregamentoTerminou.collectAsState()
    val dashboard by vm.dashboard.collectAsState()
    val pendentes by vm.modPendentes.collectAsState()
    // Key of the open sub-screen; null shows the menu.
    var aberta by rememberSaveable { mutableStateOf<String?>(null) }
    val onAbrir: (String) -> Unit = { aberta = it }
    BackHandler(enabled = aberta != null) { aberta = null }

    when {
        !terminou -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                CircularProgressIndicator()
                Text(tr(R.string.admin_carregando), modifier = Modifier.padding(top = 8.dp))
            }
        }
        uuid == null -> AvisoAdmin(tr(R.string.admin_nao_logado), null) { vm.carregarTudo() }
        role !in PAPEIS_MODERACAO -> AvisoAdmin(tr(R.string.admin_acesso_restrito), uuid) { vm.carregarTudo() }
        aberta != null -> SubTelaAdmin(aberta!!, vm) { aberta = null }
        else -> LazyColumn(Modifier.fillMaxSize().padding(horizontal = 14.dp), verticalArrangement = Arrangement.spacedBy(10.dp)) {
            item {
                Spacer(Modifier.height(8.dp))
                Text(tr(R.string.admin_titulo_painel), style = MaterialTheme.typography.titleLarge, fontWeight = FontWeight.Bold)
                Text("${tr(R.string.admin_subtitulo)} · $role", fontSize = 12.sp)
                TextButton(onClick = { vm.carregarTudo() }) { Text(tr(R.string.admin_atualizar_tudo)) }
            }
            // ── Resumo de hoje ──
            item {
                val d = dashboard
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(12.dp)) {
                        Text(tr(R.string.admin_resumo_hoje), fontWeight = FontWeight.Bold)
                        if (d == null) {
                            Text(tr(R.string.admin_carregando), fontSize = 12.sp)
                        } else {
                            LinhaValor(tr(R.string.admin_resumo_visitas_hoje), d.views24h.toString())
                            LinhaValor(tr(R.string.admin_resumo_users_ativos), d.usersAtivos30d.toString())
                            LinhaValor(tr(R.string.admin_resumo_receita_ads), "R$ %.2f".format(d.receitaAds30d))
                            LinhaValor(tr(R.string.admin_resumo_anuncios), d.anunciosAtivos.toString())
                            LinhaValor(tr(R.string.admin_resumo_fotos_bloqueadas), d.fotosBloqueadas.toString())
                        }
                    }
                }
            }
            item {
                LinhaDeCartoes(
                    CartaoAdmin("📊", tr(R.string.admin_card_painel), tr(R.string.admin_sub_analytics), Color(0xFF1565C0), "painel"),
                    CartaoAdmin("🛡️", tr(R.string.admin_card_moderacao), "${pendentes.size} · ${tr(R.string.admin_painel_moderacao)}", Color(0xFFC62828), "moderacao"),
                    onAbrir,
                )
            }
            item {
                LinhaDeCartoes(
                    CartaoAdmin("📷", tr(R.string.admin_card_fotos), tr(R.string.admin_card_fotos_sub), Color(0xFF2E7D32), "fotos"),
                    CartaoAdmin("💳", tr(R.string.admin_card_planos), tr(R.string.admin_card_planos_sub), Color(0xFFEF6C00), "planos"),
                    onAbrir,
                )
            }
            item {
                LinhaDeCartoes(
                    CartaoAdmin("👤", tr(R.string.admin_card_usuarios), tr(R.string.admin_card_usuarios_sub), Color(0xFF3949AB), "usuarios"),
                    CartaoAdmin("🚫", tr(R.string.admin_card_palavras), tr(R.string.admin_card_palavras_sub), Color(0xFF5D4037), "palavras"),
                    onAbrir,
                )
            }
            item { AdminMenuCarrosseisChatItem(onAbrir) }
            item { AdminMenuVisitasConfigItem(onAbrir) }
            item { Spacer(Modifier.height(16.dp)) }
        }
    }
}

/** Dados de um cartão do menu admin. */
private class CartaoAdmin(val emoji: String, val titulo: String, val sub: String, val cor: Color, val chave: String)

@Composable
private fun LinhaDeCartoes(a: CartaoAdmin, b: CartaoAdmin, onAbrir: (String) -> Unit) {
    Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(10.dp), verticalAlignment = Alignment.Top) {
        listOf(a, b).forEach { c ->
            CardMenu(c.emoji, c.titulo, c.sub, c.cor, Modifier.weight(1f)) { onAbrir(c.chave) }
        }
    }
}

/** Cartão colorido do menu admin: emoji, título e subtítulo; o toque abre a sub-tela. */
@Composable
internal fun CardMenu(
    emoji: String,
    titulo: String,
    sub: String,
    cor: Color,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    Card(onClick = onClick, modifier = modifier, colors = CardDefaults.cardColors(containerColor = cor)) {
        Column(Modifier.padding(12.dp)) {
            Text(emoji, fontSize = 24.sp)
            Spacer(Modifier.height(4.dp))
            Text(titulo, color = Color.White, fontWeight = FontWeight.Bold, fontSize = 14.sp)
            Text(sub, color = Color.White.copy(alpha = 0.85f), fontSize = 11.sp)
        }
    }
}

/** Aviso de sem login ou sem acesso, com o id do usuário (para pedir acesso) e tentar de novo. */
@Composable
private fun AvisoAdmin(texto: String, uuid: String?, onTentar: () -> Unit) {
    val ctx = LocalContext.current
    Column(Modifier.fillMaxSize().padding(24.dp), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
        Text("🔒", fontSize = 40.sp)
        Text(texto, fontWeight = FontWeight.Bold, modifier = Modifier.padding(vertical = 8.dp))
        if (uuid != null) {
            Text(tr(R.string.admin_teu_id), fontSize = 12.sp)
            Text(uuid, fontSize = 11.sp)
            TextButton(onClick = {
                val cb = ctx.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                cb.setPrimaryClip(ClipData.newPlainText("id", uuid))
            }) { Text(tr(R.string.admin_copiar_id)) }
        }
        OutlinedButton(onClick = onTentar) {
            Text(tr(if (uuid == null) R.string.admin_tentar_de_novo else R.string.admin_recarregar))
        }
    }
}

@Composable
private fun LinhaValor(rotulo: String, valor: String) {
    Row(Modifier.fillMaxWidth().padding(vertical = 2.dp)) {
        Text(rotulo, fontSize = 13.sp, modifier = Modifier.weight(1f))
        Text(valor, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}

/** Sub-tela aberta pelo cartão [chave], com título e voltar. */
@Composable
private fun SubTelaAdmin(chave: String, vm: AdminViewModel, onVoltar: () -> Unit) {
    val (titulo, sub) = when (chave) {
        "painel" -> R.string.admin_card_painel to R.string.admin_subtitulo
        "moderacao" -> R.string.admin_card_moderacao to R.string.admin_painel_moderacao
        "fotos" -> R.string.admin_card_fotos to R.string.admin_sub_fotos
        "planos" -> R.string.admin_card_planos to R.string.admin_sub_planos
        "usuarios" -> R.string.admin_card_usuarios to R.string.admin_sub_usuarios
        "palavras" -> R.string.admin_card_palavras to R.string.admin_sub_palavras
        "carrosseis" -> R.string.admin_card_carrosseis to R.string.admin_sub_carrosseis
        "chat" -> R.string.admin_card_assistente_ia to R.string.admin_card_assistente_sub
        "analytics" -> R.string.admin_card_visitas to R.string.admin_sub_analytics
        else -> R.string.admin_card_config to R.string.admin_sub_config
    }
    Column(Modifier.fillMaxSize()) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            IconButton(onClick = onVoltar) { Icon(Icons.AutoMirrored.Filled.ArrowBack, tr(R.string.admin_voltar)) }
            Column {
                Text(tr(titulo), fontWeight = FontWeight.Bold, fontSize = 16.sp)
                Text(tr(sub), fontSize = 11.sp)
            }
        }
        Box(Modifier.weight(1f)) {
            when (chave) {
                "painel" -> PainelAdmin(vm)
                "moderacao" -> ModeracaoAdmin(vm)
                "fotos" -> FotosAdmin(vm)
                "planos" -> PlanosAdmin(vm)
                "usuarios" -> TelaUsuarios()
                "palavras" -> TelaPalavrasProibidas()
                "carrosseis" -> TelaCarrosseis()
                "chat" -> ChatAdmin()
                "analytics" -> AnalyticsAdmin(vm)
                else -> ConfigAdmin(vm)
            }
        }
    }
}

// ── Painel ──────────────────────────────────────────────────────────────

@Composable
private fun PainelAdmin(vm: AdminViewModel) {
    val d by vm.dashboard.collectAsState()
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 14.dp)) {
        item {
            val dados = d ?: AdminRepository.Dashboard()
            Text(tr(R.string.admin_painel_visitas), fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 8.dp))
            LinhaValor(tr(R.string.admin_painel_24h), dados.views24h.toString())
            LinhaValor(tr(R.string.admin_painel_30d), dados.views30d.toString())
            LinhaValor(tr(R.string.admin_painel_users_unicos), dados.usersAtivos30d.toString())
            Text(tr(R.string.admin_painel_dinheiro), fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 12.dp))
            LinhaValor(tr(R.string.admin_painel_receita), "R$ %.2f".format(dados.receitaAds30d))
            LinhaValor(tr(R.string.admin_painel_anuncios), dados.anunciosAtivos.toString())
            LinhaValor(tr(R.string.admin_painel_comerciantes), dados.totalComerciantes.toString())
            Text(tr(R.string.admin_card_moderacao), fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 12.dp))
            LinhaValor(tr(R.string.admin_painel_fotos_esperando), dados.moderacaoPendente.toString())
            LinhaValor(tr(R.string.admin_painel_fotos_bloqueadas), dados.fotosBloqueadas.toString())
            TextButton(onClick = { vm.carregarTudo() }) { Text(tr(R.string.admin_atualizar)) }
        }
    }
}

// ── Moderação ───────────────────────────────────────────────────────────

@Composable
private fun ModeracaoAdmin(vm: AdminViewModel) {
    val fila by vm.modPendentes.collectAsState()
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 14.dp)) {
        if (fila.isEmpty()) {
            item {
                Text(tr(R.string.admin_mod_nada), fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 12.dp))
                Text(tr(R.string.admin_mod_todas_analisadas), fontSize = 12.sp)
            }
        }
        items(fila, key = { it.id }) { m ->
            val suspeito = tr(R.string.admin_mod_conteudo_suspeito)
            Card(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
                Column(Modifier.padding(12.dp)) {
                    Text("${m.tabela}${m.campo?.let { " · $it" } ?: ""}", fontSize = 11.sp, color = MaterialTheme.colorScheme.primary)
                    Text(m.conteudo ?: "—", fontSize = 13.sp)
                    Text(
                        (m.motivo ?: suspeito) + (m.scoreIa?.let { " · IA %.2f".format(it) } ?: ""),
                        fontSize = 11.sp, color = Color(0xFFE53935),
                    )
                    m.createdAt?.let { Text(it.take(16).replace('T', ' '), fontSize = 10.sp) }
                    Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                        Button(onClick = { vm.aprovar(m.id) }) { Text(tr(R.string.admin_mod_liberar)) }
                        OutlinedButton(onClick = { vm.rejeitar(m.id, m.motivo ?: suspeito) }) { Text(tr(R.string.admin_mod_bloquear)) }
                    }
                }
            }
        }
    }
}

// ── Fotos ───────────────────────────────────────────────────────────────

@Composable
private fun FotosAdmin(vm: AdminViewModel) {
    val fotos by vm.fotos.collectAsState()
    val catalogo by vm.catalogo.collectAsState()
    var estado by remember { mutableStateOf("") }
    var cidade by remember { mutableStateOf("") }
    var adicionando by remember { mutableStateOf(false) }
    var sublocal by remember { mutableStateOf("") }
    var url by remember { mutableStateOf("") }
    var fonte by remember { mutableStateOf("") }
    val buscar = { vm.recarregarFotos(estado.trim().ifBlank { null }, cidade.trim().ifBlank { null }) }
    LaunchedEffect(Unit) { buscar() }

    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 14.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
        item {
            Text(tr(R.string.admin_fotos_escolha), fontSize = 12.sp)
            Row(verticalAlignment = Alignment.CenterVertically) {
                OutlinedTextField(estado, { estado = it }, Modifier.weight(1f), label = { Text(tr(R.string.admin_fotos_estado)) }, singleLine = true)
                Spacer(Modifier.width(6.dp))
                OutlinedTextField(cidade, { cidade = it }, Modifier.weight(1f), label = { Text(tr(R.string.admin_fotos_cidade)) }, singleLine = true)
            }
            Row {
                Button(onClick = { buscar() }) { Text(tr(R.string.admin_fotos_buscar)) }
                Spacer(Modifier.width(8.dp))
                OutlinedButton(onClick = { adicionando = !adicionando }) { Text(tr(R.string.admin_fotos_adicionar)) }
            }
        }
        // New photo for the place typed above.
        if (adicionando) {
            item {
                Card(Modifier.fillMaxWidth()) {
                    Column(Modifier.padding(10.dp)) {
                        OutlinedTextField(sublocal, { sublocal = it }, Modifier.fillMaxWidth(), label = { Text(tr(R.string.notif_bairro_praia_opcional)) }, singleLine = true)
                        OutlinedTextField(url, { url = it }, Modifier.fillMaxWidth(), label = { Text(tr(R.string.admin_fotos_link)) }, singleLine = true)
                        OutlinedTextField(fonte, { fonte = it }, Modifier.fillMaxWidth(), label = { Text(tr(R.string.admin_fotos_fonte)) }, singleLine = true)
                        Row {
                            Button(
                                onClick = {
                                    vm.adicionarFoto(estado.trim(), cidade.trim(), sublocal.trim().ifBlank { null }, url.trim(), fonte.trim())
                                    url = ""; fonte = ""; sublocal = ""; adicionando = false
                                },
                                enabled = estado.isNotBlank() && cidade.isNotBlank() && url.isNotBlank() && fonte.isNotBlank(),
                            ) { Text(tr(R.string.admin_fotos_salvar)) }
                            TextButton(onClick = { adicionando = false }) { Text(tr(R.string.admin_fotos_cancelar)) }
                        }
                    }
                }
            }
        }
        items(fotos, key = { it.id }) { f ->
            Card(Modifier.fillMaxWidth()) { AdminFotoCardContent(f, vm) }
        }
        // Places with their photo count; a tap fills the filter and searches.
        items(catalogo, key = { "${it.estado}|${it.cidade}|${it.sublocal}" }) { l ->
            TextButton(onClick = { estado = l.estado; cidade = l.cidade; buscar() }) {
                Text("${l.estado} · ${l.cidade}${l.sublocal?.let { " · $it" } ?: ""} (${l.numFotos})", fontSize = 12.sp)
            }
        }
    }
}

// ── Planos ──────────────────────────────────────────────────────────────

@Composable
private fun PlanosAdmin(vm: AdminViewModel) {
    val planos by vm.planos.collectAsState()
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 14.dp)) {
        items(planos, key = { it.codigo }) { plano ->
            // Keyed on the plan, so a reload after saving refills the fields with the saved values.
            val nome = remember(plano) { mutableStateOf(plano.nome) }
            val descricao = remember(plano) { mutableStateOf(plano.descricao ?: "") }
            val beneficios = remember(plano) { mutableStateOf(plano.beneficios.joinToString("\n")) }
            val mensal = remember(plano) { mutableStateOf(plano.precoMensal?.toString() ?: "") }
            val anual = remember(plano) { mutableStateOf(plano.precoAnual?.toString() ?: "") }
            val ativo = remember(plano) { mutableStateOf(plano.ativo) }
            val destaque = remember(plano) { mutableStateOf(plano.destaque) }
            Card(Modifier.fillMaxWidth().padding(vertical = 6.dp)) {
                Text("${plano.nome} (${plano.codigo})", fontWeight = FontWeight.Bold, modifier = Modifier.padding(start = 12.dp, top = 10.dp))
                PlanoFormContent(plano, nome, descricao, beneficios, vm, mensal, anual, ativo, destaque)
            }
        }
    }
}

// ── Configurações ───────────────────────────────────────────────────────

@Composable
private fun ConfigAdmin(vm: AdminViewModel) {
    val configs by vm.configs.collectAsState()
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 14.dp)) {
        item { Text(tr(R.string.admin_config_intro), fontSize = 12.sp, modifier = Modifier.padding(vertical = 6.dp)) }
        items(configs, key = { it.chave }) { c -> ConfigLinha(c, vm) }
    }
}

/**
 * Uma configuração: booleano vira chave liga/desliga, texto vira campo de texto, e o resto é
 * editado como JSON.
 */
@Composable
private fun ConfigLinha(c: AdminRepository.ConfigItem, vm: AdminViewModel) {
    val prim = c.valor as? JsonPrimitive
    val booleano = prim?.booleanOrNull?.takeIf { !prim.isString }
    Card(Modifier.fillMaxWidth().padding(vertical = 4.dp)) {
        Column(Modifier.padding(10.dp)) {
            Text(c.chave, fontWeight = FontWeight.Bold, fontSize = 13.sp)
            c.descricao?.let { Text(it, fontSize = 11.sp) }
            if (booleano != null) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Switch(checked = booleano, onCheckedChange = { vm.atualizarConfig(c.chave, it.toString()) })
                    Text(tr(if (booleano) R.string.admin_config_ligado else R.string.admin_config_desligado), modifier = Modifier.padding(start = 8.dp))
                }
            } else {
                val texto = prim?.takeIf { it.isString }
                var valor by remember(c) { mutableStateOf(texto?.content ?: c.valor.toString()) }
                OutlinedTextField(
                    value = valor, onValueChange = { valor = it },
                    label = { Text(tr(if (texto != null) R.string.admin_config_texto else R.string.admin_config_avancado)) },
                    modifier = Modifier.fillMaxWidth(),
                )
                // Text goes back as a JSON string; the advanced field is sent as typed JSON.
                Button(onClick = {
                    vm.atualizarConfig(c.chave, if (texto != null) JsonPrimitive(valor).toString() else valor)
                }) { Text(tr(R.string.admin_salvar)) }
            }
        }
    }
}

// ── Visitas e receita ───────────────────────────────────────────────────

@Composable
private fun AnalyticsAdmin(vm: AdminViewModel) {
    val cidades by vm.analytics.collectAsState()
    val receita by vm.receitaPaginas.collectAsState()
    LazyColumn(Modifier.fillMaxSize().padding(horizontal = 14.dp)) {
        item { Text(tr(R.string.admin_analytics_cidades), fontWeight = FontWeight.Bold, modifier = Modifier.padding(vertical = 6.dp)) }
        if (cidades.isEmpty()) item { Text(tr(R.string.admin_analytics_sem_visitas), fontSize = 12.sp) }
        items(cidades, key = { "c|${it.estado}|${it.cidade}" }) { a ->
            LinhaValor("${a.cidade} / ${a.estado}", "${a.views} · ${a.usersUnicos} · ${a.diasAtivos}d")
        }
        item { Text(tr(R.string.admin_analytics_receita), fontWeight = FontWeight.Bold, modifier = Modifier.padding(top = 14.dp, bottom = 6.dp)) }
        if (receita.isEmpty()) item { Text(tr(R.string.admin_analytics_sem_propaganda), fontSize = 12.sp) }
        items(receita) { r ->
            Column(Modifier.padding(vertical = 4.dp)) {
                Text(listOfNotNull(r.estado, r.cidade, r.sublocal).joinToString(" · ").ifBlank { "—" }, fontSize = 13.sp, fontWeight = FontWeight.SemiBold)
                Text(
                    "${tr(R.string.admin_analytics_arrecadados)}: R$ %.2f · ${r.anuncios} · ${r.totalImpressoes} / ${r.totalCliques}".format(r.receitaTotal),
                    fontSize = 11.sp,
                )
            }
        }
    }
}

// ── Assistente IA ───────────────────────────────────────────────────────

@Composable
private fun ChatAdmin(vm: AdminChatViewModel = hiltViewModel()) {
    val mensagens by vm.messages.collectAsState()
    val pensando by vm.isThinking.collectAsState()
    val erro by vm.erro.collectAsState()
    var texto by remember { mutableStateOf("") }
    val lista = rememberLazyListState()
    // Keeps the newest message in view.
    LaunchedEffect(mensagens.size, pensando) { if (mensagens.isNotEmpty()) lista.animateScrollToItem(mensagens.size) }

    Column(Modifier.fillMaxSize().padding(horizontal = 14.dp)) {
        LazyColumn(Modifier.weight(1f), state = lista) {
            item {
                Text(tr(R.string.admin_chat_ola), fontSize = 13.sp, modifier = Modifier.padding(vertical = 4.dp))
                Text(tr(R.string.admin_chat_dica), fontSize = 11.sp, color = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.6f))
            }
            items(mensagens) { m ->
                val minha = m.role == "user"
                Row(Modifier.fillMaxWidth().padding(vertical = 4.dp), horizontalArrangement = if (minha) Arrangement.End else Arrangement.Start) {
                    Card(colors = CardDefaults.cardColors(containerColor = if (minha) Color(0xFF00897B) else MaterialTheme.colorScheme.surfaceVariant)) {
                        Text(m.content, fontSize = 13.sp, color = if (minha) Color.White else Color.Unspecified, modifier = Modifier.padding(10.dp))
                    }
                }
            }
            if (pensando) item { Text(tr(R.string.admin_chat_pensando), fontSize = 12.sp) }
            erro?.let { e -> item { Text(e, color = Color(0xFFE53935), fontSize = 12.sp) } }
        }
        Row(verticalAlignment = Alignment.CenterVertically, modifier = Modifier.padding(vertical = 6.dp)) {
            IconButton(onClick = { vm.limpar() }) { Icon(Icons.Default.Delete, null) }
            OutlinedTextField(
                value = texto, onValueChange = { texto = it },
                placeholder = { Text(tr(R.string.admin_chat_placeholder)) },
                modifier = Modifier.weight(1f), maxLines = 4,
            )
            IconButton(onClick = { vm.enviar(texto); texto = "" }, enabled = texto.isNotBlank() && !pensando) {
                Icon(Icons.AutoMirrored.Filled.Send, null)
            }
        }
    }
}
