/*
 * Names the four steps of the persistence screen, from accepting the terms to completion.
 */
package br.com.torvetix.ui.screens.persistence

enum class PersistenceEtapa { TermoLgpd, Formulario, ConfirmandoEmail, Concluido }
