package br.com.torvetix

import android.app.Application
import br.com.torvetix.notifications.FcmTokenRegistrar
import br.com.torvetix.notifications.NotifChannel
import dagger.hilt.android.HiltAndroidApp

/**
 * Aplicação Hilt do app; nada é injetado nela. Ao subir, garante os canais de notificação e
 * reenvia ao servidor o token de push já salvo.
 */
@HiltAndroidApp
class TorveTixApp : Hilt_TorveTixApp() {
    override fun onCreate() {
        super.onCreate()
        NotifChannel.ensure(this)
        FcmTokenRegistrar.reenviarSeHouver(this)
    }
}
