/*
 * Shows the main content across the whole area and, when visible, a fixed-width navigation pane
 * over it along the start or end edge. The position sets both the pane's alignment and the sign of
 * its slide offsets.
 */
package androidx.compose.ui.adaptive.navigation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

@Composable
internal fun StackLayout(
    isNavBarVisible: Boolean,
    navBarPosition: NavBarPosition,
    navBarWidth: Dp,
    modifier: Modifier = Modifier,
    navigationPane: @Composable () -> Unit,
    content: @Composable () -> Unit
) {
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // Being the first child, the content is drawn beneath the pane and keeps its full size
        // whether or not the pane shows.
        Box(Modifier.fillMaxSize()) {
            content()
        }

        val centerStart = when (navBarPosition) {
            NavBarPosition.Start -> Alignment.CenterStart
            NavBarPosition.End -> Alignment.CenterEnd
        }

        val isStart = navBarPosition == NavBarPosition.Start
        // Keyed on isStart so the lambdas change only when the position flips; for an 80 px pane,
        // Start gives -80 and End gives 80.
        val enterOffset: (Int) -> Int = remember(isStart) { { fullWidth: Int -> if (isStart) -fullWidth else fullWidth } }
        val exitOffset: (Int) -> Int = remember(isStart) { { fullWidth: Int -> if (isStart) -fullWidth else fullWidth } }

        // The pane keeps full height and navBarWidth while sliding, so it overlays content rather
        // than shrinking it.
        AnimatedVisibility(
            visible = isNavBarVisible,
            modifier = Modifier
                .align(centerStart)
                .fillMaxHeight()
                .width(navBarWidth),
            // The slide offset depends on the position (Start/End) to determine slide direction.
            enter = slideInHorizontally(initialOffsetX = enterOffset),
            exit = slideOutHorizontally(targetOffsetX = exitOffset)
        ) {
            navigationPane()
        }
    }
}
