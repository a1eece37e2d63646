/*
 * Adapts a span function that takes an item into the index-based span lambda a lazy grid expects,
 * by looking the item up in the list.
 */
package com.dorrenex.chat.pages.mine.candy

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class MyCandyGridItemSpan(
    private val span: (LazyGridItemSpanScope, CandyUseItem) -> GridItemSpan,
    private val items: List<CandyUseItem>,
) : Function2<LazyGridItemSpanScope, Int, GridItemSpan> {
    /**
     * The span scope passes through unchanged; an index outside the list throws.
     */
    override fun invoke(
        itemSpanScope: LazyGridItemSpanScope,
        index: Int,
    ): GridItemSpan = span.invoke(itemSpanScope, items[index])
}
