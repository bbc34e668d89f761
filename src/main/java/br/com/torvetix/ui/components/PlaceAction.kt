/*
 * Pairs an emoji and label with the onClick callback it carries.
 */
package br.com.torvetix.ui.components

data class PlaceAction(val emoji: String, val label: String, val onClick: () -> Unit)
