/*
 * Shows the site inside a Compose screen through a WebView that normally loads from the network.
 * It serves a bundled copy instead when the device is offline, or for five minutes after a
 * main-frame load error or a 5xx response from the site's host. Two top-level values are shared
 * with the WebView clients: the planoBAte deadline and the limparSwNaProxima flag. Both are set by
 * the update branch in the factory or by the error handlers, and read in the interceptor and in
 * onPageFinished. The chrome client hands page permission and file-chooser requests to
 * activity-result launchers, whose callbacks later answer the pending WebView request.
 */
package br.com.torvetix.ui.screens.web

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.webkit.WebResourceErrorCompat
import androidx.webkit.WebViewAssetLoader
import androidx.webkit.WebViewClientCompat

/**
 * The script can run many times: it adds the class on every run but inserts the style element only
 * once, checked by its id, so running it at both page start and page finish does not duplicate the
 * CSS, and any error inside it is swallowed.
 */
private const val JS_MODO_NATIVO = "(function(){try{var d=document.documentElement;if(!d)return;d.classList.add('vs-nativo');if(document.getElementById('vs-nativo-css'))return;var s=document.createElement('style');s.id='vs-nativo-css';s.textContent='html.vs-nativo #vs-ph,html.vs-nativo #vs-pf,html.vs-nativo #fab-radio-badge,html.vs-nativo .vs-fab-root,html.vs-nativo .vs-fab-overlay,html.vs-nativo #cinema-hint{display:none!important}html.vs-nativo body{padding-top:0!important;padding-bottom:110px!important}';(document.head||d).appendChild(s)}catch(e){}})()"

// URL base do site (o PWA roda aqui via WebView)
private const val SITE = "https://vento-sul.tech"

// Quando true, o próximo onPageFinished apaga os caches e o service worker do site e recarrega.
@Volatile
internal var limparSwNaProxima = false

// Até este instante (ms) o plano B fica ligado: o site é servido da cópia local.
@Volatile
private var planoBAte = 0L

/**
 * Compares the current time against a deadline, so the fallback turns itself off without a timer;
 * at the initial value of 0 it is always off.
 */
internal fun planoBLigado(): Boolean = System.currentTimeMillis() < planoBAte

// Liga o plano B por 5 minutos.
internal fun ligaPlanoB() {
    // 300_000 ms is 5 minutes counted from this call; both error handlers check planoBLigado
    // first, so they never extend a window that is already running.
    planoBAte = System.currentTimeMillis() + 300_000L
}

