/*
 * A Compose progress bar driven by scroll gestures: a layout modifier records the content's length
 * along the chosen axis, and a ScrollableState turns each drag delta into a fraction of that
 * length added to the current progress, reporting the result through onProgressChange. The
 * component keeps no progress of its own, so the caller must pass the new value back in as
 * progress. An optional callback runs when a drag stops or is cancelled.
 */
package io.modifier.core.ui.widget.views.touch_bar

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.interaction.DragInteraction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Constraints
import io.modifier.core.ui.widget.views.util.DragInteractionSource
import io.modifier.core.ui.widget.midOf
import io.modifier.core.ui.widget.views.util.rememberMutableStateOf

@Composable
public fun BasicsProgressBar(
    progress: Float,
    onProgressChange: (Float) -> Unit,
    modifier: Modifier = Modifier,
    orientation: Orientation = Orientation.Horizontal,
    enabled: Boolean = true,
    onDragStopped: (() -> Unit)? = null,
    content: @Composable BoxScope.() -> Unit,
) {
    val sizeState = rememberMutableStateOf(0)
    var size by sizeState
    // Read through state so the scroll lambda, which is not rebuilt on each progress change, still
    // adds deltas to the latest value.
    val currentProgress by rememberUpdatedState(progress)
    val scrollState = remember(onProgressChange, size) {
        // Example: width 200 px, progress 0.5 and a 20 px drag give 0.5 + 20 / 200 = 0.6 before
        // midOf is applied with 0f and 1f.
        ScrollableState { delta ->
            onProgressChange(
                midOf(0f, currentProgress + delta / size, 1f)
            )
            // Returning the whole delta marks all of it as consumed, so none is left for enclosing
            // scrollables.
            delta
        }
    }
    // Records the measured length along the scroll axis so drag deltas can be turned into progress.
    val measure = remember(sizeState, orientation) {
        { measureScope: MeasureScope, measurable: Measurable, constraints: Constraints ->
            val placeable: Placeable = measurable.measure(constraints)
            size = when (orientation) {
                Orientation.Horizontal -> placeable.width
                Orientation.Vertical -> placeable.height
            }
            // Keeps the child's size and places it at the origin, so this modifier only observes
            // the measurement.
            measureScope.layout(placeable.width, placeable.height) {
                placeable.placeRelative(0, 0)
            }
        }
    }

    Box(
        modifier = modifier
            .layout(measure)
            .scrollable(
                state = scrollState,
                orientation = orientation,
                enabled = enabled,
                interactionSource = remember(onDragStopped) {
                    // Null when no stop callback is given; otherwise only Stop and Cancel drag
                    // interactions invoke it.
                    onDragStopped?.let { onStopTracking ->
                        DragInteractionSource { source ->
                            when (source) {
                                is DragInteraction.Stop,
                                is DragInteraction.Cancel,
                                -> onStopTracking.invoke()

                                else -> Unit
                            }
                        }
                    }
                },
            ),
        content = content,
    )
}
