package br.com.torvetix.ui.screens.merchant

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Logout
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.hilt.navigation.compose.hiltViewModel

private const val PIX_CHAVE       = "pagamentos@loja.example"
private const val PIX_NOME        = "Desenvolvedor"
private const val PIX_VALOR_BARRACA = "R$ 50,00"

// Collects the view model state, shows pending messages in a snackbar and
// renders the step for the current stage.
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MerchantLoginScreen(
    onBack: () -> Unit,
    vm: MerchantViewModel = hiltViewModel()
) {
    val etapa by vm.etapa.collectAsState()
    val msg   by vm.msg.collectAsState()
    val snackbar = remember { SnackbarHostState() }
    // Keyed on msg, so a new message restarts the effect. showSnackbar suspends until the snackbar
    // is dismissed, and only then is the message cleared, so the same text can be shown again
    // later. A newer message cancels this coroutine before limparMsg runs.
    LaunchedEffect(msg) {
        msg?.let { snackbar.showSnackbar(it); vm.limparMsg() }
    }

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
            // Each stage gets the same view model, so they all share one state.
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
