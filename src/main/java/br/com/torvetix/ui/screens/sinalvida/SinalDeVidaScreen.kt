/*
 * Renders a proof-of-life screen where one button registers a life signal through
 * SinalDeVidaRepo.registrar, with a biometric prompt first when one can be shown. Three remembered
 * values drive the UI: processando disables the button and swaps its label for a spinner, estado
 * holds the status text, and confirmado picks that text's color. A tap either goes through
 * BiometricAuth.pedir, whose success lambda launches the registration, or launches the same
 * registration directly. The Result from registrar decides between the success and error messages.
 */
package br.com.torvetix.ui.screens.sinalvida

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity
import br.com.torvetix.R
import br.com.torvetix.data.repository.SinalDeVidaRepo
import br.com.torvetix.security.lock.BiometricAuth
import br.com.torvetix.ui.i18n.tr
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SinalDeVidaScreen(onBack: () -> Unit) {
    val ctx = LocalContext.current
    // The safe cast yields null when the context is not a FragmentActivity, and then the biometric
    // branch is skipped entirely.
    val activity = ctx as? FragmentActivity
    // Coroutines launched here belong to the composition, so a registration still running is
    // cancelled if the screen leaves composition.
    val scope = rememberCoroutineScope()
    // Plain remember rather than rememberSaveable, so these values reset after a configuration
    // change such as rotation.
    var processando by remember { mutableStateOf(false) }
    var confirmado by remember { mutableStateOf(false) }
    var estado by remember { mutableStateOf("") }
    // Read once when the screen enters composition, with no keys, so a later change of logged-in
    // account is not reflected until the screen is re-entered.
    val email = remember { SinalDeVidaRepo.emailLogado() }

    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text("Prova de Vida") },
                navigationIcon = {
                    IconButton(onClick = onBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = tr(R.string.cd_back))
                    }
                }
            )
        }
    ) { pad ->
        Column(
            modifier = Modifier
                .padding(pad)
                .fillMaxSize()
                .padding(24.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text("❤️", fontSize = 64.sp)
            Spacer(Modifier.height(16.dp))
            Text(
                tr(R.string.sinalvida_toque_confirmar),
                fontSize = 18.sp, fontWeight = FontWeight.SemiBold,
                textAlign = androidx.compose.ui.text.style.TextAlign.Center
            )
            Spacer(Modifier.height(8.dp))
            Text(
                tr(R.string.sinalvida_aviso_48h),
                fontSize = 13.sp, color = MaterialTheme.colorScheme.onSurfaceVariant,
                textAlign = androidx.compose.ui.text.style.TextAlign.Center
            )
            // With no logged-in email the protecting line and its spacer are both omitted.
            if (email != null) {
                Spacer(Modifier.height(8.dp))
                Text(tr(R.string.sinalvida_protegendo) + " $email", fontSize = 12.sp, color = MaterialTheme.colorScheme.onSurfaceVariant)
            }
            Spacer(Modifier.height(32.dp))
            Button(
                onClick = {
                    confirmado = false
                    // Biometric confirmation when available, otherwise register directly
                    if (activity != null && BiometricAuth.disponivel(ctx)) {
                        // Positional arguments are title, subtitle and negative button text, then
                        // three lambdas used here as success, cancel and error handlers; the last
                        // receives a message string.
                        BiometricAuth.pedir(
                            activity,
                            "Sinal de Vida",
                            "Confirme com a digital que está tudo bem",
                            "Cancelar",
                            {
                                // Registration starts only from the success lambda, so cancelling
                                // or failing the prompt never calls registrar.
                                scope.launch {
                                    processando = true; estado = "Registrando…"
                                    // registrar suspends and returns a Result; a failure whose
                                    // exception has no message is shown with the fallback text
                                    // "erro".
                                    val r = SinalDeVidaRepo.registrar()
                                    processando = false
                                    if (r.isSuccess) { confirmado = true; estado = "✅ Sinal de vida registrado. Tudo certo!" }
                                    else { confirmado = false; estado = "❌ Não consegui registrar: ${r.exceptionOrNull()?.message ?: "erro"}" }
                                }
                            },
                            { estado = "Cancelado." },
                            { msg -> estado = "Biometria: $msg" }
                        )
                    } else {
                        // Same sequence as the biometric success path, used when no activity or no
                        // biometrics are available.
                        scope.launch {
                            processando = true; estado = "Registrando…"
                            val r = SinalDeVidaRepo.registrar()
                            processando = false
                            if (r.isSuccess) { confirmado = true; estado = "✅ Sinal de vida registrado. Tudo certo!" }
                            else { confirmado = false; estado = "❌ Não consegui registrar: ${r.exceptionOrNull()?.message ?: "erro"}" }
                        }
                    }
                },
                modifier = Modifier.fillMaxWidth().height(64.dp),
                enabled = !processando
            ) {
                // Because enabled is tied to processando, a second tap cannot start another
                // registrar call while one is in flight.
                if (processando) CircularProgressIndicator(modifier = Modifier.size(22.dp), strokeWidth = 3.dp)
                else Text("Estou bem ❤️  —  confirmar", fontSize = 17.sp, fontWeight = FontWeight.Bold)
            }
            // estado starts empty, so the message area stays hidden until the first tap.
            if (estado.isNotBlank()) {
                Spacer(Modifier.height(20.dp))
                // Only a successful registration sets confirmado, so only that message uses the
                // primary color.
                Text(
                    estado,
                    color = if (confirmado) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.error,
                    textAlign = androidx.compose.ui.text.style.TextAlign.Center
                )
            }
        }
    }
}
