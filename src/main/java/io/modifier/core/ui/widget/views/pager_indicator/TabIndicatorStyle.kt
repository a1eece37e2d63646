package io.modifier.core.ui.widget.views.pager_indicator

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * How the per-tab selection indicator paints inside the bounds it is given.
 */
sealed interface TabIndicatorStyle {

    /** Filled shape behind the active tab, shrunk by [insetX] and [insetY]. */
    data class Pill(
        val color: Color,
        /** Defaults to fully rounded (`50` percent) corners. */
        val shape : Shape = RoundedCornerShape(percent = 50),
        val insetX: Dp = 0.dp,
        val insetY: Dp = 0.dp,
    ) : TabIndicatorStyle

    /** Horizontal line along the bottom of the active tab, shrunk by [insetX] on each side. */
    data class Underline(
        val color    : Color,
        val thickness: Dp = 2.dp,
        val insetX   : Dp = 0.dp,
    ) : TabIndicatorStyle
}
