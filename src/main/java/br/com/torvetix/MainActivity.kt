package br.com.torvetix

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.rememberNavController
import br.com.torvetix.data.repository.AuthRepository
import br.com.torvetix.navigation.AppNavigation
import br.com.torvetix.notifications.NotifNav
import br.com.torvetix.security.lock.AppLockManager
import br.com.torvetix.ui.AppState
import br.com.torvetix.ui.theme.TorveTixTheme
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Única activity do app: mostra a navegação, trava de novo ao voltar do segundo plano,
 * abre a sessão anônima e recebe os links `vento-sul://` e os toques em notificações.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject lateinit var lockManager: AppLockManager
    @Inject lateinit var authRepo: AuthRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(lockManager)
        lifecycleScope.launch { authRepo.ensureAnonymousSession() }
        tratarIntent(intent)
        AppState.detectarIdiomaDoSistema(resources.configuration.locales[0])
        setContent { TorveTixTheme { AppNavigation(rememberNavController()) } }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        tratarIntent(intent)
    }

    private fun tratarIntent(intent: Intent?) {
        val uri = intent?.data
        when {
            uri?.scheme == "vento-sul" && uri.host == "auth-callback" ->
                lifecycleScope.launch { authRepo.processarCallbackOAuth(uri.encodedFragment.orEmpty()) }
            uri?.scheme == "vento-sul" && uri.host == "despertador" -> NotifNav.alvo.value = "radio.html"
            else -> NotifNav.caminhoDe(intent?.getStringExtra(EXTRA_URL))?.let { NotifNav.alvo.value = it }
        }
    }

    companion object {
        /** Extra com a URL da página que uma notificação abre. */
        const val EXTRA_URL = "url"
    }
}
