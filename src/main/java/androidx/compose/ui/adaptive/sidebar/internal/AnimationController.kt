package androidx.compose.ui.adaptive.sidebar.internal

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.snap
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.adaptive.sidebar.SideBarPosition
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Controller for animations in the sidebar container.
 * 
 * Provides various animation functions for different operations:
 * - Smooth drag animations for immediate responsiveness
 * - Visibility animations for smooth show/hide transitions
 */
class AnimationController {
    
    /**
     * Creates an animated state for the sidebar width.
     * Uses spring animation for smooth transitions,
     * snap animation during dragging for immediate responsiveness.
     * 
     * @param targetWidth The target width for the sidebar
     * @param showSideBar Whether the sidebar is visible
     * @param isDragging Whether the sidebar is currently being dragged
     * @return Animated state for the sidebar width
     */
    @Composable
    fun animateSideBarWidth(
        targetWidth: Dp,
        showSideBar: Boolean,
        isDragging: Boolean = false
    ): State<Dp> {
        // While dragging, the target stays at targetWidth even if showSideBar is false; otherwise
        // a hidden sidebar animates to 0dp.
        return animateDpAsState(
            targetValue = if (isDragging || showSideBar) targetWidth else 0.dp,
            animationSpec = if (isDragging) {
                // Snapping lets the width follow each drag event exactly; a spring would trail
                // behind the pointer and restart on every update.
                snap() // Immediate response during dragging
            } else {
                // Outside a drag, each change of target width or visibility retargets this spring
                // from the current value rather than jumping.
                spring(
                    dampingRatio = Spring.DampingRatioMediumBouncy, // 0.5f - slight bounce
                    stiffness = Spring.StiffnessMedium // 1500f - good responsiveness
                )
            },
            label = "sideBarWidth"
        )
    }
    
    /**
     * Creates an animated state for the overlay mask alpha.
     * Used for dimming content when sidebar overlay is visible.
     * 
     * @param visible Whether the sidebar is visible
     * @return Animated state for the overlay alpha
     */
    @Composable
    fun animateOverlayVisibility(visible: Boolean): State<Float> {
        // Remembered so the same spec instance is passed to animateFloatAsState on every
        // recomposition.
        val animationSpec = remember {
            tween<Float>(durationMillis = 250, easing = LinearEasing)
        }

        // The mask peaks at 40% alpha and fades both ways over 250ms linearly, so showing and
        // hiding take equal time.
        return animateFloatAsState(
            targetValue = if (visible) 0.4f else 0f,
            animationSpec = animationSpec,
            label = "overlayAlpha"
        )
    }
    
    /**
     * Creates enter transition for sidebar slide animation.
     * Provides slide-in animation for sidebar appearance.
     * 
     * @param position The position of the sidebar (Start or End)
     * @return Enter transition for the sidebar
     */
    fun animateSideBarSlide(position: SideBarPosition): EnterTransition {
        return when (position) {
            // A negative initial offset starts the sidebar one full width toward negative x. The
            // slide and the fade both last 300ms, so they finish together.
            SideBarPosition.Start -> slideInHorizontally(
                animationSpec = tween(
                    durationMillis = 300,
                    easing = FastOutSlowInEasing
                )
            ) { fullWidth -> -fullWidth } + fadeIn(animationSpec = tween(300, easing = LinearEasing))
            
            // A positive offset starts the sidebar one full width toward positive x, mirroring
            // Start.
            SideBarPosition.End -> slideInHorizontally(
                animationSpec = tween(
                    durationMillis = 300,
                    easing = FastOutSlowInEasing
                )
            ) { fullWidth -> fullWidth } + fadeIn(animationSpec = tween(300, easing = LinearEasing))
        }
    }
    
    /**
     * Creates exit transition for sidebar slide-out animation.
     * Provides slide-out animation for sidebar disappearance.
     * 
     * @param position The position of the sidebar (Start or End)
     * @return Exit transition for the sidebar
     */
    fun animateSideBarSlideOut(position: SideBarPosition): ExitTransition {
        // The exit uses the same offsets and 300ms timings as the enter, so hiding retraces the
        // path used for showing.
        return when (position) {
            SideBarPosition.Start -> slideOutHorizontally(
                animationSpec = tween(
                    durationMillis = 300,
                    easing = FastOutSlowInEasing
                )
            ) { fullWidth -> -fullWidth } + fadeOut(animationSpec = tween(300, easing = LinearEasing))
            
            SideBarPosition.End -> slideOutHorizontally(
                animationSpec = tween(
                    durationMillis = 300,
                    easing = FastOutSlowInEasing
                )
            ) { fullWidth -> fullWidth } + fadeOut(animationSpec = tween(300, easing = LinearEasing))
        }
    }
}
