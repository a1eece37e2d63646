package io.modifier.core.ui.widget

import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class LoadingIndicatorTypes {
    Pulsing, Flashing, Bouncing
}

/**
 * Creates a animated three-dots loading indicator.
 *
 * @param types The type of a loading indicator to use.
 * @param dotSize Size of each dot.
 * @param color Color of each dot
 */
@Composable
fun LoadingIndicator(
    types: LoadingIndicatorTypes = LoadingIndicatorTypes.Pulsing,
    dotSize: Dp = 12.dp,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified
) {
    // Remember a single InfiniteTransition and pass this to all three
    // dots for animation optimization.
    val transition = rememberInfiniteTransition()

    // Minimum width is three dots plus two half-dot gaps, i.e. four dot sizes: 12.dp gives 36 + 12
    // = 48.dp. SpaceBetween spreads the dots across any extra width. The 10.dp top padding matches
    // the bounceHeight of 10f passed to BouncingDot below. Change both together, or raised dots
    // draw above the row's own bounds.
    val dotModifier = modifier.widthIn(min = dotSize * 3 + (dotSize / 2) * 2).let { m ->
        if (types == LoadingIndicatorTypes.Bouncing) {
            // Provide some space for bouncing animation
            m.padding(top = 10.dp)
        } else m
    }
    // Color.Unspecified marks "not given", so the dots follow the surrounding content color read
    // at composition.
    val dotColor = if (color != Color.Unspecified) {
        color
    } else {
        LocalContentColor.current
    }
    Row(
        modifier = dotModifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // One cycle lasts duration + delay = 999 ms: 333 ms of motion, then 666 ms of rest. offset
        // is 166 (integer division), so the dots start at 0, 166 and 332 ms. Each one peaks about
        // when the one before it finishes.
        val duration = 333
        val delay = 333 * 2
        val offset = duration / 2
        repeat(3) {
            when (types) {
                LoadingIndicatorTypes.Pulsing -> PulsingDot(
                    dotSize,
                    dotColor,
                    duration,
                    delay,
                    offset * it,
                    transition
                )
                LoadingIndicatorTypes.Flashing -> FlashingDot(
                    dotSize,
                    dotColor,
                    duration,
                    delay,
                    offset * it,
                    transition
                )
                LoadingIndicatorTypes.Bouncing -> BouncingDot(
                    dotSize,
                    dotColor,
                    10f,
                    duration,
                    delay,
                    offset * it,
                    transition
                )
            }
        }
    }
}

/**
 * A circle shape.
 *
 * @param modifier Modifier to be applied to the Dot.
 * @param color Color of the Dot.
 */
@Composable
fun Dot(
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current
) {
    // A Spacer has no size of its own, so the modifier must give one. The background with
    // CircleShape paints that box as a circle.
    Spacer(
        modifier = modifier.background(
            color = color,
            shape = CircleShape
        )
    )
}

//region <Helper Functions>
/**
 * Animates from [initialValue] to [targetValue] and back over [durationMillis],
 * then holds [initialValue] for [delayMillis].
 *
 * @param transition The [InfiniteTransition] to which this animation belongs.
 * @param initialValue The [Float] value the animation starts from.
 * @param targetValue The [Float] value reached halfway through the animation.
 * @param durationMillis The duration of the animation in milliseconds.
 * @param delayMillis Pause between animation cycles, in milliseconds.
 * @param startOffsetMillis A millisecond offset into the animation.
 */
@Composable
private fun dotAnimator(
    transition: InfiniteTransition,
    initialValue: Float = 0f,
    targetValue: Float = 1f,
    durationMillis: Int = 333,
    delayMillis: Int = 0,
    startOffsetMillis: Int = 0,
): State<Float> = transition.animateFloat(
    initialValue = initialValue,
    targetValue = initialValue,
    animationSpec = infiniteRepeatable(
        animation = remember(delayMillis + durationMillis, initialValue, targetValue, durationMillis) {
            // The animateFloat target is initialValue, not targetValue. The keyframes alone carry
            // the peak, and ending each cycle where it began makes the rest and the restart
            // seamless.
            keyframes {
                // The keyframe span includes the delay, so the pause is the tail of every cycle,
                // not only a gap before the first run.
                this.durationMillis = delayMillis + durationMillis
                initialValue at 0 with LinearOutSlowInEasing
                // The peak lands at half the active time: 333 / 2 = 166 ms.
                targetValue at durationMillis / 2 with FastOutLinearInEasing
                // From here to the end of the span the value stays at initialValue, because the
                // spec's end value is initialValue too.
                initialValue at durationMillis
            }
        },
        // Delays the first run so the dots are staggered.
        initialStartOffset = StartOffset(startOffsetMillis),
    ),
    label = ""
)
//endregion

