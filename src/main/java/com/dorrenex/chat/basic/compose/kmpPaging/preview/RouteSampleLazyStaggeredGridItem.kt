/*
 * Renders one string inside a lazy staggered grid item scope by passing it unchanged as ItemView's
 * text.
 */
package com.dorrenex.chat.basic.compose.kmpPaging.preview

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable

@Composable
private fun LazyStaggeredGridItemScope.SampleLazyStaggeredGridItem(item: String) {
    ItemView(text = item)
}
