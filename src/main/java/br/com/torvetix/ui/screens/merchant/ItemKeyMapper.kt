package br.com.torvetix.ui.screens.merchant

/**
 * Maps a list index to that item's key; the index must be in range.
 */
private class ItemKeyMapper(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
}
