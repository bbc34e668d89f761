package br.com.torvetix.ui.screens.adventure

/** Chave de cada índice: aplica a função key ao item daquela posição. */
class ItemKeyAt(private val key: (Any?) -> Any, private val items: List<Any?>) :
    (Int) -> Any {
    /**
     * index must lie within items; the lazy list requires the resulting keys to be unique.
     */
    override operator fun invoke(index: Int): Any = key(items[index])
}
