package androidx.compose.ui.adaptive.sidebar.internal

import androidx.compose.ui.adaptive.sidebar.DisplayMode
import androidx.compose.ui.adaptive.sidebar.SideBarContainerType
import androidx.compose.ui.adaptive.sidebar.internal.utils.DisplayModeCalculator
import androidx.compose.ui.adaptive.sidebar.internal.utils.WidthConstraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Calculates layout dimensions and display modes for the sidebar container.
 */
internal class LayoutCalculator {
    
    /**
     * Calculates the optimal display mode based on current constraints.
     *
     * Delegates to [DisplayModeCalculator].
     *
     * @param containerWidth Available width for the container
     * @param type Container type (Embed or Overlay)
     * @param minSideBarWidth Minimum sidebar width
     * @param minContentWidth Minimum content width
     * @param showSideBar Whether sidebar should be visible
     * @return Appropriate [DisplayMode]
     */
    fun calculateDisplayMode(
        containerWidth: Dp,
        type: SideBarContainerType,
        minSideBarWidth: Dp,
        minContentWidth: Dp,
        showSideBar: Boolean
    ): DisplayMode {
        // The result decides both the width limit applied below and which branch
        // calculateContentWidth takes.
        return DisplayModeCalculator.calculate(
            containerWidth = containerWidth,
            type = type,
            minSideBarWidth = minSideBarWidth,
            minContentWidth = minContentWidth,
            showSideBar = showSideBar
        )
    }
    
    /**
     * Calculates the actual sidebar width based on constraints and mode.
     * 
     * In overlay mode, sidebar can use full container width if narrower.
     * In embed mode, sidebar is constrained to preserve space for content.
     * 
     * @param currentWidth Desired sidebar width
     * @param minWidth Minimum width constraint
     * @param maxWidth Maximum width constraint
     * @param containerWidth Available container width
     * @param contentMinWidth Minimum content width (only relevant in embed mode)
     * @param mode Current display mode
     * @param isDragging Whether user is currently dragging the sidebar
     * @return Constrained sidebar width
     */
    fun calculateSideBarWidth(
        currentWidth: Dp,
        minWidth: Dp,
        maxWidth: Dp,
        containerWidth: Dp,
        contentMinWidth: Dp,
        mode: DisplayMode,
        isDragging: Boolean = false
    ): Dp {
        // During dragging, don't apply min/max constraints - allow free dragging
        if (isDragging) {
            // The raw width is returned unclamped, so elastic overshoot past min or max stays
            // visible while dragging.
            return currentWidth
        }
        
        // Apply user-specified constraints
        val constrainedWidth = WidthConstraints.constrain(currentWidth, minWidth, maxWidth)
        
        // The user limits are applied first, and then the container limit. For example, with
        // limits of 200dp to 400dp, a width of 450dp becomes 400dp before the container limit is
        // applied.
        return when {
            // Overlay mode: sidebar can use full width if needed
            DisplayModeCalculator.isOverlayMode(mode) -> {
                // Content is not pushed aside here, so only the container edge limits the width.
                // For example, a 360dp sidebar in a 300dp container gets 300dp.
                minOf(constrainedWidth, containerWidth)
            }
            
            // Embed mode: preserve space for content
            else -> {
                // Worked example: an 800dp container with 500dp minimum content leaves at most
                // 300dp, so a 360dp sidebar is cut to 300dp.
                val maxAllowedWidth = containerWidth - contentMinWidth
                // When content needs the whole container or more, for example 480dp against 500dp,
                // no room remains and the sidebar collapses to 0dp.
                if (maxAllowedWidth > 0.dp) {
                    minOf(constrainedWidth, maxAllowedWidth)
                } else {
                    // Container is too narrow, sidebar takes minimal space
                    0.dp
                }
            }
        }
    }
    
    /**
     * Calculates how much width is available for content.
     * 
     * Content gets remaining space after sidebar, but never less than zero.
     * Note: showSideBar parameter is currently unused.
     * 
     * @param containerWidth Total container width
     * @param sideBarWidth Current sidebar width
     * @param showSideBar Whether sidebar is visible
     * @param mode Current display mode
     * @return Width available for content
     */
    @Suppress("UNUSED_PARAMETER")
    fun calculateContentWidth(
        containerWidth: Dp,
        sideBarWidth: Dp,
        showSideBar: Boolean,
        mode: DisplayMode
    ): Dp {
        // Only EmbedVisible shares width. For example, 800dp minus a 300dp sidebar leaves 500dp,
        // and a sidebar wider than the container gives 0dp instead of a negative width.
        return when (mode) {
            // Embed mode with visible sidebar: content gets remaining space
            DisplayMode.EmbedVisible -> {
                (containerWidth - sideBarWidth).coerceAtLeast(0.dp)
            }
            
            // All other modes: content gets full width
            // - Embed mode with hidden sidebar: full width available
            // - Overlay modes: full width with mask
            DisplayMode.EmbedHidden,
            DisplayMode.OverlayVisible,
            DisplayMode.OverlayHidden -> containerWidth
        }
    }
}
