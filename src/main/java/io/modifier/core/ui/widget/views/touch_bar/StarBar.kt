/*
 * Renders a row or column of star images as a rating input that can be dragged or tapped. StarBar
 * keeps a fractional progress in the range a whole number of stars covers and hands it to
 * BasicsProgressBar together with a drag callback. That callback rounds progress to a star count
 * and reports it through onStarValueChange. Star draws the images, and when enabled each image
 * reports its own 1-based position on a tap.
 */
package io.modifier.core.ui.widget.views.touch_bar

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

@Composable
fun StarBar(
    value: Int,
    onStarValueChange: (Int) -> Unit,
    starPainter: Painter,
    starSelectPainter: Painter,
    modifier: Modifier = Modifier,
    starCount: Int = 5,
    starSize: Dp = 16.dp,
    starSpacing: Dp = 3.dp,
    orientation: Orientation? = Orientation.Horizontal,
    enabled: Boolean = true,
    onFinished: (() -> Unit)? = null,
) {

    // Fraction of the whole bar taken by one star
    val singleStar = remember(starCount) { mutableStateOf(1f / starCount) }
    // The remembered callback below reads the newest value through this state, so it is not
    // rebuilt on every value change.
    val newValue = rememberUpdatedState(value)
    // Seeded from value once per starCount (value 3 of 5 stars gives 0.6), and again when value
    // changes to a star that progress does not round to (a tap or the parent); the drag callback
    // below writes it in between.
    val progress = remember(starCount) { mutableStateOf(newValue.value * singleStar.value) }
    // Progress is reset only when its rounded star count disagrees with value. With 5 stars and
    // value 3, a dragged progress of 0.58 gives 2.9, which rounds to 3, so the drag position is
    // kept.
    LaunchedEffect(value) {
        if ((progress.value / singleStar.value).roundToInt() != value) progress.value = value * singleStar.value
    }
    val onProgressChangeRate = remember(
        progress,
        singleStar,
        newValue,
        onStarValueChange
    ) {
        { newProgress: Float ->
            progress.value = newProgress
            // Progress is measured in stars and rounded. With 5 stars, a newProgress of 0.5
            // divides by 0.2 to give 2.5, and roundToInt rounds that to 3.
            val rate = progress.value / singleStar.value
            val newRate = rate.roundToInt()
            // A drag reports many progress changes, but the parent hears only when the rounded
            // star count changes.
            if (newRate != newValue.value) {
                onStarValueChange(newRate)
            }
        }
    }
    BasicsProgressBar(
        progress = progress.value,
        onProgressChange = onProgressChangeRate,
        modifier = modifier,
        orientation = orientation ?: Orientation.Vertical,
        enabled = enabled,
        onDragStopped = onFinished
    ) {
        // A null orientation is not Horizontal, so it takes the Column branch and matches the
        // Vertical passed above.
        if (orientation == Orientation.Horizontal) {
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                Star(
                    count = starCount,
                    value = value,
                    starSelectPainter = starSelectPainter,
                    starPainter = starPainter,
                    starSize = starSize,
                    starSpacing = starSpacing,
                    enabled = enabled,
                    onStarValueChange = onStarValueChange,
                    onFinished = onFinished
                )
            }
        } else {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                Star(
                    count = starCount,
                    value = value,
                    starSelectPainter = starSelectPainter,
                    starPainter = starPainter,
                    starSize = starSize,
                    starSpacing = starSpacing,
                    enabled = enabled,
                    onStarValueChange = onStarValueChange,
                    onFinished = onFinished
                )
            }
        }
    }
}

@Composable
private fun Star(
    count: Int,
    value: Int,
    starSelectPainter: Painter,
    starPainter: Painter,
    starSize: Dp,
    starSpacing: Dp,
    enabled: Boolean,
    onStarValueChange: (Int) -> Unit,
    onFinished: (() -> Unit)?,
) {

    // Each star and spacer is emitted straight into the caller's Row or Column.
    repeat(count) { index ->
        val painter = if (value > index) starSelectPainter else starPainter
        var modifier = Modifier
            .size(starSize)
        if (enabled) {
            val interactionSource = remember { MutableInteractionSource() }
            val onClick: () -> Unit = remember(onStarValueChange, index, onFinished) {
                {
                    // The index is 0-based, so tapping the first star reports 1.
                    onStarValueChange(index + 1)
                    // A tap counts as a finished change, like the end of a drag.
                    onFinished?.invoke()
                }
            }
            modifier = modifier.clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            )
        }
        Image(
            painter = painter,
            contentDescription = "star",
            modifier = modifier
        )
        // Gaps go only between stars, so count stars get count - 1 spacers.
        if (index < count - 1) {
            Spacer(Modifier.size(starSpacing))
        }
    }
}
