package br.com.torvetix.ui.components

import androidx.compose.runtime.Composable
import br.com.torvetix.data.model.Localidade

/**
 * Conteúdo do seletor de cidade/local do cabeçalho: repassa os valores capturados, na ordem de
 * [LocalidadesDropdownModal].
 */
@Composable
internal fun PlaceLocationHeaderSyntheticLambda(
    cidade: String,
    itens: List<Localidade>,
    lista: List<String?>,
    onDismiss: () -> Unit,
    onCidadeSelect: (String?) -> Unit,
    onLocalidadeSelect: (String?, String, String) -> Unit,
) {
    LocalidadesDropdownModal(
        cidade, lista.filterNotNull(), itens, onDismiss, onCidadeSelect, onLocalidadeSelect
    )
}
