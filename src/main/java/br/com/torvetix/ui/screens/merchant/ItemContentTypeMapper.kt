package br.com.torvetix.ui.screens.merchant

/**
 * Maps a list index to that item's content type; the index must be in range.
 */
private class ItemContentTypeMapper(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
