/*
 * Shows a pageable banner filling a Box, with an optional page indicator laid over it. Both
 * children get the same count and orientation, and the indicator reads flows taken from the same
 * BannerState that drives the banner, so they track the same pages.
 */
package io.modifier.core.ui.widget.views.image_banner

import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import io.modifier.core.ui.widget.views.banner.Banner
import io.modifier.core.ui.widget.views.banner.BannerScope
import io.modifier.core.ui.widget.views.banner.BannerState
import io.modifier.core.ui.widget.views.banner.rememberBannerState
import io.modifier.core.ui.widget.views.pager_indicator.PagerIndicator
import io.modifier.core.ui.widget.views.pager_indicator.PagerIndicatorScope

/**
 * A null orientation is passed through unchanged; for the indicator's placement it counts as not
 * horizontal.
 */
@Composable
fun ImageBanner(
    count: Int,
    imageContent: @Composable BannerScope.() -> Unit,
    indicatorItem: @Composable ((idx: Int) -> Unit)?,
    indicatorContent: (@Composable PagerIndicatorScope.() -> Unit)?,
    modifier: Modifier = Modifier,
    state: BannerState = rememberBannerState(),
    orientation: Orientation? = Orientation.Horizontal,
    autoScroll: Boolean = true,
    interval: Long = 3000,
) {
    // The caller's modifier sizes the Box, and the banner fills it.
    Box(modifier) {
        // In a Box, later children draw on top, so the banner must come first for the indicator to
        // sit over it.
        Banner(
            modifier = Modifier.fillMaxSize(),
            count = count,
            state = state,
            orientation = orientation,
            autoScroll = autoScroll,
            interval = interval,
            content = imageContent
        )

        // The indicator is shown only when both its item and its container content are given
        if (indicatorItem != null && indicatorContent != null) {
            // Both flows are remembered with orientation as the key, so they are kept across
            // recompositions and made anew only when orientation changes.
            val offsetFlow = remember(orientation) { state.createChildOffsetPercentFlow() }
            val selectIndexFlow = remember(orientation) { state.createCurrSelectIndexFlow() }

            // Horizontal puts the indicator at BottomCenter; Vertical or null puts it at
            // CenterEnd, in each case 8dp in from the edge.
            PagerIndicator(
                modifier = Modifier
                    .padding(8.dp)
                    .align(
                        if (orientation == Orientation.Horizontal)
                            Alignment.BottomCenter
                        else
                            Alignment.CenterEnd
                    ),
                count = count,
                orientation = orientation,
                offsetFlow = offsetFlow,
                selectIndexFlow = selectIndexFlow,
                indicatorItem = indicatorItem,
                indicatorContent = indicatorContent
            )
        }
    }
}
