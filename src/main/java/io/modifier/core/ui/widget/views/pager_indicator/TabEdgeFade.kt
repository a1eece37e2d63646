package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlin.ranges.coerceAtMost

/**
 * Fades the leading/trailing edge of an overflowing tab row that still has content in that
 * direction.
 *
 * Drawn at a concrete distance (not a fraction of the row's width) so the gradient has the same
 * width regardless of how wide the overall row is. Capped at 50% of the row so the two edge
 * fades can never overlap on a very narrow row.
 */
internal fun Modifier.tabEdgeFade(rowState: LazyListState): Modifier = this
    .graphicsLayer {
        // Only pay for an offscreen compositing layer + DstIn fade on a row that actually
        // overflows; a row that fits stays a passthrough.
        compositingStrategy = if (rowState.canScrollBackward || rowState.canScrollForward) {
            // DstIn needs its own layer so the fade erases only this row's pixels, not whatever is
            // drawn behind it.
            CompositingStrategy.Offscreen
        } else {
            CompositingStrategy.Auto
        }
    }
    .drawWithCache {
        // Reading scroll state inside the cache block rebuilds the brush when either flag flips.
        val canScrollBackward = rowState.canScrollBackward
        val canScrollForward = rowState.canScrollForward
        // A zero width would divide by zero when computing fadeWidth.
        if (!canScrollBackward && !canScrollForward || size.width == 0f) {
            onDrawWithContent { drawContent() }
        } else {
            val isRtl = layoutDirection == LayoutDirection.Rtl
            // The gradient runs left to right, while backward and forward follow the start edge,
            // which is on the right in RTL.
            val hasPrior = if (isRtl) canScrollForward else canScrollBackward
            val hasNext = if (isRtl) canScrollBackward else canScrollForward
            // For example, 24dp at density 3 is 72px, giving 0.1 on a 720px row; on a 100px row it
            // is capped at 0.5.
            val fadeWidth = (24.dp.toPx() / size.width).coerceAtMost(
                0.5f,
            )
            // Transparent at each edge that has content to scroll to, fully opaque from
            // fadeWidth inward. The DstIn blend keeps the row's content where the brush is
            // opaque and erases it through the fade zones.
            val alphaFadeBrush = Brush.horizontalGradient(
                0f to if (hasPrior) Color.Transparent else Color.Black,
                fadeWidth to Color.Black,
                1f - fadeWidth to Color.Black,
                1f to if (hasNext) Color.Transparent else Color.Black,
            )
            onDrawWithContent {
                drawContent()
                drawRect(
                    brush = alphaFadeBrush,
                    blendMode = BlendMode.DstIn,
                )
            }
        }
    }
