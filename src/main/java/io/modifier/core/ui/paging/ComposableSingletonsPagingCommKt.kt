/*
 * Holds one shared composable lambda that draws the swipe-refresh indicator for a given state and
 * trigger distance. The indicator's content color is read from the app theme's appColor each time
 * it draws.
 */
package io.modifier.core.ui.paging

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp

import com.google.accompanist.swiperefresh.SwipeRefreshIndicator
import com.google.accompanist.swiperefresh.SwipeRefreshState
import io.modifier.core.ui.theme.UiAppThemeHolder

/**
 * Silences the class-name lint check for this object.
 */
@Suppress("ClassName")
internal object ComposableSingletonsPagingCommKt {
    // Refresh indicator tinted with the app color
    val refreshIndicator: @Composable (
        state: SwipeRefreshState,
        trigger: Dp,
    ) -> Unit = { state, trigger ->
        SwipeRefreshIndicator(
            state,
            trigger,
            contentColor = UiAppThemeHolder.colors.appColor
        )
    }
}
