/*
 * Delivery frequencies, each pairing a Portuguese label with its repeat interval in minutes.
 */
package br.com.torvetix.data.notif

import java.util.concurrent.TimeUnit

enum class NotifFrequency(val label: String, val intervalMinutes: Long) {
    THRICE_DAY("3x por dia", TimeUnit.HOURS.toMinutes(8)),
    ONCE_DAY("1x por dia", TimeUnit.HOURS.toMinutes(24)),
    /**
     * Three a week divides 168 hours by 3, giving 56 hours or 3360 minutes; three a month uses 10
     * days.
     */
    THRICE_WEEK("3x por semana", TimeUnit.HOURS.toMinutes(56)),
    ONCE_WEEK("1x por semana", TimeUnit.DAYS.toMinutes(7)),
    THRICE_MONTH("3x por mês", TimeUnit.DAYS.toMinutes(10)),
    ONCE_MONTH("1x por mês", TimeUnit.DAYS.toMinutes(30))
}
