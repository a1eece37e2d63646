/*
 * Maps a container width, container type and requested sidebar visibility to one of four
 * DisplayMode values, and the predicates below sort a mode by layout (embed or overlay) and by
 * visibility. The object holds no state, so calls need no order.
 */
package androidx.compose.ui.adaptive.sidebar.internal.utils

import androidx.compose.ui.adaptive.sidebar.DisplayMode
import androidx.compose.ui.adaptive.sidebar.SideBarContainerType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

internal object DisplayModeCalculator {

    fun calculate(
        containerWidth: Dp,
        type: SideBarContainerType,
        minSideBarWidth: Dp,
        minContentWidth: Dp,
        showSideBar: Boolean,
    ): DisplayMode {
        return when (type) {
            SideBarContainerType.Embed -> {
                // Too narrow for both minimums: a shown sidebar switches to overlay, but a hidden
                // one stays EmbedHidden. For example, 240dp + 360dp needs 600dp, so a 500dp
                // container with showSideBar gives OverlayVisible.
                if (containerWidth < minSideBarWidth + minContentWidth) {
                    if (showSideBar) DisplayMode.OverlayVisible else DisplayMode.EmbedHidden
                } else {
                    if (showSideBar) DisplayMode.EmbedVisible else DisplayMode.EmbedHidden
                }
            }
            SideBarContainerType.Overlay -> {
                if (showSideBar) DisplayMode.OverlayVisible else DisplayMode.OverlayHidden
            }
            // Unlike Embed, Auto picks embed or overlay for both visible and hidden states.
            SideBarContainerType.Auto -> {
                // The breakpoint is never below 600dp. For example, 200dp + 300dp gives 600dp, so
                // a 550dp container overlays even though both minimums fit.
                val breakpoint = calculateBreakpoint(minSideBarWidth, minContentWidth)
                // A width exactly equal to the breakpoint counts as wide enough to embed.
                if (containerWidth >= breakpoint) {
                    if (showSideBar) DisplayMode.EmbedVisible else DisplayMode.EmbedHidden
                } else {
                    if (showSideBar) DisplayMode.OverlayVisible else DisplayMode.OverlayHidden
                }
            }
        }
    }

    /**
     * 计算断点：max(minSideBarWidth + minContentWidth, 600dp)
     */
    private fun calculateBreakpoint(minSideBarWidth: Dp, minContentWidth: Dp): Dp {
        val computedBreakpoint = minSideBarWidth + minContentWidth
        return maxOf(computedBreakpoint, 600.dp)
    }

    fun isEmbedMode(mode: DisplayMode): Boolean {
        return mode == DisplayMode.EmbedVisible || mode == DisplayMode.EmbedHidden
    }

    fun isOverlayMode(mode: DisplayMode): Boolean {
        return mode == DisplayMode.OverlayVisible || mode == DisplayMode.OverlayHidden
    }

    fun isVisible(mode: DisplayMode): Boolean {
        return mode == DisplayMode.EmbedVisible || mode == DisplayMode.OverlayVisible
    }
}
