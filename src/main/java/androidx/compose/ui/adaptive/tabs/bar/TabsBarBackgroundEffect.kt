/*
 * Turns an optional BarBackgroundEffect into a chain of modifiers. Each part is added only when it
 * is non-null: first the gradient fill, then a rectangular shadow, then the border. A null effect
 * returns the receiver unchanged, and the order of the chain fixes the order in which the layers
 * wrap each other.
 */
package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.ui.Modifier
import androidx.compose.ui.adaptive.tabs.model.BarBackgroundEffect
import androidx.compose.ui.adaptive.tabs.model.BorderStyle
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.Stroke

fun Modifier.tabBarBackgroundEffect(effect: BarBackgroundEffect?): Modifier {
    if (effect == null) return this
    var m: Modifier = this
    val gradient = effect.gradient
    if (gradient != null) {
        m = m.background(gradient)
    }
    val shadow = effect.shadow
    if (shadow != null) {
        // blurRadius serves as the elevation, and the single effect color tints both the ambient
        // and the spot shadow.
        m = m.shadow(
            elevation = shadow.blurRadius,
            shape = RectangleShape,
            ambientColor = shadow.color,
            spotColor = shadow.color,
        )
    }
    val border = effect.border
    if (border != null) {
        // SOLID uses the standard border, while DASHED and DOTTED both draw the identical dashed
        // stroke.
        m = when (border.style) {
            BorderStyle.SOLID -> m.border(border.width, border.color)
            BorderStyle.DASHED, BorderStyle.DOTTED -> m.drawBehind {
                val w = border.width.toPx()
                // Dash and gap are each twice the stroke width; a 1.dp border at density 3 gives a
                // 3 px stroke with 6 px dashes and 6 px gaps.
                val intervals = 2f * w
                drawRect(
                    color = border.color,
                    style = Stroke(
                        width = w,
                        pathEffect = PathEffect.dashPathEffect(floatArrayOf(intervals, intervals), 0f),
                    ),
                )
            }
        }
    }
    return m
}