/**
 * The WebView is built once in the AndroidView factory, and slug is read only there, so
 * recomposing with a different slug does not navigate.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun WebViewScreen(
    slug: String,     // em branco → /index.html ; senão /<slug>
    titulo: String,
    onBack: () -> Unit,
) {
    // Starts true and is set to false only in onPageFinished and never back, so the progress bar
    // covers only the first load.
    var carregando by remember { mutableStateOf(true) }
    // Holds the WebView created in the factory so the back handler can read its history at the
    // moment of the press.
    val webRef = remember { mutableStateOf<WebView?>(null) }

    val ctx0 = LocalContext.current
    val activity = (ctx0 as? Activity)
    // Pedido de permissão da página aguardando a resposta do Android.
    var permissaoPendente by remember { mutableStateOf<PermissionRequest?>(null) }
    // Each web resource is mapped to its Android permission, and the whole request is granted only
    // if every mapped permission came back granted; for example, camera plus microphone with only
    // the camera allowed is denied.
    val runtimePerm = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { r ->
        permissaoPendente?.let { req ->
            val equiv = req.resources.mapNotNull { androidPerm(it) }
            val ok = equiv.all { r[it] == true }
            if (ok) req.grant(req.resources) else req.deny()
        }
        permissaoPendente = null
    }

    // Keeps the page's file-chooser callback until the picker activity returns, because the answer
    // arrives in a separate launcher callback.
    val fileCb = remember { mutableStateOf<ValueCallback<Array<Uri>>?>(null) }
    // parseResult yields null for a cancelled pick or missing data, which tells the page that no
    // file was chosen; clearing the holder afterwards readies it for the next chooser.
    val fileLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { res ->
        fileCb.value?.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(res.resultCode, res.data))
        fileCb.value = null
    }

    // Back first moves through the WebView's own history and leaves the screen through onBack only
    // when there is no earlier page.
    BackHandler {
        val w = webRef.value
        if (w != null && w.canGoBack()) w.goBack() else onBack()
    }

    // O título da página fica no topo: o modo nativo esconde o cabeçalho do próprio site.
    Scaffold(topBar = { Text(titulo, Modifier.padding(12.dp)) }) { p ->
        Box(Modifier.fillMaxSize().padding(p)) {
            // The factory runs once for the view's lifetime, so the asset loader, both clients and
            // the bridge are created once per screen.
            AndroidView(
                modifier = Modifier.fillMaxSize(),
                factory = { ctx: Context ->
                    val assetLoader = WebViewAssetLoader.Builder()
                        .setDomain("vento-sul.tech")
                        .addPathHandler("/", WebViewAssetPathHandler(ctx))
                        .build()
                    WebView(ctx).apply {
                        layoutParams = android.view.ViewGroup.LayoutParams(
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                            android.view.ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        // Local files reach the page only through the asset loader, which serves
                        // them under the site's own https origin, so file and content access stay
                        // off; autoplay is allowed without a tap.
                        settings.javaScriptEnabled = true
                        settings.domStorageEnabled = true
                        settings.databaseEnabled = true
                        settings.mediaPlaybackRequiresUserGesture = false
                        settings.useWideViewPort = true
                        settings.loadWithOverviewMode = true
                        settings.allowFileAccess = false
                        settings.allowContentAccess = false
                        settings.userAgentString =
                            settings.userAgentString + " TorveTixApp/1.0"

                        // Ponte nativa exposta ao JS como "TorveTixNative"
                        val bridgeEp = dagger.hilt.android.EntryPointAccessors.fromApplication(
                            ctx.applicationContext,
                            br.com.torvetix.ui.screens.web.WebViewDeps::class.java
                        )
                        // Any page loaded in this WebView can call the bridge through
                        // window.TorveTixNative.
                        addJavascriptInterface(
                            br.com.torvetix.radio.TorveTixNativeBridge(
                                ctx.applicationContext,
                                bridgeEp.radioConfigStore(),
                                ctx
                            ),
                            "TorveTixNative"
                        )

                        webChromeClient = object : WebChromeClient() {
                            override fun onGeolocationPermissionsShowPrompt(
                                o: String?, cb: GeolocationPermissions.Callback?
                            ) {
                                // Both the origin and the callback are needed to answer, so if
                                // either is missing the prompt is left unanswered.
                                if (o == null || cb == null) return
                                val perm = Manifest.permission.ACCESS_FINE_LOCATION
                                // The answer comes from the current grant state: when location is
                                // not granted yet, the request is denied now and the system dialog
                                // is only launched, and because nothing is retained, a grant given
                                // in that dialog applies to the page's next request.
                                if (pedirPermissaoAndroid(ctx0, runtimePerm, perm)) {
                                    cb.invoke(o, true, false)   // permite, sem memorizar a decisão
                                } else {
                                    cb.invoke(o, false, false)  // nega, sem memorizar a decisão
                                }
                            }
                            override fun onPermissionRequest(request: PermissionRequest?) {
                                val req = request ?: return
                                // Only camera and microphone map to Android permissions, so a
                                // request for any other resource yields an empty list and is
                                // granted at once.
                                val androidPermNeeded = req.resources.mapNotNull { androidPerm(it) }
                                if (androidPermNeeded.isEmpty()) {
                                    req.grant(req.resources); return
                                }
                                val allGranted = androidPermNeeded.all {
                                    ContextCompat.checkSelfPermission(ctx, it) ==
                                        android.content.pm.PackageManager.PERMISSION_GRANTED
                                }
                                if (allGranted) {
                                    req.grant(req.resources)
                                } else {
                                    // Parked so the launcher callback can grant or deny it after
                                    // the system dialog; a request arriving before that answer
                                    // replaces the earlier one.
                                    permissaoPendente = req
                                    runtimePerm.launch(androidPermNeeded.toTypedArray())
                                }
                            }
                            override fun onShowFileChooser(
                                f: WebView?, cb: ValueCallback<Array<Uri>>?,
                                params: FileChooserParams?
                            ): Boolean {
                                // An earlier chooser still waiting is answered with null (no file)
                                // before the new callback takes its place.
                                fileCb.value?.onReceiveValue(null)
                                fileCb.value = cb
                                // Uses the page's accepted types through createIntent and, without
                                // params, falls back to any openable file; returning true tells
                                // the WebView the app will answer the callback.
                                val i = params?.createIntent()
                                    ?: android.content.Intent(android.content.Intent.ACTION_GET_CONTENT).apply {
                                        addCategory(android.content.Intent.CATEGORY_OPENABLE); type = "*/*"
                                    }
                                fileLauncher.launch(i); return true
                            }
                        }
                        webViewClient = object : WebViewClientCompat() {

                            /** true se a rede está disponível (usado pelo interceptador). */
                            private fun temRede(): Boolean = try {
                                // Reports no network only when the active network is missing or
                                // lacks the internet capability; any exception counts as online,
                                // so requests still go to the site.
                                val cm = ctx.getSystemService(
                                    Context.CONNECTIVITY_SERVICE
                                ) as android.net.ConnectivityManager
                                val caps = cm.getNetworkCapabilities(cm.activeNetwork)
                                caps?.hasCapability(
                                    android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
                                ) == true
                            } catch (e: Exception) { true }

                            /**
                             * Interceptador de rede:
                             * ONLINE → devolve null = WebView carrega do site real.
                             * OFFLINE → serve a cópia local via assetLoader.
                             * Plano B ligado → sempre local.
                             */
                            override fun shouldInterceptRequest(
                                view: WebView, req: WebResourceRequest
                            ): WebResourceResponse? {
                                val u = req.url
                                // Only the exact site host is intercepted; every other host,
                                // including the www variant, loads normally.
                                if (!u.host.equals("vento-sul.tech", true)) return null
                                val online = temRede()
                                // Offline → serve a cópia local
                                if (!online) return assetLoader.shouldInterceptRequest(u)
                                // Online + sem plano B → deixa o WebView carregar do site real
                                if (!planoBLigado()) return null
                                // Plano B ativo (houve erro ao carregar o site) → cópia local
                                return assetLoader.shouldInterceptRequest(u)
                            }

                            override fun onPageStarted(v: WebView?, url: String?, favicon: Bitmap?) {
                                super.onPageStarted(v, url, favicon)
                                // Runs at page start to hide the site's chrome early; the document
                                // may not be ready yet, so it runs again on finish.
                                v?.evaluateJavascript(JS_MODO_NATIVO, null)
                            }
                            override fun onPageFinished(v: WebView?, url: String?) {
                                carregando = false
                                v?.evaluateJavascript(JS_MODO_NATIVO, null)
                                // The flag is cleared before the script runs, so the cleanup and
                                // reload happen once and not again on the reloaded page's finish.
                                if (limparSwNaProxima) {
                                    // Apaga os caches e o service worker do site e recarrega a página.
                                    limparSwNaProxima = false
                                    v?.evaluateJavascript(
                                        "(async()=>{try{if(window.caches){for(const k of await caches.keys())await caches.delete(k)}" +
                                        "if('serviceWorker' in navigator){for(const r of await navigator.serviceWorker.getRegistrations())await r.unregister()}}" +
                                        "catch(e){}location.reload()})()", null
                                    )
                                }
                            }

                            /** Erro ao carregar a página do site → liga o plano B e recarrega. */
                            override fun onReceivedError(
                                v: WebView, req: WebResourceRequest, err: WebResourceErrorCompat
                            ) {
                                // Only main-frame failures on the site host switch the fallback
                                // on, and only while it is off, so a failure of the local copy
                                // does not reload in a loop; post delays the reload until this
                                // callback returns.
                                if (req.isForMainFrame && req.url.host.equals("vento-sul.tech", true)
                                    && !planoBLigado()) {
                                    ligaPlanoB(); v.post { v.loadUrl(req.url.toString()) }
                                }
                            }

                            /** Erro HTTP 5xx → idem. */
                            override fun onReceivedHttpError(
                                v: WebView, req: WebResourceRequest, errorResponse: WebResourceResponse
                            ) {
                                // Only status 500 and above triggers the fallback; a 404 or
                                // another 4xx is shown as the site sent it.
                                if (req.isForMainFrame && req.url.host.equals("vento-sul.tech", true)
                                    && errorResponse.statusCode >= 500 && !planoBLigado()) {
                                    ligaPlanoB(); v.post { v.loadUrl(req.url.toString()) }
                                }
                            }

                            override fun shouldOverrideUrlLoading(
                                newView: WebView, request: WebResourceRequest,
                            ): Boolean {
                                // Links to the site host or its www variant stay in the WebView;
                                // any other link goes to an external app via ACTION_VIEW, with
                                // NEW_TASK so it can start from this context.
                                val u = request.url ?: return false
                                if (u.host.equals("vento-sul.tech", true)
                                    || u.host.equals("www.vento-sul.tech", true)) {
                                    return false
                                }
                                try {
                                    ctx.startActivity(
                                        Intent(Intent.ACTION_VIEW, u)
                                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    )
                                } catch (_: Exception) {}
                                // Navigation is cancelled even when no app handled the link, since
                                // the exception is swallowed.
                                return true
                            }
                        }
                        // Atualização pedida: limpa o cache, desliga o plano B e, no próximo
                        // onPageFinished, remove os caches e o service worker do site.
                        if (br.com.torvetix.ui.screens.web.AtualizarApp.pendente) {
                            // Reset first so the cleanup runs for one screen creation only; it
                            // drops the HTTP cache and web storage, ends the fallback window and
                            // keeps no-cache mode for this WebView's whole life.
                            br.com.torvetix.ui.screens.web.AtualizarApp.pendente = false
                            clearCache(true)
                            android.webkit.WebStorage.getInstance().deleteAllData()
                            planoBAte = 0L
                            settings.cacheMode = WebSettings.LOAD_NO_CACHE
                            limparSwNaProxima = true
                        }
                        webRef.value = this
                        // For example, a blank slug loads SITE/index.html and "agenda" loads
                        // SITE/agenda.
                        val alvo = if (slug.isBlank()) "index.html" else slug
                        loadUrl("$SITE/$alvo")
                    }
                },
            )
            if (carregando) {
                LinearProgressIndicator(Modifier.fillMaxWidth().align(Alignment.TopCenter))
            }
        }
    }
}

/** Recurso Web (da página) → permissão Android correspondente. */
private fun androidPerm(res: String): String? = when (res) {
    // Only these two web resources have an Android counterpart; any other resource maps to null
    // and needs no runtime permission.
    PermissionRequest.RESOURCE_VIDEO_CAPTURE -> Manifest.permission.CAMERA
    PermissionRequest.RESOURCE_AUDIO_CAPTURE -> Manifest.permission.RECORD_AUDIO
    else -> null
}

/** Usado no onGeolocationPermissionsShowPrompt FORA de @Composable:
 *  pede e retorna o estado atual via launch (resultado chega no runtimeLauncher). */
private fun pedirPermissaoAndroid(
    ctx: Context,
    launcher: androidx.activity.result.ActivityResultLauncher<Array<String>>,
    perm: String
): Boolean {
    // Returns the state from before the dialog, since launch only opens it and its result arrives
    // later in the launcher callback.
    val granted = ContextCompat.checkSelfPermission(ctx, perm) ==
        android.content.pm.PackageManager.PERMISSION_GRANTED
    if (!granted) launcher.launch(arrayOf(perm))
    return granted
}
