package br.com.torvetix.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context

import androidx.core.content.getSystemService

/**
 * Canais de notificação do app. Só cria os que ainda não existem (idempotente).
 *
 *  - ID        : avisos gerais (promoções, eventos, tesouro…), IMPORTANCE_DEFAULT.
 *  - ID_URGENTE: avisos pontuais e comandos, IMPORTANCE_HIGH, com pedido de
 *                bypass do "Não perturbar", vibração e visibilidade pública na tela
 *                de bloqueio.
 */
object NotifChannel {
    const val ID = "vento_sul_geral"
    const val ID_URGENTE = "vento_sul_urgente"

    fun ensure(ctx: Context) {
        // Without a NotificationManager, no channel is created.
        val mgr = ctx.getSystemService<NotificationManager>() ?: return

        // Only missing channels are created. Changes to importance or flags made here do not reach
        // a channel that already exists on the device.
        if (mgr.getNotificationChannel(ID) == null) {
            mgr.createNotificationChannel(
                NotificationChannel(ID, NAME, NotificationManager.IMPORTANCE_DEFAULT).apply {
                    description = DESC
                }
            )
        }

        if (mgr.getNotificationChannel(ID_URGENTE) == null) {
            mgr.createNotificationChannel(
                NotificationChannel(ID_URGENTE, NAME_URGENTE, NotificationManager.IMPORTANCE_HIGH).apply {
                    description = DESC_URGENTE
                    // This is only a request, and the system honors it only when the app is
                    // allowed to bypass Do Not Disturb.
                    setBypassDnd(true)
                    enableVibration(true)
                    lockscreenVisibility = android.app.Notification.VISIBILITY_PUBLIC
                }
            )
        }
    }

    private const val NAME = "Maré Alta — Novidades"
    private const val DESC = "Promoções, eventos, caça ao tesouro e experiências"

    private const val NAME_URGENTE = "Maré Alta — Urgente / pontual"
    private const val DESC_URGENTE = "Alarmes, avisos pontuais e comandos que precisam acordar o aparelho"
}
