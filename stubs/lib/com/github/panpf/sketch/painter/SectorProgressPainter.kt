// Stand-in for Sketch 4 (not served here): a pie-shaped progress indicator.
package com.github.panpf.sketch.painter

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * A filled circle with a ring and a sector that grows with [progress] (0..1; below 0 means
 * unknown). Hidden while unknown or once complete, as asked.
 */
class SectorProgressPainter(
    private val sizePx: Float,
    private val backgroundColor: Color,
    private val strokeColor: Color,
    private val progressColor: Color,
    private val strokeWidthPx: Float,
    val hiddenWhenIndeterminate: Boolean,
    val hiddenWhenCompleted: Boolean,
    val stepAnimationDuration: Int,
) : Painter() {
    /**
     * A new value shows at once; any easing comes from the progressIndicator modifier, unlike
     * Sketch's progress painters, which animate to each new value over stepAnimationDuration
     * themselves.
     */
    var progress by mutableFloatStateOf(-1f)

    override val intrinsicSize: Size get() = Size(sizePx, sizePx)

    override fun DrawScope.onDraw() {
        val p = progress
        if (p < 0f && hiddenWhenIndeterminate) return
        if (p >= 1f && hiddenWhenCompleted) return
        val radius = size.minDimension / 2
        val center = Offset(size.width / 2, size.height / 2)
        drawCircle(backgroundColor, radius, center)
        drawCircle(strokeColor, radius - strokeWidthPx / 2, center, style = Stroke(strokeWidthPx))
        if (p > 0f) {
            val inset = strokeWidthPx * 1.5f
            drawArc(
                color = progressColor,
                startAngle = -90f,
                sweepAngle = 360f * p.coerceAtMost(1f),
                useCenter = true,
                topLeft = Offset(center.x - radius + inset, center.y - radius + inset),
                size = Size((radius - inset) * 2, (radius - inset) * 2),
            )
        }
    }
}

@Composable
fun rememberSectorProgressPainter(
    size: Dp = 50.dp,
    backgroundColor: Color = Color.Black.copy(alpha = 0.44f),
    strokeColor: Color = Color.White,
    progressColor: Color = Color.White,
    strokeWidth: Dp = 1.dp,
    hiddenWhenIndeterminate: Boolean = false,
    hiddenWhenCompleted: Boolean = true,
    stepAnimationDuration: Int = 150,
): SectorProgressPainter {
    val density = LocalDensity.current
    return remember(size, backgroundColor, strokeColor, progressColor, strokeWidth, hiddenWhenIndeterminate, hiddenWhenCompleted, stepAnimationDuration) {
        with(density) {
            SectorProgressPainter(
                size.toPx(), backgroundColor, strokeColor, progressColor, strokeWidth.toPx(),
                hiddenWhenIndeterminate, hiddenWhenCompleted, stepAnimationDuration,
            )
        }
    }
}
