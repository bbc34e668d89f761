/*
 * Turns a per-item content-type function into a lookup by index, so index i yields
 * contentType(items[i]).
 */
package br.com.torvetix.ui.screens.admin

class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?, 
    private val items: List<Any?>
) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
