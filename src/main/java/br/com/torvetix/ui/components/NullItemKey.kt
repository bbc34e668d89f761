package br.com.torvetix.ui.components

// Devolve sempre null, qualquer que seja o item.
object NullItemKey : Function1<Any?, Nothing?> {
    /**
     * A null key makes a lazy list key items by position.
     */
    override fun invoke(it: Any?): Nothing? = null
}
