/*
 * Turns the raw tab bar parameters into the values the layout uses, with results that depend on
 * whether the bar is vertical. resolveTabBarParams fills in default sizes, clears grid settings
 * where they do not apply, picks a blur style and derives the background color. It hands the
 * scrollable options to getEffectiveScrollableBarModeOptions. resolveLayoutBarPosition works on
 * its own and maps a requested position onto the edges that are valid for the orientation.
 */
package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.ui.adaptive.tabs.model.ScrollableBarModeOptions
import androidx.compose.ui.adaptive.tabs.model.toComposeHorizontalAlignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

val DefaultTabBarHeight = 56.dp

val DefaultTabBarWidth = 56.dp

val DefaultVerticalSubTabBarWidth = 72.dp

val TabBarOverlapElevation = 4.dp


/**
 * The alpha that materialAlpha gives for the thick component blur, scaled down to 80 percent.
 */
val TabBarOverlapDefaultEffectiveAlpha = materialAlpha(BlurStyle.COMPONENT_THICK) * 0.8f


internal fun resolveTabBarParams(
    vertical: Boolean,
    params: TabBarParams,
): ResolvedTabBarParams {
    // An explicit grid align mode, once converted to a Compose alignment, takes precedence over
    // the plain barGridAlign value.
    var gridAlign = params.barGridAlignMode?.toComposeHorizontalAlignment() ?: params.barGridAlign
    var gridColumn = params.barGridColumn

    // Grid alignment and column only apply to horizontal bars that are not scrollable, so both are
    // cleared to null otherwise.
    if (vertical || params.barMode == TabBarMode.Scrollable) {
        gridAlign = null
        gridColumn = null
    }

    val rawBarHeight = params.barHeight
    val finalBarHeight: Dp
    val defaultBarWidth = if (vertical) DefaultVerticalSubTabBarWidth else DefaultTabBarWidth

    // A vertical bar keeps its raw height even when it is 0.dp. A horizontal bar treats 0.dp as
    // unset, so a 0.dp height becomes 56.dp and 48.dp stays 48.dp.
    if (vertical) {
        finalBarHeight = rawBarHeight
    } else {
        finalBarHeight = if (rawBarHeight == 0.dp) DefaultTabBarHeight else rawBarHeight
    }
    // Width follows the mirror rule: a vertical bar with 0.dp width gets 72.dp, while a horizontal
    // bar passes its raw width through unchanged.
    val barWidth = if (vertical) {
        val rawBarWidth = params.barWidth
        if (rawBarWidth == 0.dp) defaultBarWidth else rawBarWidth
    } else {
        params.barWidth
    }
    // Overlapping bars are lifted by 4.dp of elevation, and non-overlapping bars get none.
    val finalOverlapElevation = if (params.barOverlap) TabBarOverlapElevation else 0.dp

    val explicitBarBackgroundBlurStyle = params.barBackgroundBlurStyle

    // An explicit blur style always wins. Without one, only overlapping bars get a blur style.
    val finalBarBackgroundBlurStyle = when {
        explicitBarBackgroundBlurStyle != null -> explicitBarBackgroundBlurStyle
        // Overlapping bars fall back to a thick component blur
        params.barOverlap -> BlurStyle.COMPONENT_THICK
        else -> null
    }
    val initialBarBackgroundColor = if (params.barBackgroundColor != Color.Unspecified) {
        params.barBackgroundColor
    } else {
        Color.Unspecified
    }
    // The final color comes from the chosen blur style and the overlap flag as well as the
    // requested color, so changing either of those can change the background.
    val finalBarBackgroundColor = calculateEffectiveBarBackgroundColor(
        initialBarBackgroundColor,
        finalBarBackgroundBlurStyle,
        params.barOverlap
    )
    return ResolvedTabBarParams(
        barMode = params.barMode,
        barPosition = params.barPosition,
        barWidth = barWidth,
        barHeight = finalBarHeight,
        barGridAlign = gridAlign,
        barGridColumn = gridColumn,
        barOverlap = params.barOverlap,
        barBackgroundColor = finalBarBackgroundColor,
        barOverlapElevation = finalOverlapElevation,
        barBackgroundBlurStyle = finalBarBackgroundBlurStyle,
        divider = params.divider,
        barGridStripWidth = params.barGridStripWidth,
        barGridMarginStart = params.barGridMarginStart,
        barGridMarginEnd = params.barGridMarginEnd,
        scrollableBarModeOptions = getEffectiveScrollableBarModeOptions(vertical, params.barMode, params.scrollableBarModeOptions),
        barBackgroundEffect = params.barBackgroundEffect
    )
}

/**
 * Options survive only for a horizontal bar in Scrollable mode. A null input, a vertical bar or
 * any other mode all yield null.
 */
internal fun getEffectiveScrollableBarModeOptions(
    vertical: Boolean,
    barMode: TabBarMode,
    options: ScrollableBarModeOptions?
): ScrollableBarModeOptions? {
    if (options == null) return null
    return if (!vertical && barMode == TabBarMode.Scrollable) options else null
}

/**
 * Vertical bars accept only Start or End, so Top or Bottom falls back to Start. Horizontal bars
 * treat End as Bottom, and Start falls back to Top.
 */
internal fun resolveLayoutBarPosition(vertical: Boolean, barPosition: TabBarPosition): TabBarPosition {
    return if (vertical) {
        when (barPosition) {
            TabBarPosition.Start -> TabBarPosition.Start
            TabBarPosition.End -> TabBarPosition.End
            else -> TabBarPosition.Start
        }
    } else {
        when (barPosition) {
            TabBarPosition.Top -> TabBarPosition.Top
            TabBarPosition.Bottom, TabBarPosition.End -> TabBarPosition.Bottom
            else -> TabBarPosition.Top
        }
    }
}
