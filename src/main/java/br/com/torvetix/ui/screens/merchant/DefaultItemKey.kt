package br.com.torvetix.ui.screens.merchant

/**
 * Key function that returns null for every item, whatever its type.
 */
private object DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
