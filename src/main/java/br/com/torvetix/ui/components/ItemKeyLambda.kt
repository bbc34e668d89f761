/*
 * Maps a list index to the key computed for items[index].
 */
package br.com.torvetix.ui.components

class ItemKeyLambda(
    private val key: Function1<Any?, Any?>,
    private val items: List<Any?>,
) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? = key(items[index])
}
