/*
 * Reports a locality tap with its sublocal, or the city when sublocal is null, plus city and tipo.
 */
package br.com.torvetix.ui.components

import br.com.torvetix.data.model.Localidade

internal class LocalidadeClickAction(
    private val onLocalidadeSelect: (String, String, String) -> Unit,
    private val loc: Localidade,
) : Function0<Unit> {
    override fun invoke() {
        onLocalidadeSelect(loc.sublocal ?: loc.cidade, loc.cidade, loc.tipo)
    }
}
