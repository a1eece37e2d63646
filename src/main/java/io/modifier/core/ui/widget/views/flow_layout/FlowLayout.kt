package io.modifier.core.ui.widget.views.flow_layout

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.FlowColumn
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Lays the children out in lines along [orientation], starting a new line when one is full, with
 * at most [maxLines] lines. [horizontal] and [vertical] align the children on their axes;
 * [horizontalSpace] and [verticalSpace] are the gaps between them.
 */
@Composable
fun FlowLayout(
    modifier: Modifier = Modifier,
    orientation: Orientation = Orientation.Horizontal,
    horizontal: Alignment.Horizontal = Alignment.Start,
    vertical: Alignment.Vertical = Alignment.Top,
    horizontalSpace: Dp = 0.dp,
    verticalSpace: Dp = 0.dp,
    maxLines: Int = Int.MAX_VALUE,
    content: @Composable () -> Unit,
) {
    val horizontalArrangement = Arrangement.spacedBy(horizontalSpace, horizontal)
    val verticalArrangement = Arrangement.spacedBy(verticalSpace, vertical)
    if (orientation == Orientation.Horizontal) {
        FlowRow(modifier, horizontalArrangement, verticalArrangement, maxLines = maxLines) { content() }
    } else {
        FlowColumn(modifier, verticalArrangement, horizontalArrangement, maxLines = maxLines) { content() }
    }
}
