/*
 * Draws a Material Icon from a painter, rotated by an angle. While spinning, an infinite
 * transition moves the angle from 0 to 360 degrees, linearly over 1000 ms, and then starts again.
 * Otherwise the angle stays at 0.
 */
package io.modifier.core.ui.animation

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.Dp

/**
 * [painter] as a loading icon of [size], tinted with [color] (unspecified keeps its colours), that
 * turns once a second while [spinning].
 */
@Composable
fun WeLoading(
    painter: Painter,
    size: Dp,
    color: Color,
    spinning: Boolean,
    contentDescription: String?,
) {
    // The transition exists only inside the spinning branch. Switching spinning on adds it to the
    // composition and switching it off removes it, so each new spin starts from 0 degrees.
    val angle = if (spinning) {
        rememberInfiniteTransition(label = "WeLoading").animateFloat(
            initialValue = 0f,
            targetValue = 360f,
            animationSpec = infiniteRepeatable(tween(1000, easing = LinearEasing), RepeatMode.Restart),
            label = "WeLoading",
        ).value
    } else {
        0f
    }
    // The rotation is applied after size, so the icon turns inside its sized box.
    Icon(
        painter = painter,
        contentDescription = contentDescription,
        modifier = Modifier.size(size).rotate(angle),
        tint = color,
    )
}
