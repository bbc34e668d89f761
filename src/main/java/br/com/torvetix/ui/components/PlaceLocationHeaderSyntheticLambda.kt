/*
 * Holds the header's arguments and the mask so that a slot called with only a Composer and an int
 * can forward all of them to placeLocationHeaderContent, returning its result.
 */
package br.com.torvetix.ui.components

import androidx.compose.runtime.Composer
import br.com.torvetix.data.model.Localidade

class PlaceLocationHeaderSyntheticLambda(
    private val cidade: String,
    private val itens: List<Localidade>,
    private val lista: List<String?>,
    private val onDismiss: () -> Unit,
    private val onCidadeSelect: (String?) -> Unit,
    private val onLocalidadeSelect: (String?, String, String) -> Unit,
    private val mask: Int,
) : Function2<Composer?, Int, Any?> {
    override fun invoke(p1: Composer?, p2: Int): Any? {
        return placeLocationHeaderContent(
            cidade, itens, lista, onDismiss, onCidadeSelect, onLocalidadeSelect,
            mask, p1, p2
        )
    }
}
