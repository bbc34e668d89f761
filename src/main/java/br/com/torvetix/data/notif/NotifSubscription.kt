/*
 * Serializable location subscription for notifications, defaulting to all categories once a day,
 * with a label built from its most specific place.
 */
package br.com.torvetix.data.notif

import kotlinx.serialization.Serializable

@Serializable
data class NotifSubscription(
    val id: String,
    val estado: String,
    val cidade: String = "",
    val sublocal: String? = null,
    val tipo: String? = null,
    val categories: Set<NotifCategory> = setOf(NotifCategory.ALL),
    val frequency: NotifFrequency = NotifFrequency.ONCE_DAY,
) {
    /**
     * Sublocal "Centro" with cidade "Recife" gives "Centro · Recife"; with no sublocal it gives
     * cidade, or estado if cidade is blank.
     */
    fun label(): String = buildString {
        append(sublocal ?: cidade.ifBlank { estado })
        if (!sublocal.isNullOrBlank() && cidade.isNotBlank()) append(" · $cidade")
    }
}
