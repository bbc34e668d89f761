/*
 * Eight fixed action codes, in declaration order.
 */
package br.com.torvetix.ui.voice

enum class AcaoCodigo {
    Promocoes,
    Barracas,
    MaisVotados,
    CacaTesouro,
    Trilhas,
    CompraColetiva,
    Wallet,
    Perto,
}
