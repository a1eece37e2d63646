/*
 * Provides a modifier that paints gradient bands over both ends of a tab strip after its content
 * is drawn. Items near either edge then appear to fade into the background color. When disabled,
 * the modifier returns the receiver untouched. An unspecified background color falls back to white
 * so that the gradient still has an opaque end.
 */
package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal fun Modifier.tabStripFadingEdge(
    enabled: Boolean,
    vertical: Boolean,
    backgroundColor: Color,
    fadeSize: Dp = 24.dp,
): Modifier {
    if (!enabled) return this
    val effectiveBackgroundColor = if (backgroundColor == Color.Unspecified) {
        Color.White
    } else {
        backgroundColor
    }
    return this.then(
        Modifier.drawWithContent {
            // Content is drawn first so the gradients sit on top of it. Drawing them earlier would
            // let the tabs cover the fade.
            drawContent()
            // The fade width is converted with the current density on every draw. At density 3,
            // the default 24.dp becomes 72px.
            val fadeSizePx = fadeSize.toPx()
            // The top band goes from opaque to transparent over fadeSizePx. The bottom band starts
            // at height minus fadeSizePx, so a 300px strip with a 72px fade has its bottom band
            // begin at y = 228.
            if (vertical) {
                drawRect(
                    brush = androidx.compose.ui.graphics.Brush.verticalGradient(
                        colors = listOf(effectiveBackgroundColor, Color.Transparent),
                        startY = 0f,
                        endY = fadeSizePx,
                    ),
                    topLeft = Offset.Zero,
                    size = Size(size.width, fadeSizePx),
                )
                drawRect(
                    brush = androidx.compose.ui.graphics.Brush.verticalGradient(
                        colors = listOf(Color.Transparent, effectiveBackgroundColor),
                        startY = size.height - fadeSizePx,
                        endY = size.height,
                    ),
                    topLeft = Offset(0f, size.height - fadeSizePx),
                    size = Size(size.width, fadeSizePx),
                )
            } else {
                // The horizontal case mirrors this along x. The start band runs from x = 0, and
                // the end band starts at width minus fadeSizePx and becomes opaque at the far
                // edge.
                drawRect(
                    brush = androidx.compose.ui.graphics.Brush.horizontalGradient(
                        colors = listOf(effectiveBackgroundColor, Color.Transparent),
                        startX = 0f,
                        endX = fadeSizePx,
                    ),
                    topLeft = Offset.Zero,
                    size = Size(fadeSizePx, size.height),
                )
                drawRect(
                    brush = androidx.compose.ui.graphics.Brush.horizontalGradient(
                        colors = listOf(Color.Transparent, effectiveBackgroundColor),
                        startX = size.width - fadeSizePx,
                        endX = size.width,
                    ),
                    topLeft = Offset(size.width - fadeSizePx, 0f),
                    size = Size(fadeSizePx, size.height),
                )
            }
        },
    )
}
