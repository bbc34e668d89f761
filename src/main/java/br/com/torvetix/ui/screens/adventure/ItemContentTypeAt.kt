package br.com.torvetix.ui.screens.adventure

/** contentType de cada índice: aplica a função contentType ao item daquela posição. */
class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    /**
     * index must lie within items, or the list lookup throws.
     */
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
