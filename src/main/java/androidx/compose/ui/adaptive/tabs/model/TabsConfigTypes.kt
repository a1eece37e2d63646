package androidx.compose.ui.adaptive.tabs.model

import androidx.compose.ui.Alignment

/**
 * Recommended maximum number of tab items.
 */
const val TabsRecommendedMaxCount = 20

/**
 * Maximum number of tab items allowed for content preloading.
 */
const val TabsRecommendedMaxPreloadCount = 5

/** Default preload radius. */
const val TabsDefaultPreloadRadius: Int = 2

/** Default animation duration in milliseconds. */
const val TabsDefaultAnimationDurationMs: Int = 300

/**
 * Start and End follow layout direction, so they mirror in right-to-left layouts; Center stays
 * centered whatever the direction.
 */
internal fun BarGridAlign.toComposeHorizontalAlignment(): Alignment.Horizontal = when (this) {
    BarGridAlign.Start -> Alignment.Start
    BarGridAlign.Center -> Alignment.CenterHorizontally
    BarGridAlign.End -> Alignment.End
}

/**
 * Grid breakpoint threshold.
 */
public val gridBreakpointThresholdLg: Float = 840f

/** Grid breakpoint threshold. */
public val gridBreakpointThresholdMd: Float = 520f

/** Grid breakpoint threshold. */
public val gridBreakpointThresholdSm: Float = 320f
