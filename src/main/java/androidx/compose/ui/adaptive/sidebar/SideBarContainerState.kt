package androidx.compose.ui.adaptive.sidebar

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue
import androidx.compose.ui.adaptive.sidebar.internal.utils.WidthConstraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * State holder for side bar container component.
 *
 * @param initialShowSideBar Whether to show the side bar initially
 * @param sideBarWidth Initial width of the side bar
 * @param minSideBarWidth Minimum width of the side bar
 * @param maxSideBarWidth Maximum width of the side bar
 * @param minContentWidth Minimum width of the content area
 * @param autoHide Whether to automatically hide side bar when content area is too narrow.
 *                 Defaults to true.
 */
class SideBarContainerState(
    initialShowSideBar: Boolean = true,
    sideBarWidth: Dp = 240.dp,
    minSideBarWidth: Dp = 240.dp,
    maxSideBarWidth: Dp = 280.dp,
    minContentWidth: Dp = 360.dp,
    val autoHide: Boolean = true,
) {

    /**
     * Current visibility state of the side bar.
     */
    var showSideBar: Boolean by mutableStateOf(initialShowSideBar)
        /**
         * Changed only through setSideBarVisible and toggleSideBar.
         */
        private set

    /**
     * Current width of the side bar.
     */
    var currentSideBarWidth: Dp by mutableStateOf(
        sideBarWidth.takeIf { it >= 0.dp } ?: 240.dp
    )
        /**
         * Negative widths fall back to the defaults here and in the properties below. For example,
         * sideBarWidth = -10.dp starts at 240.dp. The initial width is not clamped to the min/max
         * range.
         */
        private set

    /**
     * Minimum width of the side bar.
     */
    val minSideBarWidth: Dp = minSideBarWidth
        .takeIf { it >= 0.dp } ?: 240.dp

    /**
     * Maximum width of the side bar, never below [minSideBarWidth].
     */
    val maxSideBarWidth: Dp = (maxSideBarWidth
        .takeIf { it >= 0.dp } ?: 280.dp)
        .coerceAtLeast(this.minSideBarWidth)

    /**
     * Minimum width of the content area.
     */
    val minContentWidth: Dp = minContentWidth
        .takeIf { it >= 0.dp } ?: 360.dp

    /**
     * Whether the side bar is currently being dragged.
     */
    var isDragging: Boolean by mutableStateOf(false)
        internal set

    /**
     * Update side bar width during drag operation.
     * This method directly updates the width without constraints.
     */
    internal fun updateSideBarWidthDuringDrag(width: Dp) {
        // Bypasses [minSideBarWidth] and [maxSideBarWidth], so the width may sit outside that
        // range until updateSideBarWidth is called.
        currentSideBarWidth = width
    }

    /**
     * Start dragging the side bar.
     * This should be called when user starts dragging the divider.
     */
    internal fun startDragging() {
        isDragging = true
    }

    /**
     * Stop dragging the side bar.
     * This should be called when user releases the divider.
     */
    internal fun stopDragging() {
        isDragging = false
    }

    /**
     * Set the side bar visibility state directly.
     *
     * @param visible True to show the side bar, false to hide it
     */
    fun setSideBarVisible(visible: Boolean) {
        showSideBar = visible
    }

    /**
     * Update the side bar width.
     *
     * The width will be constrained between [minSideBarWidth] and [maxSideBarWidth].
     *
     * @param width The desired width (will be constrained to valid range)
     * @return The actual width that was set (after constraint)
     */
    fun updateSideBarWidth(width: Dp): Dp {
        currentSideBarWidth = WidthConstraints.constrain(
            width = width,
            minWidth = minSideBarWidth,
            maxWidth = maxSideBarWidth
        )
        // Returns the stored value, so callers get the result after constraint rather than the
        // requested width.
        return currentSideBarWidth
    }

    /**
     * Toggle side bar visibility.
     *
     * If the side bar is currently visible, it will be hidden.
     * If the side bar is currently hidden, it will be shown.
     */
    fun toggleSideBar() {
        showSideBar = !showSideBar
    }

    /**
     * List order in save must match the indices read in restore. Dp values are stored as raw
     * Float. isDragging is not saved, so a restored state starts with it false.
     */
    companion object {
        /**
         * Saver for state restoration.
         */
        val Saver: Saver<SideBarContainerState, *> = Saver<SideBarContainerState, List<Any>>(
            save = {
                listOf(
                    it.showSideBar,
                    it.currentSideBarWidth.value,
                    it.minSideBarWidth.value,
                    it.maxSideBarWidth.value,
                    it.minContentWidth.value,
                    it.autoHide
                )
            },
            restore = {
                SideBarContainerState(
                    initialShowSideBar = it[0] as Boolean,
                    sideBarWidth = (it[1] as Float).dp,
                    minSideBarWidth = (it[2] as Float).dp,
                    maxSideBarWidth = (it[3] as Float).dp,
                    minContentWidth = (it[4] as Float).dp,
                    autoHide = it[5] as Boolean
                )
            }
        )
    }
}
