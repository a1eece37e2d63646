/*
 * Lets callers swap how a text field's background is drawn. The single-method interface takes a
 * modifier and returns it with a fill added, and the companion builds such instances from a shape
 * and a color.
 */
package io.modifier.core.ui.widget.views.text_field

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp

import io.modifier.core.ui.widget.views.util.colorF5

fun interface BackgroundComposeWithTextField {
    @Composable
    fun setBackground(modifier: Modifier): Modifier

    companion object {
        /**
         * Appends the fill after whatever the given modifier already holds, so those earlier
         * modifiers are kept.
         */
        fun createBackgroundCompose(shape: Shape, color: Color): BackgroundComposeWithTextField =
            BackgroundComposeWithTextField { modifier ->
                modifier.background(
                    color = color,
                    shape = shape
                )
            }

        /**
         * Shared fallback instance with 8 dp rounded corners filled with colorF5.
         */
        val DEFAULT: BackgroundComposeWithTextField = createBackgroundCompose(
            shape = RoundedCornerShape(8.dp),
            color = colorF5
        )

    }
}
