/*
 * Groups the tab bar's mode, position, size, grid layout, overlap, background, blur, elevation and
 * divider settings into one immutable value.
 */
package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.ui.Alignment
import androidx.compose.ui.adaptive.tabs.model.BarBackgroundEffect
import androidx.compose.ui.adaptive.tabs.model.BarGridColumnOptions
import androidx.compose.ui.adaptive.tabs.model.DividerStyle
import androidx.compose.ui.adaptive.tabs.model.ScrollableBarModeOptions
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * As a data class it compares by field values and offers copy(); only the nullable fields, such as
 * blur style, divider and grid column, may be left absent.
 */
data class ResolvedTabBarParams(
    val barMode: TabBarMode,
    val barPosition: TabBarPosition,
    val effectiveBarWidth: Dp,
    val effectiveBarHeight: Dp,
    val effectiveBarGridAlign: Alignment.Horizontal?,
    val effectiveBarGridColumn: BarGridColumnOptions?,
    val barOverlap: Boolean,
    val barBackgroundColor: Color,
    val barElevation: Dp,
    val barBackgroundBlurStyle: BlurStyle?,
    val divider: DividerStyle?,
    val barGridStripWidth: Dp?,
    val barGridMarginStart: Dp,
    val barGridMarginEnd: Dp,
    val scrollableBarModeOptions: ScrollableBarModeOptions?,
    val barBackgroundEffect: BarBackgroundEffect?,
)
