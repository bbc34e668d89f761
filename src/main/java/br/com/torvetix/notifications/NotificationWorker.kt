package br.com.torvetix.notifications

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import br.com.torvetix.MainActivity
import br.com.torvetix.data.notif.NotifCategory
import br.com.torvetix.data.notif.NotifPrefsStore
import br.com.torvetix.data.notif.NotifSubscription
import br.com.torvetix.data.repository.CacaRepository
import br.com.torvetix.data.repository.PropagandaRepository
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.first

/** Acesso ao [NotifPrefsStore] do componente da aplicação (o worker não é injetado). */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface NotificationWorkerEntryPoint {
    fun prefsStore(): NotifPrefsStore
}

/**
 * Job periódico de uma inscrição ([NotifScheduler.KEY_SUB_ID]): busca uma novidade do lugar
 * seguido (propagandas da cidade, trilhas de caça ao tesouro) e posta no canal [NotifChannel.ID].
 * Tocar abre a página na WebView do app. Nada é postado com as notificações desligadas, sem a
 * inscrição ou sem novidade.
 */
class NotificationWorker(
    ctx: Context,
    params: WorkerParameters
) : CoroutineWorker(ctx, params) {

    /** Uma novidade: texto da notificação e URL da página no site. */
    private data class Aviso(val titulo: String, val texto: String, val url: String)

    override suspend fun doWork(): Result {
        val subId = inputData.getString(NotifScheduler.KEY_SUB_ID) ?: return Result.success()
        val store = ((applicationContext as GeneratedComponentManagerHolder).generatedComponent()
                as NotificationWorkerEntryPoint).prefsStore()
        if (!store.prefs.first().enabled) return Result.success()
        val sub = store.findSubscription(subId) ?: return Result.success()

        val aviso = buscarAvisos(sub).randomOrNull() ?: return Result.success()
        NotifChannel.ensure(applicationContext)
        postar(sub, aviso)
        return Result.success()
    }

    private suspend fun buscarAvisos(sub: NotifSubscription): List<Aviso> {
        val cats = sub.categories
        val todas = NotifCategory.ALL in cats
        val avisos = mutableListOf<Aviso>()

        if ((todas || NotifCategory.PROMOCOES in cats) && sub.cidade.isNotBlank()) {
            // Só propagandas do sublocal seguido (ou da cidade toda) com página no site.
            PropagandaRepository().ativasNaCidade(sub.estado, sub.cidade)
                .filter { sub.sublocal == null || it.sublocal == null || it.sublocal == sub.sublocal }
                .forEach { p ->
                    val url = p.deeplink?.takeIf { NotifNav.caminhoDe(it) != null } ?: return@forEach
                    avisos += Aviso(
                        titulo = p.titulo ?: "Promoção em ${sub.label()}",
                        texto = p.subtitulo ?: "Veja as promoções de hoje em ${p.cidade}.",
                        url = url
                    )
                }
        }

        if (todas || NotifCategory.CACA_TESOURO in cats || NotifCategory.TRILHAS in cats) {
            CacaRepository().listarTrilhas(sub.cidade, sub.estado).forEach { t ->
                avisos += Aviso(
                    titulo = "Caça ao tesouro: ${t.nome}",
                    texto = t.descricao ?: "Prêmio de ${t.sulcoinsPremio} SulCoins em ${t.cidade}.",
                    url = "/caca-tesouro/${t.id}"
                )
            }
        }
        return avisos
    }

    @SuppressLint("MissingPermission")
    private fun postar(sub: NotifSubscription, aviso: Aviso) {
        val intent = Intent(applicationContext, MainActivity::class.java)
            .putExtra(MainActivity.EXTRA_URL, aviso.url)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        val pi = PendingIntent.getActivity(
            applicationContext,
            sub.id.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notif = NotificationCompat.Builder(applicationContext, NotifChannel.ID)
            .setSmallIcon(android.R.drawable.ic_dialog_info)
            .setContentTitle(aviso.titulo)
            .setContentText(aviso.texto)
            .setStyle(NotificationCompat.BigTextStyle().bigText(aviso.texto))
            .setContentIntent(pi)
            .setAutoCancel(true)
            .build()
        // Uma notificação por inscrição: a nova substitui a anterior.
        NotificationManagerCompat.from(applicationContext).notify(sub.id.hashCode(), notif)
    }
}
