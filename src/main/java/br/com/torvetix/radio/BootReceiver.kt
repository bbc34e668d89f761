/*
 * Reacts to boot broadcasts by re-registering every active alarm through
 * DespertadorAgendador.agendarTodos, because alarms held by AlarmManager are cleared on reboot.
 */
package br.com.torvetix.radio

import android.content.Context
import android.content.Intent
import android.util.Log
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * Após boot, re-agenda todos os alarmes.
 */
@AndroidEntryPoint
class BootReceiver : Hilt_BootReceiver() {
    @Inject lateinit var configStore: RadioConfigStore

    override fun onReceive(context: Context, intent: Intent?) {
        super.onReceive(context, intent)
        // A null intent, a null action or any other action returns before scheduling.
        val action = intent?.action ?: return
        if (action != Intent.ACTION_BOOT_COMPLETED &&
            action != Intent.ACTION_LOCKED_BOOT_COMPLETED &&
            action != "android.intent.action.QUICKBOOT_POWERON"
        ) return
        Log.i("Despertador", "BootReceiver: re-agendando ($action)")
        DespertadorAgendador.agendarTodos(context, configStore)
    }
}
