/*
 * Schedules and cancels the alarm-clock broadcasts that fire DespertadorReceiver, using one
 * PendingIntent per alarm id. agendarTodos reads the alarm list from RadioConfigStore and cancels
 * ids recorded as scheduled that are no longer active. It then re-registers each active alarm
 * through agendarUm and stores the new id set for the next run. Each alarm owns two request codes
 * from its id: reqCode for the broadcast and reqCode+1 for the activity shown from the alarm-clock
 * UI. Cancelling rebuilds the same intents so the system matches the existing PendingIntents.
 */
package br.com.torvetix.radio

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import br.com.torvetix.MainActivity
import br.com.torvetix.util.LogSeguro
import java.util.Calendar

/**
 * Agendamento de despertador com [AlarmManager.setAlarmClock].
 * Suporta múltiplos alarmes. Mantém update in-place:
 * cancela só os removidos, reagenda os ativos com `setAlarmClock` (o mesmo
 * PendingIntent é sobrescrito).
 */
object DespertadorAgendador {

    /**
     * The masked hash is added to this base, so codes range from 7800 to 73335. For example, low
     * 16 bits of 0x0010 give 7816.
     */
    private const val REQ_BASE = 7800

    /** Request code estável por alarme: hash do id garante em [REQ_BASE, REQ_BASE+65535]. */
    fun reqCode(alarmId: String): Int = REQ_BASE + (alarmId.hashCode() and 0xFFFF)

    /**
     * Agenda TODOS os alarmes ativos da lista (update in-place). Se a lista estiver vazia mas
     * `despertador.ativo` legado estiver true, migra o slot legado para `compose_slot`.
     */
    fun agendarTodos(context: Context, store: RadioConfigStore) {
        // Declared with var because the list is read again after the migration below.
        var lista = store.lerAlarmes()

        // Migração defensiva do slot legado `despertador.ativo=true`.
        if (lista.isEmpty() && store.despertadorAtivo) {
            // Saves the legacy single-alarm fields as a list entry so the re-read returns it. This
            // runs only when the list is empty and the legacy flag is on.
            store.salvarSlotCompose(
                true,
                store.despertadorHora,
                store.despertadorMinuto,
                store.despertadorModos,
                store.despertadorAudioUri
            )
            lista = store.lerAlarmes()
        }

        // Inactive alarms are dropped here, so any of them recorded earlier end up in
        // paraCancelar.
        val ativos = lista.filter { it.ativo }
        val idsAtivos = ativos.map { it.id }.toSet()

        // Update in-place: cancela os que saíram da lista (ou foram desativados);
        // os ativos serão sobrescritos abaixo com o mesmo requestCode.
        val antigos = store.idsAgendadosAlarmClock
        // Takes the ids recorded at the previous run minus the current active ids. For example,
        // previous {a,b} and active {b,c} cancel only a; b and c are overwritten below.
        val paraCancelar = antigos - idsAtivos
        paraCancelar.forEach { cancelarUm(context, it) }

        // With no active alarm, the legacy flag and recorded ids are cleared and the legacy
        // PendingIntent is cancelled before returning.
        if (ativos.isEmpty()) {
            store.despertadorAtivo = false
            store.idsAgendadosAlarmClock = emptySet()
            cancelarLegado(context)
            Log.i("Despertador", "Nenhum alarme ativo (cancelados=${paraCancelar.size})")
            return
        }

        // Espelha o "próximo" alarme nas chaves legadas.
        store.espelharProximo(lista)

        ativos.forEach { agendarUm(context, it) }
        // Written after scheduling, so the next call cancels exactly the ids scheduled here.
        store.idsAgendadosAlarmClock = idsAtivos
        Log.i(
            "Despertador",
            "\uD83D\uDECF\uFE0F ${ativos.size} alarme(s) agendado(s) (update in-place; cancelados=${paraCancelar.size})"
        )
    }

    /** Compat: idêntico a [agendarTodos]. */
    fun agendar(context: Context, store: RadioConfigStore) = agendarTodos(context, store)

