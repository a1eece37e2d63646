/*
 * Holds composable lambdas for a WeLoadMore sample that uses only default arguments.
 * loadMoreSpaceColumn renders loadMoreColumnContent inside a SpaceColumn, so the indicator is laid
 * out in that column.
 */
@file:Suppress("unused")

package com.dorrenex.chat.core.ui.components.loading

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.dorrenex.chat.basic.compose.widget.comm.SpaceColumn

object ComposableSingletonsLoadMore {
  internal val loadMoreColumnContent: @Composable ColumnScope.() -> Unit = {
    WeLoadMore()
  }


  internal val loadMoreSpaceColumn: @Composable () -> Unit = {
    SpaceColumn(content = loadMoreColumnContent)
  }

}
