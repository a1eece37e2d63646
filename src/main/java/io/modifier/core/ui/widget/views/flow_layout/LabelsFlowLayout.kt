package io.modifier.core.ui.widget.views.flow_layout

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import io.modifier.core.ui.widget.views.util.SelectMode

/**
 * 标签视图
 *
 * Implementation of [FlowLayout] that provides content for an override [LabelsFlowLayoutScope].
 * [LabelsFlowLayoutScope.isSelect] use to listen the select state of current item, see [FlowLayout]
 * for details on custom layout
 *
 * @param count number of child views
 * @param state use want to custom data state, you can use [rememberLabelsFlowLayoutState] to get
 * @param mode select mode
 * @param orientation layout direction, [Orientation.Horizontal] for horizontal, [Orientation.Vertical] for vertical
 * @param horizontal Alignment of the subject to the horizontal axis when orientation is horizontal, otherwise for layout
 * @param vertical Alignment of the subject to the vertical axis when orientation is vertical, otherwise for layout
 * @param horizontalSpace horizontal gap
 * @param verticalSpace vertical gap
 * @param maxLines maximum number of lines
 */
@Composable
fun LabelsFlowLayout(
    count: Int,
    modifier: Modifier = Modifier,
    mode: SelectMode = SelectMode.Radio,
    state: LabelsFlowLayoutState = rememberLabelsFlowLayoutState(count, mode),
    orientation: Orientation = Orientation.Horizontal,
    horizontal: Alignment.Horizontal = Alignment.Start,
    vertical: Alignment.Vertical = Alignment.Top,
    horizontalSpace: Dp = 0.dp,
    verticalSpace: Dp = 0.dp,
    maxLines: Int = Int.MAX_VALUE,
    content: @Composable LabelsFlowLayoutScope.() -> Unit
) {
    // one scope per child, rebuilt only when the count or the state changes
    val scopes = remember(count, state) {
        // Indices run 0 until count, so a passed-in state needs at least count entries, or reading
        // isSelect throws. A count of 0 emits no items.
        Array(count) {
            LabelsFlowLayoutScope(
                state = state,
                index = it
            )
        }
    }
    FlowLayout(
        modifier = modifier,
        orientation = orientation,
        horizontal = horizontal,
        vertical = vertical,
        horizontalSpace = horizontalSpace,
        verticalSpace = verticalSpace,
        maxLines = maxLines
    ) {
        // The same content lambda runs once per scope, in index order. Items tell themselves apart
        // only by the receiver's index.
        for (scope in scopes) {
            scope.content()
        }
    }
}
