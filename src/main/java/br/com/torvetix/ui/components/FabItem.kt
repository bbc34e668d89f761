/*
 * Bundles ico, label and cat strings with an on callback.
 */
package br.com.torvetix.ui.components

data class FabItem(val ico: String, val label: String, val cat: String, val on: () -> Unit)
