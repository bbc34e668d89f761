/*
 * Turns a per-item key function into a lookup by index, returning key(items[index]).
 */
package br.com.torvetix.ui.screens.admin

class ItemKeyAt(
    private val key: (Any?) -> Any?, 
    private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return key(items[index])
    }
}
