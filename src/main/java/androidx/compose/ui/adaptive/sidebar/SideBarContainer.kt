package androidx.compose.ui.adaptive.sidebar

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.adaptive.sidebar.internal.AnimationController
import androidx.compose.ui.adaptive.sidebar.internal.GestureHandler
import androidx.compose.ui.adaptive.sidebar.internal.LayoutCalculator
import androidx.compose.ui.adaptive.sidebar.internal.utils.DisplayModeCalculator
import androidx.compose.ui.adaptive.sidebar.internal.utils.WidthConstraints
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * A container with a side bar ([navigationPane]) beside or over its [content].
 *
 * The [DisplayMode] follows [type] and the width of the container: embedded, the side bar and the
 * content share the width; laid over, the content keeps the full width under a mask that closes the
 * side bar when tapped. The divider on the inner edge of the side bar resizes it by dragging, within
 * the limits of [state]; dragging it below half the minimum width hides the side bar when
 * [SideBarContainerState.autoHide] is set.
 *
 * @param allowOverflow whether the side bar keeps its own width limits where the container is too
 * narrow for them; otherwise it is narrowed to fit and the container clips its children.
 */
@Composable
fun SideBarContainer(
    sideBarContainerModifier: Modifier,
    type: SideBarContainerType,
    state: SideBarContainerState,
    allowOverflow: Boolean,
    sideBarPosition: SideBarPosition,
    dividerStyle: DividerStyle,
    navigationPane: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    val layoutCalculator = remember { LayoutCalculator() }
    val animationController = remember { AnimationController() }
    val gestureHandler = remember(state, sideBarPosition) {
        GestureHandler(state, sideBarPosition, onAutoHide = { state.setSideBarVisible(false) })
    }
    val atStart = sideBarPosition == SideBarPosition.Start

    BoxWithConstraints(if (allowOverflow) sideBarContainerModifier else sideBarContainerModifier.clipToBounds()) {
        val mode = layoutCalculator.calculateDisplayMode(
            containerWidth = maxWidth,
            type = type,
            minSideBarWidth = state.minSideBarWidth,
            minContentWidth = state.minContentWidth,
            showSideBar = state.showSideBar
        )
        val visible = DisplayModeCalculator.isVisible(mode)
        val targetWidth = if (allowOverflow && !state.isDragging) {
            WidthConstraints.constrain(state.currentSideBarWidth, state.minSideBarWidth, state.maxSideBarWidth)
        } else {
            layoutCalculator.calculateSideBarWidth(
                currentWidth = state.currentSideBarWidth,
                minWidth = state.minSideBarWidth,
                maxWidth = state.maxSideBarWidth,
                containerWidth = maxWidth,
                contentMinWidth = state.minContentWidth,
                mode = mode,
                isDragging = state.isDragging
            )
        }

        if (DisplayModeCalculator.isEmbedMode(mode)) {
            val sideBarWidth by animationController.animateSideBarWidth(targetWidth, visible, state.isDragging)
            val contentWidth = layoutCalculator.calculateContentWidth(maxWidth, sideBarWidth, visible, mode)
            Row(Modifier.fillMaxSize()) {
                if (atStart) SideBarPane(sideBarWidth, atStart, dividerStyle, gestureHandler, navigationPane)
                Box(Modifier.width(contentWidth).fillMaxHeight()) { content() }
                if (!atStart) SideBarPane(sideBarWidth, atStart, dividerStyle, gestureHandler, navigationPane)
            }
        } else {
            Box(Modifier.fillMaxSize()) { content() }
            val maskAlpha by animationController.animateOverlayVisibility(visible)
            if (maskAlpha > 0f) {
                Box(
                    Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = maskAlpha))
                        .then(gestureHandler.createMaskClickModifier())
                )
            }
            AnimatedVisibility(
                visible = visible,
                modifier = Modifier.align(if (atStart) Alignment.TopStart else Alignment.TopEnd),
                enter = animationController.animateSideBarSlide(sideBarPosition),
                exit = animationController.animateSideBarSlideOut(sideBarPosition)
            ) {
                SideBarPane(targetWidth, atStart, dividerStyle, gestureHandler, navigationPane)
            }
        }
    }
}

/** The side bar at [width], with the divider and its drag area on the edge that faces the content. */
@Composable
private fun SideBarPane(
    width: Dp,
    atStart: Boolean,
    dividerStyle: DividerStyle,
    gestureHandler: GestureHandler,
    navigationPane: @Composable () -> Unit,
) {
    val innerEdge = if (atStart) Alignment.CenterEnd else Alignment.CenterStart
    Box(Modifier.width(width).fillMaxHeight().clipToBounds()) {
        navigationPane()
        Box(
            Modifier
                .align(innerEdge)
                .fillMaxHeight()
                .padding(top = dividerStyle.startMargin, bottom = dividerStyle.endMargin)
                .width(dividerStyle.strokeWidth)
                .background(dividerStyle.color)
        )
        Box(
            Modifier
                .align(innerEdge)
                .fillMaxHeight()
                .width(dividerStyle.strokeWidth + dividerStyle.touchSlop)
                .then(gestureHandler.createDragModifier())
        )
    }
}
