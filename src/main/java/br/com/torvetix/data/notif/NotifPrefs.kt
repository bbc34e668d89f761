/*
 * Serializable notification settings whose defaults are enabled, first run pending and no
 * subscriptions.
 */
package br.com.torvetix.data.notif

import kotlinx.serialization.Serializable

@Serializable
data class NotifPrefs(
    val enabled: Boolean = true,
    val firstRunDone: Boolean = false,
    val subscriptions: List<NotifSubscription> = emptyList()
)
