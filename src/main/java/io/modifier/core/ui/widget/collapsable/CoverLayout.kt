/*
 * Stacks a header over a bottom area and moves the bottom area up as the header collapses. Drags
 * on the bottom area reach the header state through CollapsableScrollConnection. Each measure pass
 * reads that state and places the bottom area just under the header's current height.
 */
package io.modifier.core.ui.widget.collapsable

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * 可折叠头部封面布局
 *
 * @param topContent 头部封面内容
 * @param bottomContent 底部内容
 * @param isChildScrolled 底部内容是否已经滚动
 * @param layoutState 折叠状态
 */
@Composable
fun CoverLayout(
  topContent: @Composable BoxScope.() -> Unit,
  bottomContent: @Composable BoxScope.() -> Unit,
  isChildScrolled: State<Boolean> = mutableStateOf(false),
  layoutState: CollapsableLayoutState = rememberCollapsableLayoutState(),
) {
  // Keyed so the connection follows the current isChildScrolled and layoutState.
  val scrollConnection = remember(isChildScrolled, layoutState) {
    CollapsableScrollConnection(isChildScrolled, layoutState)
  }
  val measurePolicy = remember(layoutState) {
    object : MeasurePolicy {
      override fun MeasureScope.measure(measurables: List<Measurable>, constraints: Constraints): MeasureResult {
        // Child 0 is the header box. It is measured with the full constraints, so it keeps its
        // natural height even while collapsed.
        val topPlaceable = measurables[0].measure(constraints)
        // -1 marks a height that has not been recorded yet, so only the first measurement records
        // it here.
        if (layoutState.maxTopHeightPx == -1) {
          layoutState.updateMaxTopHeight(topPlaceable.height)
        }
        val topHeight = layoutState.calcTopHeight()
        // The bottom box gets the space left below the header, and minHeight is capped at that
        // space. For example, min 1000, max 1000 and topHeight 300 give 700..700.
        val tabPlaceable =
          measurables[1].measure(constraints = constraints.copy(minHeight = minOf(constraints.minHeight, constraints.maxHeight - topHeight), maxHeight = constraints.maxHeight - topHeight))
        return layout(constraints.maxWidth, constraints.maxHeight) {
          // The header is placed first, so the bottom box draws over any part of it below
          // topHeight.
          topPlaceable.placeRelative(0, 0)
          tabPlaceable.placeRelative(0, topHeight)
        }
      }
    }
  }
  // Because the bottom box is scrollable, drags on it emit nested scroll deltas to this connection
  // even when bottomContent does not scroll.
  Layout(modifier = Modifier.nestedScroll(scrollConnection), measurePolicy = measurePolicy,
    content = {
      Box(
        content = topContent
      )
      Box(
        modifier = Modifier
          .fillMaxSize()
          .scrollable(
            state = rememberScrollState(),
            orientation = Orientation.Vertical
          ),
        content = bottomContent
      )
    }
  )
}
