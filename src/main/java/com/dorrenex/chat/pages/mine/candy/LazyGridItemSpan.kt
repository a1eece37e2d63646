/*
 * Adapts a span function that takes an item to the index-based form the grid calls, by looking up
 * the charge item at each index.
 */
package com.dorrenex.chat.pages.mine.candy

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class LazyGridItemSpan(
    private val span: (LazyGridItemSpanScope, Any) -> GridItemSpan,
    private val items: List<CandyChargeItem>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {

    override operator fun invoke(scope: LazyGridItemSpanScope, idx: Int): GridItemSpan {
        return span(scope, items[idx])
    }

}
