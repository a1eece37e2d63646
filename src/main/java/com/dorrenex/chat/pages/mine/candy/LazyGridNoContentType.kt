/*
 * A content-type function for the grid that returns null for every item.
 */
package com.dorrenex.chat.pages.mine.candy

internal object LazyGridNoContentType : (Any?) -> Nothing? {

    override fun invoke(p1: Any?): Nothing? = null
}
