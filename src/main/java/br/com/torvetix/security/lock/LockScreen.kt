/*
 * Two Compose screens gate the app: LockScreen unlocks through a biometric prompt or a numeric PIN
 * checked by AppLockStore, and SetupLockScreen steps through an intro, PIN creation and optional
 * biometric enrollment. Both read and write flags on the shared AppLockStore and return control
 * through a callback when finished. A biometric prompt needs the context to be a FragmentActivity.
 * When it is not, both screens fall back to PIN-only paths. LockScreen shows nothing below its
 * header until usarPin turns true, so every non-success biometric path must set it.
 */
package br.com.torvetix.security.lock

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentActivity

/**
 * Tela de bloqueio.
 * Pede PIN ou biometria pra destravar.
 */
@Composable
fun LockScreen(store: AppLockStore, onDestravar: () -> Unit) {
    val ctx = LocalContext.current
    // Null when the composition's context is not a FragmentActivity. In that case biometrics are
    // never offered on this screen.
    val activity = ctx as? FragmentActivity
    var pin by remember { mutableStateOf("") }
    var erro by remember { mutableStateOf<String?>(null) }
    // False while the automatic biometric attempt is pending, with the PIN form hidden. This code
    // only ever moves it from false to true.
    var usarPin by remember { mutableStateOf(false) }

    // Auto-tenta biometria na primeira vez que entra na tela
    LaunchedEffect(usarPin) {
        // The effect is keyed on usarPin, so it runs again when usarPin flips to true. This early
        // return stops a second automatic prompt once the PIN form is showing.
        if (usarPin) return@LaunchedEffect
        // The prompt is only tried if the user enabled biometrics during setup and an activity
        // exists to host it.
        if (store.biometriaAtiva && activity != null) {
            if (BiometricAuth.disponivel(ctx)) {
                // Success unlocks directly. The negative button switches to PIN. A fatal failure
                // stores its message in erro and also switches to PIN, so the message appears
                // under the PIN button.
                BiometricAuth.pedir(
                    activity = activity,
                    onSuccess = onDestravar,
                    onNegativo = { usarPin = true },
                    onFalhaFatal = { erro = it; usarPin = true },
                )
            } else {
                // BiometricAuth.disponivel reported false, so the screen goes straight to PIN
                // entry.
                usarPin = true
            }
        } else {
            usarPin = true
        }
    }

    Column(
        Modifier
            .fillMaxSize()
            .background(Color(0xFF0A1722))
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(
            Icons.Default.Lock,
            contentDescription = null,
            modifier = Modifier.size(64.dp),
            tint = Color(0xFF4FC3F7),
        )
        Spacer(Modifier.height(12.dp))
        Text("Vento Sul travado", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(4.dp))
        Text(
            "Pra proteger teus SulCoins e mensagens.",
            color = Color.White.copy(alpha = 0.7f),
            fontSize = 13.sp,
        )
        Spacer(Modifier.height(40.dp))

        // Only the icon and texts render until usarPin is true, for example while the biometric
        // prompt is up.
        if (usarPin) {
            OutlinedTextField(
                value = pin,
                onValueChange = { v -> if (v.length <= 6 && v.all { it.isDigit() }) { pin = v; erro = null } },
                label = { Text("PIN") },
                modifier = Modifier.fillMaxWidth(),
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                singleLine = true,
                shape = RoundedCornerShape(10.dp),
            )
            Spacer(Modifier.height(10.dp))
            // Enabled only at 4 to 6 digits. A wrong PIN sets the error and empties the field,
            // which disables the button again until 4 digits are typed.
            Button(
                onClick = {
                    if (store.verificarPin(pin)) onDestravar()
                    else { erro = "PIN errado"; pin = "" }
                },
                modifier = Modifier.fillMaxWidth(),
                enabled = pin.length >= 4,
                colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0288D1)),
            ) { Text("Destravar") }
            // Shows either "PIN errado" or a message from a fatal biometric failure.
            erro?.let {
                Text(it, color = Color(0xFFE63946), fontSize = 12.sp, modifier = Modifier.padding(top = 6.dp))
            }
            // disponivel is re-evaluated on each recomposition. The negative callback does nothing
            // because the PIN form is already on screen.
            if (store.biometriaAtiva && activity != null && BiometricAuth.disponivel(ctx)) {
                Spacer(Modifier.height(16.dp))
                // A fatal failure here only sets erro. The PIN form stays as it is.
                TextButton(onClick = {
                    BiometricAuth.pedir(activity, onSuccess = onDestravar, onNegativo = {}, onFalhaFatal = { erro = it })
                }) { Text(BiometricAuth.label(), color = Color(0xFF4FC3F7)) }
            }
        }
    }
}

/**
 * Tela de setup do bloqueio.
 * Pede pra criar PIN e (se disponível) habilitar biometria.
 */
