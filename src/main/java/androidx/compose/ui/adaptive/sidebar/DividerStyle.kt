package androidx.compose.ui.adaptive.sidebar

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Style configuration for the resizable divider between side bar and content.
 *
 * @property strokeWidth Width of the divider line (must be >= 0)
 * @property color Color of the divider line
 * @property startMargin Margin at the start of the divider line (must be >= 0)
 * @property endMargin Margin at the end of the divider line (must be >= 0)
 * @property touchSlop Touch target extension around the divider (must be >= 0)
 */
data class DividerStyle(
    val strokeWidth: Dp = 1.dp,
    val color: Color = Color.Black.copy(alpha = 0.03f),
    val startMargin: Dp = 0.dp,
    val endMargin: Dp = 0.dp,
    val touchSlop: Dp = 8.dp
) {
    /**
     * Checked on every construction, including copy(), so a negative Dp throws
     * IllegalArgumentException instead of producing a style with a negative stroke, margin or
     * touch extension.
     */
    init {
        require(strokeWidth >= 0.dp) { "strokeWidth must be >= 0.dp, was $strokeWidth" }
        require(startMargin >= 0.dp) { "startMargin must be >= 0.dp, was $startMargin" }
        require(endMargin >= 0.dp) { "endMargin must be >= 0.dp, was $endMargin" }
        require(touchSlop >= 0.dp) { "touchSlop must be >= 0.dp, was $touchSlop" }
    }
}
