package io.modifier.core.ui.widget.views.banner

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow

/** The page a [Banner] item draws. */
class BannerScope internal constructor(val index: Int)

/** The pages of a [Banner] and where it stands between them. */
class BannerState internal constructor() {
    internal var pageCount by mutableIntStateOf(0)

    internal val pagerState: PagerState = PagerState { pageCount }

    /** The shown page's offset from its place, as a fraction of a page (-0.5..0.5). */
    fun createChildOffsetPercentFlow(): Flow<Float> = snapshotFlow { pagerState.currentPageOffsetFraction }

    /** The shown page's index. */
    fun createCurrSelectIndexFlow(): Flow<Int> = snapshotFlow { pagerState.currentPage }
}

@Composable
fun rememberBannerState(): BannerState = remember { BannerState() }

/**
 * Pages through [count] items, side by side when [orientation] is horizontal and stacked
 * otherwise. With [autoScroll] it turns to the next page every [interval] ms, from the last back
 * to the first.
 */
@Composable
fun Banner(
    count: Int,
    modifier: Modifier = Modifier,
    state: BannerState = rememberBannerState(),
    orientation: Orientation? = Orientation.Horizontal,
    autoScroll: Boolean = true,
    interval: Long = 3000,
    content: @Composable BannerScope.() -> Unit,
) {
    state.pageCount = count
    val pagerState = state.pagerState
    LaunchedEffect(autoScroll, interval, count) {
        while (autoScroll && count > 1) {
            delay(interval)
            pagerState.animateScrollToPage((pagerState.currentPage + 1) % count)
        }
    }
    if (orientation == Orientation.Horizontal) {
        HorizontalPager(state = pagerState, modifier = modifier) { BannerScope(it).content() }
    } else {
        VerticalPager(state = pagerState, modifier = modifier) { BannerScope(it).content() }
    }
}