    /** Agenda um único alarme (update in-place: sobrescreve PendingIntent pelo mesmo reqCode). */
    fun agendarUm(context: Context, alarme: DespertadorAlarme) {
        // Skipping here means agendarUm never registers an inactive alarm, even when called
        // directly.
        if (!alarme.ativo) return
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val intent = Intent(context, DespertadorReceiver::class.java).apply {
            putExtra("alarm_id", alarme.id)
            // Action própria distingue do PendingIntent legado.
            action = "br.com.torvetix.DESPERTADOR_FIRE"
        }
        // PendingIntent matching ignores extras, so the request code plus the action is what
        // separates alarms. FLAG_UPDATE_CURRENT replaces the alarm_id extra on an existing match.
        val reqCode = reqCode(alarme.id)
        val meta = PendingIntent.getBroadcast(
            context,
            reqCode,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // ShowIntent (abre MainActivity ao tocar em setAlarmClock)
        val showIntent = Intent(context, MainActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            data = Uri.parse("vento-sul://despertador")
        }
        // The +1 offset keeps the show intent apart from the broadcast; cancelarUm rebuilds the
        // same offset.
        val showPi = PendingIntent.getActivity(
            context,
            reqCode + 1,
            showIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val triggerAt = proximoDisparoMs(alarme.hora, alarme.minuto, alarme.diasSemana)
        try {
            val info = AlarmManager.AlarmClockInfo(triggerAt, showPi)
            am.setAlarmClock(info, meta)
            // Integer division rounds down; a trigger 90000 ms ahead logs 1min.
            val mins = (triggerAt - System.currentTimeMillis()) / 60_000
            Log.i(
                "Despertador",
                "AlarmClock ${alarme.id} ${"%02d:%02d".format(alarme.hora, alarme.minuto)} (em ${mins}min)"
            )
        } catch (se: SecurityException) {
            // Sem permissão de alarme exato: fallback.
            try {
                // Each step runs only if the previous one threw SecurityException: setAlarmClock,
                // then exact-while-idle, then inexact set.
                am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, meta)
            } catch (e2: SecurityException) {
                // An inexact alarm may be delivered later than triggerAt.
                am.set(AlarmManager.RTC_WAKEUP, triggerAt, meta)
                Log.w("Despertador", "inexato: ${LogSeguro.limpa(e2)}")
            }
        }
    }

    /** Cancela um único alarme pelo id. */
    fun cancelarUm(context: Context, alarmId: String) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // The component and action must match agendarUm's intent, or getBroadcast would return a
        // different PendingIntent and cancel would miss the scheduled one.
        val intent = Intent(context, DespertadorReceiver::class.java).apply {
            putExtra("alarm_id", alarmId)
            action = "br.com.torvetix.DESPERTADOR_FIRE"
        }
        val pi = PendingIntent.getBroadcast(
            context,
            reqCode(alarmId),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        am.cancel(pi)
        // Cancela o PendingIntent de ShowIntent associado ao mesmo reqCode+1
        val showPi = PendingIntent.getActivity(
            context,
            reqCode(alarmId) + 1,
            Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                data = Uri.parse("vento-sul://despertador")
            },
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        am.cancel(showPi)
    }

    /** Cancela o PendingIntent do agendamento legado. */
    fun cancelarLegado(context: Context) {
        // The legacy broadcast used request code 7701 and an intent with no action, and both must
        // match for cancel to reach it.
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // requestCode legado
        val legadoPi = PendingIntent.getBroadcast(
            context,
            7701,
            Intent(context, DespertadorReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        am.cancel(legadoPi)
    }

    /** Cancela tudo. */
    fun cancelarTodos(context: Context, store: RadioConfigStore) {
        val ids = store.idsAgendadosAlarmClock.toMutableSet()
        ids += store.lerAlarmes().map { it.id }
        // Merges recorded ids, listed ids and fixed names so that entries missing from the store
        // are also cancelled. The set drops duplicates.
        ids += "compose_slot"
        ids += "adb_test"
        ids += "legacy"
        ids.forEach { cancelarUm(context, it) }
        cancelarLegado(context)
        // Cleared last, so a later agendarTodos finds nothing recorded to cancel.
        store.idsAgendadosAlarmClock = emptySet()
        Log.i("Despertador", "Alarmes cancelados (${ids.size})")
    }

    // --- Compat shims ---

    /** Compat: cancela apenas o slot legado (use [cancelarUm]/[cancelarTodos] no fluxo novo). */
    fun cancelar(context: Context) = cancelarLegado(context)
}

/**
 * Próximo disparo (epoch ms, hora local) de [hora]:[minuto] estritamente depois de [agoraMs], num
 * dos dias de [diasSemana] (`Calendar.DAY_OF_WEEK`; vazio = todo dia).
 */
fun proximoDisparoMs(
    hora: Int,
    minuto: Int,
    diasSemana: List<Int>,
    agoraMs: Long = System.currentTimeMillis(),
): Long {
    val cal = Calendar.getInstance().apply { timeInMillis = agoraMs }
    // Hoje primeiro, depois os 7 dias seguintes; o horário é refeito a cada dia (horário de verão).
    for (dia in 0..7) {
        if (dia > 0) cal.add(Calendar.DAY_OF_MONTH, 1)
        cal.set(Calendar.HOUR_OF_DAY, hora)
        cal.set(Calendar.MINUTE, minuto)
        cal.set(Calendar.SECOND, 0)
        cal.set(Calendar.MILLISECOND, 0)
        if (cal.timeInMillis <= agoraMs) continue
        if (diasSemana.isEmpty() || cal.get(Calendar.DAY_OF_WEEK) in diasSemana) return cal.timeInMillis
    }
    // Nenhum dia da lista é válido: vale o próximo horário em qualquer dia.
    return proximoDisparoMs(hora, minuto, emptyList(), agoraMs)
}
