package androidx.compose.ui.adaptive.navigation

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.flow.distinctUntilChanged

/**
 * A container that switches between split (side-by-side) and stack (bottom navigation)
 * layouts based on available width, using a [NavigationSplitState].
 *
 * Features:
 * - Width-based layout switching
 * - Manual mode override support
 * - Animated transitions between layouts
 * - Configurable navigation bar position, width and width range
 *
 * @param modifier Modifier for the container
 * @param state The state for the navigation split layout
 * @param mode Layout mode (Auto, Split, or Stack)
 * @param navBarWidth Navigation bar width in Split mode, clamped to [navBarWidthRange]
 * @param navBarWidthRange Allowed range for the navigation bar width
 * @param minContentWidth Minimum width of the content in Split mode
 * @param navBarPosition Navigation bar position: Start (left) or End (right)
 * @param threshold Width threshold for auto-switching
 * @param onModeChange Callback invoked when the actual display mode changes
 * @param onNavBarStateChange Callback invoked when navigation bar visibility changes
 * @param navigationPane Navigation content layer
 * @param content Main content layer
 */
@Composable
public fun NavigationSplitContainer(
    modifier: Modifier = Modifier,
    state: NavigationSplitState = rememberNavigationSplitState(240.dp, false, NavigationSplitMode.Auto),
    mode: NavigationSplitMode = NavigationSplitMode.Auto,
    navBarWidth: Dp = 240.dp,
    navBarWidthRange: DpRange = DpRange.Default,
    minContentWidth: Dp = 360.dp,
    navBarPosition: NavBarPosition = NavBarPosition.Start,
    threshold: Dp = 600.dp,
    onModeChange: ((NavigationSplitMode) -> Unit)? = null,
    onNavBarStateChange: ((Boolean) -> Unit)? = null,
    navigationPane: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    // Negative bounds are raised to zero and max is kept at least min
    val safeRange = remember(navBarWidthRange) {
        val min = if (navBarWidthRange.min < 0.dp) 0.dp else navBarWidthRange.min
        // Example: a range of -10.dp to -5.dp becomes 0.dp to 0.dp, and 100.dp to 50.dp becomes
        // 100.dp to 100.dp, so the clamp below never sees an inverted range.
        val max = if (navBarWidthRange.max < min) min else navBarWidthRange.max
        DpRange(min, max)
    }
    // Negative values are raised to zero so the layout and the mode calculation never work with a
    // negative width.
    val safeMinContentWidth = if (minContentWidth < 0.dp) 0.dp else minContentWidth
    val safeThreshold = if (threshold < 0.dp) 0.dp else threshold

    // Keep the state's navBarWidth in sync with the parameter, clamped to the safe range
    LaunchedEffect(navBarWidth) {
        // Runs only when the parameter changes, so a width dragged in Split mode is kept until a
        // new navBarWidth is passed in.
        state.navBarWidth = safeRange.coerceIn(navBarWidth)
    }

    BoxWithConstraints(modifier = modifier.fillMaxSize()) {
        val screenWidth = maxWidth

        // Wrap content in a NestedSplitPolicy provider to prevent nested splits
        val wrappedContent: @Composable () -> Unit = {
            CompositionLocalProvider(LocalNestedSplitPolicy provides NestedSplitPolicy.ForceSinglePane) {
                // Only the main content gets ForceSinglePane; navigationPane is passed in
                // unwrapped.
                content()
            }
        }

        // Calculate actual mode
        val currentScreenWidth by rememberUpdatedState(screenWidth)
        val actualMode by remember(mode, safeThreshold) {
            derivedStateOf {
                ModeCalculator.calculateActualMode(mode, currentScreenWidth, safeThreshold)
            }
        }

        // Update state when mode changes
        LaunchedEffect(state, onModeChange) {
            // Collecting starts with the current mode, so onModeChange also fires once when the
            // effect starts or restarts with a new callback.
            snapshotFlow { actualMode }
                .distinctUntilChanged()
                .collect { newMode ->
                    state.currentMode = newMode
                    // The state is written before the callback runs, so the callback already sees
                    // the new currentMode.
                    onModeChange?.invoke(newMode)
                }
        }

        // Notify state changes
        LaunchedEffect(state, onNavBarStateChange) {
            // As with the mode, the current visibility is delivered once when collection starts.
            snapshotFlow { state.isNavBarVisible }
                .distinctUntilChanged()
                .collect { isVisible ->
                    onNavBarStateChange?.invoke(isVisible)
                }
        }

        // Animated switching between layouts
        AnimatedContent(
            targetState = actualMode,
            transitionSpec = {
                fadeIn() togetherWith fadeOut()
            },
            label = "NavigationSplitContainer-mode"
        ) { resolved ->
            when (resolved) {
                NavigationSplitMode.Split -> {
                    // Drag changes are written back to the shared state, so Stack mode later uses
                    // the same width.
                    SplitLayout(
                        navBarPosition = navBarPosition,
                        navBarWidth = state.navBarWidth,
                        navBarWidthRange = safeRange,
                        minContentWidth = safeMinContentWidth,
                        onNavBarWidthChange = { state.navBarWidth = it },
                        navigationPane = navigationPane,
                        content = wrappedContent
                    )
                }

                NavigationSplitMode.Stack -> {
                    StackLayout(
                        isNavBarVisible = state.isNavBarVisible,
                        navBarPosition = navBarPosition,
                        navBarWidth = state.navBarWidth,
                        navigationPane = navigationPane,
                        content = wrappedContent
                    )
                }

                NavigationSplitMode.Auto -> {
                }
            }
        }
    }
}
