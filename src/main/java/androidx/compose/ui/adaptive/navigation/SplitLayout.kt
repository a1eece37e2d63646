package androidx.compose.ui.adaptive.navigation

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.adaptive.sidebar.DividerStyle
import androidx.compose.ui.adaptive.sidebar.SideBarContainer
import androidx.compose.ui.adaptive.sidebar.SideBarContainerState
import androidx.compose.ui.adaptive.sidebar.SideBarContainerType
import androidx.compose.ui.adaptive.sidebar.SideBarPosition
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.distinctUntilChanged

private val DividerTouchSlop = 21.dp

/**
 * A layout that allows the user to adjust between a primary and secondary pane (corresponding to
 * the [navigationPane] and [content] parameters).
 *
 * @param navBarPosition the position to place the navigation pane
 * @param navBarWidth the width of the navigation pane
 * @param navBarWidthRange the minimum/maximum values allowed for the nav bar width
 * @param minContentWidth the minimum width of the content pane
 * @param onNavBarWidthChange callback when the nav bar width has changed.
 * @param navigationPane a composable providing the nav bar content pane
 * @param content a composable providing the content pane
 */
@Composable
public fun SplitLayout(
    navBarPosition: NavBarPosition,
    navBarWidth: Dp,
    navBarWidthRange: DpRange,
    minContentWidth: Dp,
    onNavBarWidthChange: (Dp) -> Unit,
    modifier: Modifier = Modifier,
    navigationPane: @Composable () -> Unit,
    content: @Composable () -> Unit,
) {
    // Define the state here.
    val state = remember(
        navBarWidthRange.min,
        navBarWidthRange.max,
        minContentWidth
    ) {
        // Keyed only on the range bounds and minContentWidth, so a new state is built when those
        // change, seeded with the current navBarWidth. A plain width change keeps the state, and
        // the effect below syncs it.
        SideBarContainerState(
            initialShowSideBar = true,
            navBarWidth,
            navBarWidthRange.min,
            navBarWidthRange.max,
            minContentWidth,
            false
        )
    }
    // If sidebar width changes outside of our state handling, keep the state up to date
    LaunchedEffect(state, navBarWidth) {
        // The check skips an update when the state already holds the width, such as when the width
        // came back from onNavBarWidthChange.
        if (state.currentSideBarWidth != navBarWidth) {
            state.updateSideBarWidth(navBarWidth)
        }
    }

    LaunchedEffect(state, onNavBarWidthChange) {
        // snapshotFlow emits the current width when collection starts, so the callback also fires
        // on first composition, on a new state and on a new callback instance.
        // distinctUntilChanged then drops repeated equal widths.
        snapshotFlow { state.currentSideBarWidth }
            .distinctUntilChanged()
            .collect {
                onNavBarWidthChange(it)
            }
    }

    // Built once for this composition, since it has no keys.
    val dividerStyle = remember {
        DividerStyle(touchSlop = DividerTouchSlop)
    }

    Box(modifier = modifier.fillMaxSize()) {
        SideBarContainer(
            sideBarContainerModifier = Modifier.fillMaxSize(),
            type = SideBarContainerType.Embed,
            state = state,
            allowOverflow = false,
            sideBarPosition = navBarPosition.toSideBarPosition(),
            dividerStyle = dividerStyle,
            navigationPane = navigationPane,
            content = content
        )
    }
}

private fun NavBarPosition.toSideBarPosition(): SideBarPosition =
    when (this) {
        NavBarPosition.Start -> SideBarPosition.Start
        NavBarPosition.End -> SideBarPosition.End
    }