@Composable
fun SetupLockScreen(store: AppLockStore, onConcluido: () -> Unit) {
    val ctx = LocalContext.current
    val activity = ctx as? FragmentActivity
    var pin by remember { mutableStateOf("") }
    var confirm by remember { mutableStateOf("") }
    var erro by remember { mutableStateOf<String?>(null) }
    // The flow moves forward only, from APRESENTACAO to PIN to BIOMETRIA, driven by the buttons of
    // each step.
    var etapa by remember { mutableStateOf(Etapa.APRESENTACAO) }

    Column(
        Modifier
            .fillMaxSize()
            .background(Color(0xFF0A1722))
            .padding(24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Icon(Icons.Default.Lock, contentDescription = null, modifier = Modifier.size(56.dp), tint = Color(0xFF4FC3F7))
        Spacer(Modifier.height(12.dp))
        Text("Protege tua conta", color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(6.dp))

        when (etapa) {
            Etapa.APRESENTACAO -> {
                Text(
                    "Tu tens SulCoins, histórico de transações e mensagens aqui dentro. Ative um PIN de 4 a 6 dígitos. Se o celular tiver digital ou rosto, pode usar também (é o jeito mais rápido).",
                    color = Color.White.copy(alpha = 0.85f), fontSize = 13.sp,
                )
                Spacer(Modifier.height(24.dp))
                // Moves to PIN entry without touching the store.
                Button(
                    onClick = { etapa = Etapa.PIN },
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0288D1)),
                ) { Text("Criar PIN") }
                Spacer(Modifier.height(6.dp))
                // setupCompleto is written before onConcluido, so the caller can read the finished
                // state right away. No PIN is defined on this path.
                TextButton(onClick = {
                    // Usuário pediu pra pular — segue sem proteção local
                    store.biometriaAtiva = false
                    store.setupCompleto = true
                    onConcluido()
                }) { Text("Agora não", color = Color(0xFF4FC3F7).copy(alpha = 0.6f)) }
            }
            Etapa.PIN -> {
                Text("Escolhe um PIN de 4 a 6 dígitos.", color = Color.White.copy(alpha = 0.8f), fontSize = 13.sp)
                Spacer(Modifier.height(16.dp))
                OutlinedTextField(
                    value = pin,
                    onValueChange = { v -> if (v.length <= 6 && v.all { it.isDigit() }) { pin = v; erro = null } },
                    label = { Text("PIN") },
                    modifier = Modifier.fillMaxWidth(),
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp),
                )
                Spacer(Modifier.height(10.dp))
                OutlinedTextField(
                    value = confirm,
                    onValueChange = { v -> if (v.length <= 6 && v.all { it.isDigit() }) { confirm = v; erro = null } },
                    label = { Text("Confirma") },
                    modifier = Modifier.fillMaxWidth(),
                    visualTransformation = PasswordVisualTransformation(),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                    singleLine = true,
                    shape = RoundedCornerShape(10.dp),
                )
                erro?.let { Text(it, color = Color(0xFFE63946), fontSize = 12.sp, modifier = Modifier.padding(top = 6.dp)) }
                Spacer(Modifier.height(16.dp))
                // Length is checked before equality. For example, pin "1234" with confirm "1243"
                // passes the length check and fails with "PINs não batem".
                Button(
                    onClick = {
                        when {
                            pin.length < 4 -> erro = "PIN mínimo 4 dígitos"
                            pin != confirm -> erro = "PINs não batem"
                            else -> {
                                // The PIN is saved before the biometric step, so it is kept
                                // whichever option the user picks next.
                                store.definirPin(pin)
                                etapa = Etapa.BIOMETRIA
                            }
                        }
                    },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = pin.length >= 4 && confirm.length >= 4,
                    colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0288D1)),
                ) { Text("Continuar") }
            }
            Etapa.BIOMETRIA -> {
                // Recomputed on each recomposition. It needs both a hosting activity and
                // BiometricAuth.disponivel returning true.
                val temBio = activity != null && BiometricAuth.disponivel(ctx)
                Text(
                    if (temBio)
                        "Quer ativar digital ou rosto pra entrar mais rápido? O PIN continua funcionando como backup."
                    else
                        "Esse celular não tem digital/rosto cadastrado. PIN já tá pronto.",
                    color = Color.White.copy(alpha = 0.85f), fontSize = 13.sp,
                )
                Spacer(Modifier.height(24.dp))
                if (temBio) {
                    // Here activity is non-null because temBio required it. Every outcome calls
                    // onConcluido, but only success sets biometriaAtiva to true.
                    Button(
                        onClick = {
                            BiometricAuth.pedir(
                                activity!!,
                                titulo = "Ativar biometria",
                                subtitulo = "Confirma com digital ou rosto",
                                onSuccess = { store.biometriaAtiva = true; onConcluido() },
                                onNegativo = { onConcluido() },
                                onFalhaFatal = { onConcluido() },
                            )
                        },
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0288D1)),
                    ) { Text(BiometricAuth.label()) }
                    Spacer(Modifier.height(6.dp))
                    // Finishes without changing biometriaAtiva.
                    TextButton(onClick = { onConcluido() }) { Text("Só usar PIN", color = Color(0xFF4FC3F7).copy(alpha = 0.6f)) }
                } else {
                    // There is no biometric option, so this just finishes with the PIN already
                    // saved.
                    Button(
                        onClick = onConcluido,
                        modifier = Modifier.fillMaxWidth(),
                        colors = ButtonDefaults.buttonColors(containerColor = Color(0xFF0288D1)),
                    ) { Text("Continuar") }
                }
            }
        }
    }
}

/**
 * The steps of SetupLockScreen, in the order the flow visits them.
 */
private enum class Etapa { APRESENTACAO, PIN, BIOMETRIA }
