/*
 * Renders one string inside a lazy grid item scope by passing it unchanged as ItemView's text.
 */
package com.dorrenex.chat.basic.compose.kmpPaging.preview

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

@Composable
private fun LazyGridItemScope.SampleLazyGridItem(item: String) {
    ItemView(text = item)
}
