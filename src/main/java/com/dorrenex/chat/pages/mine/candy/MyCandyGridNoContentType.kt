/*
 * Returns null for every item, so all items report the same content type.
 */
package com.dorrenex.chat.pages.mine.candy

internal object MyCandyGridNoContentType : Function1<CandyUseItem, Nothing?> {
    override fun invoke(item: CandyUseItem) = null
}
