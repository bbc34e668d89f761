package br.com.torvetix.ui.screens.adventure

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.torvetix.R
import br.com.torvetix.ui.i18n.tr

/** Trilhas: página "em breve", com volta. */
@Composable
fun TrilhasScreen(onBack: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        TextButton(onClick = onBack) { Text(tr(R.string.cd_back)) }
        Text(tr(R.string.trilhas_titulo), color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
        Text(tr(R.string.trilhas_em_breve), color = Color.White.copy(alpha = 0.8f), fontSize = 14.sp)
    }
}
