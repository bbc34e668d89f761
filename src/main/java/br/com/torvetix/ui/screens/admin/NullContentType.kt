/*
 * A content-type function that ignores its argument and always returns null.
 */
package br.com.torvetix.ui.screens.admin

object NullContentType : (Any?) -> Nothing? {
    override operator fun invoke(obj: Any?): Nothing? {
        return null
    }
}
