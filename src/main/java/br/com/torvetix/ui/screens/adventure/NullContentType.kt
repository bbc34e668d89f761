package br.com.torvetix.ui.screens.adventure

/** contentType padrão do items — sempre null. */
object NullContentType : (Any?) -> Any? {
    /**
     * Every item gets the same null content type.
     */
    override operator fun invoke(item: Any?): Any? = null
}
