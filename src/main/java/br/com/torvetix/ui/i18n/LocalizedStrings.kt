package br.com.torvetix.ui.i18n

import android.content.Context
import android.content.res.Configuration
import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import br.com.torvetix.ui.AppState

/**
 * Acesso a recursos localizados reagindo à troca de idioma (Configuration completa).
 *
 * Usar sempre `tr(R.string.x)` em vez de `stringResource(R.string.x)` —
 * o locale de [AppState.idioma] é injetado explicitamente via
 * Context.createConfigurationContext.
 */
@Composable
fun tr(@StringRes id: Int): String {
    val idioma = AppState.idioma
    val baseConfig = LocalConfiguration.current
    val ctx = LocalContext.current
    // Rebuilt only when idioma or the base configuration changes; otherwise the same localized
    // context is reused across recompositions.
    val localizedCtx = remember(idioma, baseConfig) {
        // Copy, so the shared LocalConfiguration stays unchanged.
        val cfg = Configuration(baseConfig).apply { setLocale(idioma.locale) }
        ctx.createConfigurationContext(cfg)
    }
    return localizedCtx.getString(id)
}

/**
 * Como [tr], trocando cada marcador nomeado `{nome}` do texto pelo valor do par
 * correspondente: `trFormat(R.string.x, "nome" to nome)`.
 */
@Composable
fun trFormat(@StringRes id: Int, vararg args: Pair<String, Any?>): String {
    var texto = tr(id)
    args.forEach { (nome, valor) -> texto = texto.replace("{$nome}", valor.toString()) }
    return texto
}
