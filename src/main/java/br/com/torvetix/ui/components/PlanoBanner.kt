/*
 * Holds three required strings, titulo, descricao and emoji, with no defaults.
 */
package br.com.torvetix.ui.components

data class PlanoBanner(val titulo: String, val descricao: String, val emoji: String)
