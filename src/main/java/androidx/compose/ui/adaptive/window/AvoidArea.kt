package androidx.compose.ui.adaptive.window

/**
 * Represents a collection of safe areas within the window that should avoid obstructions.
 *
 * @property visible Indicates whether the avoid area is visible (true) or not (false).
 * @property topRect Rectangle representing the top avoid area.
 * @property leftRect Rectangle representing the left avoid area.
 * @property rightRect Rectangle representing the right avoid area.
 * @property bottomRect Rectangle representing the bottom avoid area.
 */
data class AvoidArea(
    val visible: Boolean = false,
    val topRect: AvoidRect = AvoidRect(),
    val leftRect: AvoidRect = AvoidRect(),
    val rightRect: AvoidRect = AvoidRect(),
    val bottomRect: AvoidRect = AvoidRect(),
) {
    companion object {
        /**
         * All defaults: not visible and every rect zero-sized at the origin. Equality is
         * structural, so any default-built AvoidArea equals Zero.
         */
        val Zero = AvoidArea()
    }
}
