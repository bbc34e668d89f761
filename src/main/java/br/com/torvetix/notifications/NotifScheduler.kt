package br.com.torvetix.notifications

import android.content.Context

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf

import br.com.torvetix.data.notif.NotifSubscription

import java.util.concurrent.TimeUnit

/**
 * Agenda/cancela o trabalho periódico das inscrições (uma WorkRequest por inscrição),
 * no intervalo da frequência escolhida na inscrição.
 */
object NotifScheduler {
    const val KEY_SUB_ID = "sub_id"

    /**
     * One unique name per subscription id, so scheduling the same subscription again replaces its
     * job instead of adding another.
     */
    private fun workName(subId: String) = "vs-notif-$subId"

    /** Agenda (ou atualiza) o job de uma inscrição. UPDATE substitui qualquer anterior. */
    fun scheduleOne(ctx: Context, sub: NotifSubscription) {
        // WorkManager raises periodic intervals shorter than 15 minutes to that minimum.
        val req = PeriodicWorkRequestBuilder<NotificationWorker>(
            sub.frequency.intervalMinutes, TimeUnit.MINUTES
        )
            .setInputData(workDataOf(KEY_SUB_ID to sub.id))
            // Tag comum para que cancelAll alcance todos os jobs.
            .addTag("vs-notif-all")
            .build()

        WorkManager.getInstance(ctx).enqueueUniquePeriodicWork(
            workName(sub.id),
            ExistingPeriodicWorkPolicy.UPDATE,
            req
        )
    }

    fun cancelOne(ctx: Context, subId: String) {
        WorkManager.getInstance(ctx).cancelUniqueWork(workName(subId))
    }

    /** Reagenda o conjunto completo. */
    fun scheduleAll(ctx: Context, subs: List<NotifSubscription>) {
        // Subscriptions missing from subs are not cancelled here. They keep running until
        // cancelOne or cancelAll.
        subs.forEach { scheduleOne(ctx, it) }
    }

    fun cancelAll(ctx: Context) {
        // This reaches every job that scheduleOne enqueued, because all of them carry this tag.
        WorkManager.getInstance(ctx).cancelAllWorkByTag("vs-notif-all")
    }
}
