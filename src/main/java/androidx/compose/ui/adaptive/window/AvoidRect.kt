package androidx.compose.ui.adaptive.window

/**
 * Data class representing a rectangular area to avoid within the window.
 *
 * @property left Left coordinate of the rectangle in pixels.
 * @property top Top coordinate of the rectangle in pixels.
 * @property width Width of the rectangle in pixels.
 * @property height Height of the rectangle in pixels.
 */
data class AvoidRect(
    val left: Int = 0,
    val top: Int = 0,
    val width: Int = 0,
    val height: Int = 0,
)
