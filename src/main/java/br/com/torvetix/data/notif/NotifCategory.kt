/*
 * Notification topics, each with a Portuguese display label; ALL is an ordinary constant beside
 * the specific topics.
 */
package br.com.torvetix.data.notif

enum class NotifCategory(val label: String) {
    ALL("Tudo"),
    PROMOCOES("Promoções"),
    EVENTOS("Eventos e Festas"),
    CACA_TESOURO("Caça ao Tesouro / Prêmios"),
    TRILHAS("Trilhas e Experiências"),
    BARRACAS("Feira Digital / Ofertas")
}
