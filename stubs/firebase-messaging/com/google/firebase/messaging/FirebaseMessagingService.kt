/*
 * Stand-in for Firebase Cloud Messaging's service base class (push messaging is a host that isn't
 * here): only the member br.com.torvetix.notifications.FcmService overrides. Firebase starts the
 * service found by its com.google.firebase.MESSAGING_EVENT filter; a new token comes as the action
 * com.google.firebase.messaging.NEW_TOKEN with the extra "token".
 */
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onNewToken(token: String) {}

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == "com.google.firebase.messaging.NEW_TOKEN") intent.getStringExtra("token")?.let(::onNewToken)
        stopSelf(startId)
        return START_NOT_STICKY
    }

    override fun onBind(intent: Intent?): IBinder? = null
}
