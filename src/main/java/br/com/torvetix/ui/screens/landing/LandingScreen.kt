package br.com.torvetix.ui.screens.landing

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import br.com.torvetix.R
import br.com.torvetix.data.geo.CidadesBR
import br.com.torvetix.data.repository.Favorito
import br.com.torvetix.ui.AppState
import br.com.torvetix.ui.FavoritosViewModel
import br.com.torvetix.ui.components.CarouselBannerRemote
import br.com.torvetix.ui.components.imagensDestaque
import br.com.torvetix.ui.i18n.tr
import br.com.torvetix.ui.theme.NaturaAmber
import br.com.torvetix.ui.theme.contentOnOverlay
import br.com.torvetix.ui.theme.overlayColor
import br.com.torvetix.ui.voice.LitoraneaFalaLanding
import br.com.torvetix.ui.voice.LitoraneaVoiceNav

/** Azul-claro dos ícones e bordas dos seletores da landing. */
internal val Blizzard = Color(0xFFACE5EE)

/**
 * Tela inicial: escolha de estado e cidade (por toque ou por voz), carrossel,
 * locais da cidade, favoritos, os três chats, rádio e conta.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LandingScreen(
    onCityClick: (uf: String, city: String) -> Unit,
    onPersistenceClick: () -> Unit,
    onFavoritoClick: (Favorito) -> Unit,
    onLocalidadeClick: (estado: String, cidade: String, sublocal: String, tipo: String) -> Unit,
    onLitoraneaChatClick: () -> Unit,
    onAuroraChatClick: () -> Unit,
    onAutomataChatClick: () -> Unit,
    onRadioClick: () -> Unit,
    landingVm: LandingViewModel = hiltViewModel(),
    carrosselVm: LandingCarrosselViewModel = hiltViewModel(),
    favoritosVm: FavoritosViewModel = hiltViewModel(),
) {
    // A escolha fica no AppState, que o resto do app lê, e volta com a landing.
    val estadoSelecionado = AppState.estadoSelecionado
    val cidadeSelecionada = AppState.cidadeSelecionada
    val estadoExpanded = remember { mutableStateOf(false) }
    val cidadeExpanded = remember { mutableStateOf(false) }
    val localidadesExpandidas = remember { mutableStateOf(false) }

    val estado = estadoSelecionado.value
    val cidade = cidadeSelecionada.value
    val localidades by landingVm.cidades.collectAsState()
    val fotos by carrosselVm.fotos.collectAsState()
    val favoritos by favoritosVm.favoritos.collectAsState()

    LaunchedEffect(estado) { if (estado.isNotBlank()) landingVm.loadEstado(estado) }
    LaunchedEffect(estado, cidade) { carrosselVm.carregar(estado, cidade) }

    // Fala de abertura (apresentação na primeira vez, depois a fala da rota).
    LitoraneaFalaLanding(cidade = cidade, estado = estado)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        Text(tr(R.string.landing_title), color = contentOnOverlay(), fontSize = 24.sp, fontWeight = FontWeight.Black)

        CarouselBannerRemote(
            fotos = fotos,
            fallbackImages = imagensDestaque(estado, cidade),
            intervaloMs = 3500,
            altura = 180.dp,
        )

        // Navegação por voz: estado e cidade falados abrem a cidade.
        LitoraneaVoiceNav(onNavegarCidade = { uf, cid -> onCityClick(uf, cid) })

        // Estado
        Text(tr(R.string.landing_choose_state), color = contentOnOverlay(), fontSize = 13.sp)
        ExposedDropdownMenuBox(
            expanded = estadoExpanded.value,
            onExpandedChange = { estadoExpanded.value = it },
        ) {
            OutlinedTextField(
                value = estado.ifEmpty { "Selecione o Estado" },
                onValueChange = {},
                modifier = Modifier.menuAnchor().fillMaxWidth(),
                readOnly = true,
                colors = dropdownColors(),
                trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = estadoExpanded.value) },
            )
            ExposedDropdownMenu(
                expanded = estadoExpanded.value,
                onDismissRequest = { estadoExpanded.value = false },
            ) {
                CidadesBR.estados.forEach { uf ->
                    DropdownMenuItem(
                        text = { cidadeItemText(uf) },
                        onClick = {
                            // Trocar de estado limpa a cidade escolhida.
                            if (uf != estadoSelecionado.value) cidadeSelecionada.value = ""
                            estadoSelecionado.value = uf
                            estadoExpanded.value = false
                            localidadesExpandidas.value = false
                        },
                    )
                }
            }
        }

        // Cidade (só depois do estado)
        if (estado.isNotBlank()) {
            Text(tr(R.string.landing_choose_city), color = contentOnOverlay(), fontSize = 13.sp)
            ExposedDropdownMenuBox(
                expanded = cidadeExpanded.value,
                onExpandedChange = { cidadeExpanded.value = it },
            ) {
                LandingCidadeDropdown(cidadeSelecionada, cidadeExpanded, estadoSelecionado, localidadesExpandidas)
            }
        }

        if (estado.isNotBlank() && cidade.isNotBlank()) {
            Button(
                onClick = { onCityClick(estado, cidade) },
                modifier = Modifier.fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF2E7D32)),
            ) {
                Text(tr(R.string.landing_enter), fontWeight = FontWeight.Bold)
            }

            // Locais da cidade (banco ou catálogo local), abertos sob demanda.
            val locais = remember(localidades, cidade) {
                localidades.filter { it.cidade == cidade && it.sublocal != null }
                    .map { Triple(it.sublocal!!, it.tipo, it.cidade) }
                    .ifEmpty { CidadesBR.locaisDaCidade(cidade).map { Triple(it.nome, it.tipo, it.cidade) } }
            }
            if (locais.isNotEmpty()) {
                Text(
                    (if (localidadesExpandidas.value) "▾ " else "▸ ") + "Locais de $cidade (${locais.size})",
                    color = contentOnOverlay(),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold,
                    modifier = Modifier.clickable { localidadesExpandidas.value = !localidadesExpandidas.value },
                )
                if (localidadesExpandidas.value) {
                    locais.forEach { (sublocal, tipo, cid) ->
                        Text(
                            "· $sublocal",
                            color = contentOnOverlay(),
                            fontSize = 13.sp,
                            modifier = Modifier
                                .fillMaxWidth()
                                .clickable { onLocalidadeClick(estado, cid, sublocal, tipo) }
                                .padding(start = 16.dp, top = 4.dp, bottom = 4.dp),
                        )
                    }
                }
            }
        }

        // Favoritos
        if (favoritos.isNotEmpty()) {
            Text(tr(R.string.landing_favorites), color = contentOnOverlay(), fontSize = 16.sp, fontWeight = FontWeight.Bold)
            favoritos.forEach { fav ->
                Card(
                    modifier = Modifier.fillMaxWidth().clickable { onFavoritoClick(fav) },
                    shape = RoundedCornerShape(10.dp),
                    colors = CardDefaults.cardColors(containerColor = overlayColor(0.35f)),
                ) {
                    Column(Modifier.padding(10.dp)) {
                        Text("★ ${fav.nomeExibicao}", color = NaturaAmber, fontSize = 14.sp, fontWeight = FontWeight.Bold)
                        val onde = if (fav.sublocal != null) "${fav.cidade}, ${fav.estado}" else fav.estado
                        Text(onde, color = contentOnOverlay().copy(alpha = 0.7f), fontSize = 11.sp)
                    }
                }
            }
        }

        // Chats e rádio
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), modifier = Modifier.fillMaxWidth()) {
            LandingAtalho("🌊", "Litorânea", onLitoraneaChatClick, Modifier.weight(1f))
            LandingAtalho("⚔️", "Aurora", onAuroraChatClick, Modifier.weight(1f))
            LandingAtalho("🤖", "Autômata", onAutomataChatClick, Modifier.weight(1f))
            LandingAtalho("📻", "Rádio", onRadioClick, Modifier.weight(1f))
        }

        OutlinedButton(onClick = onPersistenceClick, modifier = Modifier.fillMaxWidth()) {
            Text(tr(R.string.landing_persistence), color = contentOnOverlay())
        }
        Spacer(Modifier.height(24.dp))
    }
}

/** Atalho com emoji e nome (chats e rádio). */
@Composable
private fun LandingAtalho(emoji: String, label: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
    Card(
        modifier = modifier.clickable(onClick = onClick),
        shape = RoundedCornerShape(12.dp),
        colors = CardDefaults.cardColors(containerColor = overlayColor(0.35f)),
    ) {
        Column(Modifier.fillMaxWidth().padding(vertical = 10.dp), horizontalAlignment = androidx.compose.ui.Alignment.CenterHorizontally) {
            Text(emoji, fontSize = 22.sp)
            Text(label, color = contentOnOverlay(), fontSize = 11.sp)
        }
    }
}

/** Cores dos campos dos seletores: texto na cor do tema, bordas Blizzard. */
@Composable
internal fun dropdownColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedTextColor = contentOnOverlay(),
    unfocusedTextColor = contentOnOverlay(),
    focusedBorderColor = Blizzard,
    unfocusedBorderColor = Blizzard.copy(alpha = 0.5f),
)

/** Placeholder esmaecido dos campos de busca. */
@Composable
internal fun landingPlaceholder(text: String) {
    Text(text, color = Color.Gray, fontSize = 13.sp)
}

/** Texto de um item dos menus de estado e cidade. */
@Composable
internal fun cidadeItemText(cidade: String) {
    Text(cidade, fontSize = 14.sp)
}
