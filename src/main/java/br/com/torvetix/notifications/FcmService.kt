package br.com.torvetix.notifications

import com.google.firebase.messaging.FirebaseMessagingService

/** Serviço de mensagens do Firebase: cada token novo deste celular vai para o [FcmTokenRegistrar]. */
class FcmService : FirebaseMessagingService() {
    override fun onNewToken(token: String) {
        FcmTokenRegistrar.guardarEEnviar(this, token)
    }
}
