package br.com.torvetix.ui.screens.merchant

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
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.ShoppingCart
import androidx.compose.material.icons.rounded.Storefront
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import br.com.torvetix.data.repository.MerchantRepository
import br.com.torvetix.ui.theme.NaturaAmber
import br.com.torvetix.ui.theme.NaturaGreen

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
    if (etapaLoginModo(modo) == 0) {
        vm.login(etapaLoginEmail(email), etapaLoginSenha(senha))
    } else {
        // Name and document are only sent on sign-up. Login ignores them.
        vm.signUp(etapaLoginEmail(email), etapaLoginSenha(senha), etapaLoginNome(nome), etapaLoginDocumento(documento))
    }
}

// ═══════════════════════════════════════
//  COMPRAR — Links PIX pendentes + lista
// ═══════════════════════════════════════

@Composable
private fun EtapaComprar(vm: MerchantViewModel) {
    // Both flows are collected as state, so any new emission recomposes the screen. The pending
    // list is then filtered again.
    val livres by vm.livres.collectAsState()
    val compras by vm.minhasCompras.collectAsState()
    // Only the exact, case-sensitive status "pendente" counts as pending. Any other status value
    // keeps a purchase out of this section.
    val pendentes = compras.filter { it.status == "pendente" }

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
            // LazyColumn keys must be unique across the whole list, including the barraca items
            // further down. A purchase id equal to a barraca id would make the list throw.
            items(pendentes, key = { it.id }) { compra ->
                Card(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                ) {
                    // The two paddings add up to 12dp top and bottom and 24dp left and right.
                    Row(
                        modifier = Modifier.padding(12.dp).padding(horizontal = 12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A null description marks the icon as decorative, so accessibility
                        // services skip it.
                        Icon(
                            Icons.Rounded.Storefront,
                            contentDescription = null,
                            modifier = Modifier.size(32.dp),
                            tint = NaturaAmber,
                        )
                        Spacer(Modifier.width(12.dp))

                        // Weight 1f lets the text column take the space the icon and spacer leave
                        // free.
                        Column(modifier = Modifier.weight(1f)) {
                            Text(
                                "Barraca #${compra.barracaNum}",
                                style = MaterialTheme.typography.titleSmall,
                                fontWeight = FontWeight.Medium,
                            )
                            Text(
                                "Aguardando pagamento PIX",
                                style = MaterialTheme.typography.bodySmall,
                                color = NaturaAmber,
                            )
                            // The code is cut to its first 40 characters and "..." is always
                            // appended. A 120-character code shows 40 characters plus the dots,
                            // and an 8-character code shows all 8 plus the dots.
                            compra.pixCopiaECola?.let { copiaECola ->
                                Text(
                                    copiaECola.take(40) + "...",
                                    style = MaterialTheme.typography.labelSmall,
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                )
                            }
                        }
                    }
                }
            }
            // This gap separates the pending block from the available list and exists only when
            // that block is shown.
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

        // With no free barracas, a single message row replaces the cards. The header above is
        // still shown.
        if (livres.isEmpty()) {
            item {
                Text(
                    "Nenhuma barraca disponível no momento.",
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                )
            }
        } else {
            items(livres, key = { it.id }) { barraca ->
                Card(
                    onClick = { vm.comprar(barraca.id) },
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    shape = RoundedCornerShape(12.dp),
                    colors = CardDefaults.cardColors(containerColor = MaterialTheme.colorScheme.surface),
                ) {
                    // Same double padding as the pending cards: 12dp vertical and 24dp horizontal.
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

                        // Weight 1f here pushes the cart icon to the far end of the row.
                        Column(modifier = Modifier.weight(1f)) {
                            // A null barracaNum is shown as "?".
                            Text(
                                "Barraca #${barraca.barracaNum ?: "?"}",
                                style = MaterialTheme.typography.titleSmall,
                                fontWeight = FontWeight.Medium,
                            )
                            Text(
                                "Setor ${barraca.setor}",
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
