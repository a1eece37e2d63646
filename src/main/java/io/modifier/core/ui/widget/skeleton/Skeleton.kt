package io.modifier.core.ui.widget.skeleton

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.MotionDurationScale
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Shows [skeleton] while [isLoading], and the real [content] otherwise. */
@Composable
public fun SkeletonContent(
    isLoading: Boolean,
    skeleton: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    if (isLoading) skeleton() else content()
}

/**
 * A skeleton placeholder block — a [Spacer] painted with the skeleton [skeleton] effect. Size it
 * to mimic the content it stands in for. For a bar of text, prefer [SkeletonTextLine].
 */
@Composable
public fun SkeletonBlock(
    modifier: Modifier = Modifier,
    shape: Shape = MaterialTheme.shapes.medium,
    color: Color = skeletonColor(),
    shimmer: Boolean = true
) {
    Spacer(modifier = modifier.skeleton(shape = shape, color = color, shimmerEnabled = shimmer))
}

/** A circular skeleton placeholder of diameter [size] — for avatars, icons, dots. */
@Composable
public fun SkeletonCircle(
    modifier: Modifier = Modifier,
    size: Dp = 40.dp,
    color: Color = skeletonColor(),
    shimmer: Boolean = true
) {
    SkeletonBlock(modifier = modifier.size(size), shape = CircleShape, color = color, shimmer = shimmer)
}

/**
 * A skeleton text-line placeholder — a rounded [height]-tall bar at [widthFraction] of the
 * available width. Varying [widthFraction] across lines (`1f`, `0.6f`, `0.8f`) makes a stack read
 * like real paragraph text.
 */
@Composable
public fun SkeletonTextLine(
    modifier: Modifier = Modifier,
    widthFraction: Float = 1f,
    height: Dp = 16.dp,
    shape: Shape = MaterialTheme.shapes.small,
    color: Color = skeletonColor(),
    shimmer: Boolean = true
) {
    // Clamping means a fraction of 1.4f fills the width and -0.2f gives zero width.
    SkeletonBlock(
        modifier = modifier.fillMaxWidth(widthFraction.coerceIn(0f, 1f)).height(height),
        shape = shape,
        color = color,
        shimmer = shimmer
    )
}

/**
 * Paints the content area with a skeleton placeholder — a [shape]-clipped [color] fill with an
 * optional left-to-right shimmer sweep. Apply to a [androidx.compose.foundation.layout.Spacer] to
 * mimic the shape/size of the content it stands in for, or use [SkeletonBlock] / [SkeletonCircle] /
 * [SkeletonTextLine] directly. When [enabled] is false the node is a pure passthrough.
 *
 * The shimmer is clipped to [shape], so it never bleeds past a rounded corner, and it is left out
 * entirely when the [MotionDurationScale] of the composition has a scale factor of zero.
 */
public fun Modifier.skeleton(
    enabled: Boolean = true,
    shape: Shape? = null,
    color: Color? = null,
    shimmerEnabled: Boolean = true
): Modifier {
    // When disabled, the receiver is returned unchanged, with no clip, fill or composition.
    if (!enabled) return this
    return composed {
        val resolvedShape = shape ?: MaterialTheme.shapes.medium
        // The clip comes before the background so the fill takes the shape. The shimmer is chained
        // after both, so it is clipped too.
        val base = this.clip(resolvedShape).background(color ?: skeletonColor())
        // The scale is read from the composition's coroutine context. If no MotionDurationScale
        // element is present, it defaults to 1f, so the shimmer runs.
        val scale = rememberCoroutineScope().coroutineContext[MotionDurationScale]?.scaleFactor ?: 1f
        base.then(
            if (!shimmerEnabled || scale == 0f) {
                Modifier
            } else {
                // The transition is remembered only in this branch, so it exists only while the
                // shimmer is on. Turning the shimmer back on restarts it from 0.
                val progress by rememberInfiniteTransition(label = "Skeleton")
                    .animateFloat(
                        initialValue = 0f,
                        targetValue = 1f,
                        animationSpec = infiniteRepeatable(tween(durationMillis = 1200, easing = LinearEasing)),
                        label = "Skeleton shimmer"
                    )
                // The shimmer is drawn after the clip, so it never reaches outside [shape].
                val highlight = MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f)
                // The brush is rebuilt only when the size changes. progress is read only inside
                // onDrawBehind, so each animation frame redraws without recomposing.
                Modifier.drawWithCache {
                    val width = size.width
                    // The band is 65% of the width, and the gradient spans only the band, from 0
                    // to bandWidth in local coordinates. For a 200px area the band is 130px wide.
                    val bandWidth = width * 0.65f
                    val brush = Brush.linearGradient(
                        colors = listOf(Color.Transparent, highlight, Color.Transparent),
                        start = Offset.Zero,
                        end = Offset(bandWidth, 0f)
                    )
                    onDrawBehind {
                        // Sweeps the band from fully left of the area to fully right of it.
                        val drawOffset = (width + bandWidth) * progress - bandWidth
                        translate(left = drawOffset) {
                            // The brush is positioned in translated coordinates, so the gradient
                            // moves with the band. For a 200px area, progress 0 draws from -130 to
                            // 0 and progress 1 draws from 200 to 330, both fully outside the clip.
                            drawRect(brush = brush, size = size.copy(width = bandWidth))
                        }
                    }
                }
            }
        )
    }
}

/**
 * The skeleton fill tone: `onSurface` at 14% alpha on a dark background and 10% on a light one, so
 * the placeholder stays visible on both light and dark themes.
 */
@Composable
private fun skeletonColor(): Color =
    MaterialTheme.colorScheme.onSurface.copy(
        alpha = if (MaterialTheme.colorScheme.background.luminance() < 0.5f) 0.14f else 0.10f
    )