//region <Dot Types>
/**
 * Animates a Dot slowly increasing and decreasing in size and opacity.
 *
 * @param dotSize Size of each dot.
 * @param color Color of the dot.
 * @param durationMillis The duration of the animation in milliseconds.
 * @param delayMillis Pause between animation cycles, in milliseconds.
 * @param startOffsetMillis A millisecond offset into the animation.
 * @param transition The [InfiniteTransition] to which this animation belongs.
 */
@Composable
fun PulsingDot(
    dotSize: Dp = 12.dp,
    color: Color = LocalContentColor.current,
    durationMillis: Int = 300,
    delayMillis: Int = 0,
    startOffsetMillis: Int = 0,
    transition: InfiniteTransition = rememberInfiniteTransition(),
) {
    // Scale returns to 0, so the dot is fully hidden during the rest between pulses.
    val scale by dotAnimator(
        transition = transition,
        durationMillis = durationMillis,
        delayMillis = delayMillis,
        startOffsetMillis = startOffsetMillis
    )
    // Alpha shares scale's timing, so both peak together. It never falls below 0.25.
    val alpha by dotAnimator(
        transition = transition,
        initialValue = 0.25f,
        targetValue = 1f,
        durationMillis = durationMillis,
        delayMillis = delayMillis,
        startOffsetMillis = startOffsetMillis
    )

    Dot(
        modifier = Modifier
            .size(dotSize)
            // This scale will grow the dot from 0% to 100%
            .scale(scale = scale),
        color = color.copy(alpha = alpha)
    )
}

/**
 * Animates a Dot slowly increasing and decreasing in opacity.
 *
 * @param dotSize Size of each dot.
 * @param color Color of the dot.
 * @param durationMillis The duration of the animation in milliseconds.
 * @param delayMillis Pause between animation cycles, in milliseconds.
 * @param startOffsetMillis A millisecond offset into the animation.
 * @param transition The [InfiniteTransition] to which this animation belongs.
 */
@Composable
fun FlashingDot(
    dotSize: Dp = 12.dp,
    color: Color = LocalContentColor.current,
    durationMillis: Int = 300,
    delayMillis: Int = 0,
    startOffsetMillis: Int = 0,
    transition: InfiniteTransition = rememberInfiniteTransition()
) {
    // The size stays fixed. The dot rests at 25% opacity rather than vanishing.
    val alpha by dotAnimator(
        transition = transition,
        initialValue = 0.25f,
        targetValue = 1f,
        durationMillis = durationMillis,
        delayMillis = delayMillis,
        startOffsetMillis = startOffsetMillis
    )

    Dot(
        modifier = Modifier.size(dotSize),
        color = color.copy(alpha = alpha)
    )
}


/**
 * Animates a Dot jumping around like a bad kitten.
 *
 * @param dotSize Size of each dot.
 * @param color Color of the dot.
 * @param bounceHeight Vertical bouncing boundaries.
 * @param durationMillis The duration of the animation in milliseconds.
 * @param delayMillis Pause between animation cycles, in milliseconds.
 * @param startOffsetMillis A millisecond offset into the animation.
 * @param transition The [InfiniteTransition] to which this animation belongs.
 */
@Composable
fun BouncingDot(
    dotSize: Dp = 12.dp,
    color: Color = LocalContentColor.current,
    bounceHeight: Float = 10f,
    durationMillis: Int = 300,
    delayMillis: Int = 0,
    startOffsetMillis: Int = 0,
    transition: InfiniteTransition = rememberInfiniteTransition()
) {
    // The value is read as dp and negated below, so a positive height lifts the dot. offset does
    // not affect layout, so the room above must come from the parent, as the top padding in
    // LoadingIndicator provides.
    val bounceOffset by dotAnimator(
        transition = transition,
        initialValue = 0f,
        targetValue = bounceHeight,
        durationMillis = durationMillis,
        delayMillis = delayMillis,
        startOffsetMillis = startOffsetMillis
    )

    Dot(
        modifier = Modifier
            .size(dotSize)
            .offset(y = -bounceOffset.dp),
        color = color
    )
}
//endregion

//region <Previews>
@PreviewLightDark
@Composable
fun PulsingPreview() {
    MaterialTheme {
        LoadingIndicator(types = LoadingIndicatorTypes.Pulsing)
    }
}

@PreviewLightDark
@Composable
fun FlashingPreview() {
    MaterialTheme {
        LoadingIndicator(types = LoadingIndicatorTypes.Flashing)
    }
}

@PreviewLightDark
@Composable
fun BouncingPreview() {
    MaterialTheme {
        LoadingIndicator(types = LoadingIndicatorTypes.Bouncing)
    }
}
//endregion
