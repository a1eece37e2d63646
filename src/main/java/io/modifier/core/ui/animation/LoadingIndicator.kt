/*
 * Draws a 24dp indeterminate loading spinner: a faint full ring, with a 245-degree arc on top
 * whose start angle turns a full circle every 900ms. The infinite transition supplies the phase,
 * and the Canvas lays out all geometry on a 24-unit grid scaled to the size actually drawn.
 */
package io.modifier.core.ui.animation

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp

/**
 * 加载动画器
 */
@Composable
fun LoadingIndicator(
    modifier: Modifier = Modifier,
    color: Color = MaterialTheme.colorScheme.onSurfaceVariant
) {
    val transition = rememberInfiniteTransition(
        label = "LoadingIndicator"
    )
    val phase by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(900, easing = LinearEasing)
        ),
        label = "phase"
    )

    Canvas(
        modifier = modifier
            .size(24.dp)
            .progressSemantics()
    ) {
        // One unit is a 24th of the smaller side. At 48px, the radius is 20px and the stroke 4px,
        // so the stroke's outer edge reaches 22px and stays inside the 24px half-size.
        val unit = size.minDimension / 24f
        val radius = 10f * unit
        val strokeWidth = 2f * unit
        val stroke = Stroke(
            width = strokeWidth,
            cap = StrokeCap.Round
        )

        // The ring keeps the caller's alpha scaled to 15%, so an opaque color gives alpha 0.15.
        val ringColor = color.copy(alpha = color.alpha * 0.15f)
        drawCircle(
            color = ringColor,
            radius = radius,
            style = stroke
        )

        // Compose measures angles clockwise from 3 o'clock, so the -90 offset starts the arc at 12
        // o'clock when the phase is 0; a phase of 0.25 puts the start at 0 degrees.
        val start = (phase * 360f) - 90f
        val sweep = 245f
        val topLeft = center - Offset(radius, radius)
        drawArc(
            color = color,
            startAngle = start,
            sweepAngle = sweep,
            useCenter = false,
            topLeft = topLeft,
            size = Size(radius * 2, radius * 2),
            style = stroke
        )
    }
}
