package androidx.compose.ui.adaptive.sidebar.internal

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.hoverable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.adaptive.sidebar.SideBarContainerState
import androidx.compose.ui.adaptive.sidebar.SideBarPosition
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerIcon
import androidx.compose.ui.input.pointer.pointerHoverIcon
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp

/**
 * Handles drag gestures for sidebar resizing.
 *
 * Features:
 * - Smooth drag response using direct position updates
 * - Elastic boundaries with damping when exceeding limits
 * - Auto-hide detection based on drag position
 * - Hover cursor support for desktop
 *
 * @param state Container state to update during drag
 * @param position Sidebar position (Start or End) - determines drag direction
 * @param onAutoHide Callback when user drags beyond auto-hide threshold
 */
internal class GestureHandler(
    private val state: SideBarContainerState,
    private val position: SideBarPosition,
    private val onAutoHide: () -> Unit
) {
    private var isDragging by mutableStateOf(false)
    private var dragStartWidth by mutableStateOf(0.dp)
    private var accumulatedDrag by mutableStateOf(0f)  // Accumulated drag in pixels
    
    /**
     * Creates the drag modifier for the sidebar divider.
     * Combines hover cursor and drag gesture detection.
     */
    @Composable
    fun createDragModifier(): Modifier {
        // Read during composition and captured by the gesture callbacks, which convert pixel drag
        // amounts to dp.
        val density = LocalDensity.current
        val interactionSource = remember { MutableInteractionSource() }
        
        // pointerInput is keyed on position, so detection restarts with the matching sign if the
        // sidebar changes sides.
        return Modifier
            .pointerHoverIcon(PointerIcon.Hand)
            .hoverable(interactionSource)
            .pointerInput(position) {
                detectDragGestures(
                    onDragStart = { handleDragStart(density) },
                    onDragEnd = { handleDragEnd() },
                    onDragCancel = { handleDragEnd() },
                    onDrag = { _, dragAmount -> handleDrag(dragAmount, density) }
                )
            }
    }
    
    /**
     * Creates the mask click modifier for overlay closing.
     */
    fun createMaskClickModifier(): Modifier {
        // Keyed on Unit, so detection is never restarted; the drag flag is read from state at the
        // time of each tap.
        return Modifier.pointerInput(Unit) {
            detectTapGestures {
                // Ignore taps while a drag is in progress
                if (!state.isDragging) {
                    state.setSideBarVisible(false)
                }
            }
        }
    }
    
    /**
     * Handles the start of a drag gesture.
     * 
     * Initializes drag state and enables drag animation in the state.
     * This ensures the sidebar uses DraggingWithExpectedWidth mode during drag,
     * preventing infinite loops while maintaining smooth drag response.
     */
    private fun handleDragStart(density: Density) {
        isDragging = true
        // Width is computed from this baseline plus the total drag rather than updated
        // incrementally, so elastic damping applied to one event is never fed into the next.
        dragStartWidth = state.currentSideBarWidth
        accumulatedDrag = 0f
        
        // Enable drag animation in state
        // This switches to DraggingWithExpectedWidth mode for immediate layout response
        state.startDragging()
    }
    
    /**
     * Handles drag movement with direct updates and elastic boundaries.
     * 
     * Key improvements:
     * - Direct response without throttling for immediate feedback
     * - Elastic boundaries that resist beyond limits (30% resistance)
     * - Threshold check (0.5dp) to avoid sub-pixel updates
     * - Auto-hide detection at 50% of min width
     * 
     * @param dragAmount Drag offset of the current drag event
     */
    private fun handleDrag(dragAmount: Offset, density: Density) {
        // Positive rawDragX always means wider. An End sidebar grows when dragged toward negative
        // x, so its sign is flipped.
        val rawDragX = when (position) {
            SideBarPosition.Start -> dragAmount.x
            SideBarPosition.End -> -dragAmount.x
        }
        
        // Accumulate drag movement (dragAmount.x is the change since the last event)
        accumulatedDrag += rawDragX
        
        // Calculate new width from initial width + accumulated drag
        val newWidth = (accumulatedDrag / density.density).dp + dragStartWidth
        
        // Apply elastic boundaries (30% resistance when exceeding limits)
        val baseWidth = when {
            // Worked example: with min 200dp, a raw width of 150dp overshoots by 50dp and is shown
            // as 200 - 15 = 185dp.
            newWidth < state.minSideBarWidth -> {
                // Below min: apply elastic pull with 30% resistance
                val overscroll = state.minSideBarWidth - newWidth
                state.minSideBarWidth - (overscroll * 0.3f)
            }
            // Worked example: with max 400dp, a raw width of 450dp is shown as 400 + 15 = 415dp.
            newWidth > state.maxSideBarWidth -> {
                // Above max: apply elastic resistance with 30% resistance
                val overscroll = newWidth - state.maxSideBarWidth
                state.maxSideBarWidth + (overscroll * 0.3f)
            }
            else -> {
                // Within bounds: direct update
                newWidth
            }
        }
        
        // Direct update without throttling for immediate response
        // Add threshold check (0.5dp) to avoid sub-pixel updates
        if (kotlin.math.abs((baseWidth - state.currentSideBarWidth).value) > 0.5f) {
            // This is skipped unless the new width differs from the current width by more than
            // 0.5dp. Drag still accumulates, so later events catch up.
            state.updateSideBarWidthDuringDrag(baseWidth)
        }
        
        // Use actual newWidth for auto-hide detection (not the elastic-adjusted baseWidth)
        if (state.autoHide && newWidth < state.minSideBarWidth * 0.5f) {
            // The check uses the undamped width: with min 200dp it fires once the raw width drops
            // below 100dp. It is called on every drag event while that holds.
            onAutoHide()
        }
    }
    
    /**
     * Handles the end of a drag gesture.
     * 
     * Cleans up drag state and ensures width is within valid bounds.
     * Disables drag animation in the state, switching back to normal mode.
     */
    private fun handleDragEnd() {
        // The accumulator is reset so that a later drag starts from zero even if onDragStart were
        // skipped.
        isDragging = false
        accumulatedDrag = 0f
        
        // Disable drag animation in state
        // This switches back to normal Animated mode with spring animations
        state.stopDragging()
        
        // Ensure final width is within bounds (safety check)
        // The elastic boundaries during drag already prevent going too far,
        // but this ensures we don't end up in an invalid state
        val currentWidth = state.currentSideBarWidth
        // This brings an elastic overshoot back inside the limits. For example, with limits of
        // 200dp to 400dp, 185dp becomes 200dp and 415dp becomes 400dp.
        if (currentWidth < state.minSideBarWidth || currentWidth > state.maxSideBarWidth) {
            // If min exceeds max, maxOf makes min win.
            val clampedWidth = maxOf(
                state.minSideBarWidth,
                minOf(state.maxSideBarWidth, currentWidth)
            )
            state.updateSideBarWidthDuringDrag(clampedWidth)
        }
    }
}
