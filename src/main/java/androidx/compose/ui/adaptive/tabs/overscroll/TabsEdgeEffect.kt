/*
 * Computes how a paged tab container responds to drags and wheel steps at its ends. Offsets are
 * measured in pages, with 0 for the first page and -(pageCount-1) for the last.
 * applyParallaxDragDelta is the core step: None clamps, Spring lets the offset pass a bound with
 * damping, and Fade clamps the offset while adding the overshoot to a capped fade amount tagged
 * with an edge. parallaxDeltaWouldBeConsumed reruns that step to test a delta, and
 * parallaxOverscrollFadeState turns the stored fade values into overlay state. The color helpers
 * derive the shadow and page fill tints from optional colors.
 */
package androidx.compose.ui.adaptive.tabs.overscroll

import androidx.compose.ui.adaptive.tabs.model.EdgeEffect
import androidx.compose.ui.graphics.Color
import kotlin.math.abs

/**
 * Resistance used by rubberBand and springDampFactor; at zero overflow a spring drag moves 0.35
 * page per page dragged.
 */
public const val TabsEdgeOverscrollRubberBand: Float = 0.35f

/**
 * Cap, in pages, on the fade overflow that accumulateFadeOverflow can build up.
 */
public const val TabsFadeOverscrollMaxPages: Float = 0.28f

/**
 * Reports whether a delta would change the offset or the fade overflow; with Fade at a bound, a
 * drag still counts as consumed until the overflow reaches its cap.
 */
public fun parallaxDeltaWouldBeConsumed(
    currentOffset: Float,
    currentFadeOverflow: Float,
    delta: Float,
    pageCount: Int,
    edgeEffect: EdgeEffect,
    vertical: Boolean,
): Boolean {
    val result = applyParallaxDragDelta(
        currentOffset = currentOffset,
        delta = delta,
        pageCount = pageCount,
        edgeEffect = edgeEffect,
        currentFadeOverflow = currentFadeOverflow,
        vertical = vertical,
    )
    // The 0.0001 tolerance keeps tiny float differences from counting as movement.
    return abs(result.offsetPages - currentOffset) > 0.0001f ||
        abs(result.fadeOverflowPages - currentFadeOverflow) > 0.0001f
}

/** True when a wheel scroll in single/fade mode would move to another page. */
public fun singleModeWheelCanConsume(
    selectedIndex: Int,
    pageCount: Int,
    wheelAccum: Float,
): Boolean {
    if (wheelAccum == 0f || pageCount <= 0) return false
    // A positive accumulation steps back one page; e.g. at index 0 the step gives -1, which
    // coerces to 0, so the result is false.
    val step = if (wheelAccum > 0f) -1 else 1
    val newIndex = (selectedIndex + step).coerceIn(0, pageCount - 1)
    return newIndex != selectedIndex
}

/**
 * For Spring, only the part past a bound is rubber-banded; e.g. offset 1 gives 0.35 / 1.5 ≈ 0.233.
 */
public fun clampParallaxOffsetWithEdgeEffect(
    offsetPages: Float,
    pageCount: Int,
    edgeEffect: EdgeEffect,
): Float {
    if (pageCount <= 0) return 0f
    return when (edgeEffect) {
        EdgeEffect.None,
        EdgeEffect.Fade,
        -> offsetPages.coerceIn(-(pageCount - 1).toFloat(), 0f)
        EdgeEffect.Spring -> {
            val maxOffset = 0f
            val minOffset = -(pageCount - 1).toFloat()
            when {
                offsetPages > maxOffset -> maxOffset + rubberBand(offsetPages - maxOffset)
                offsetPages < minOffset -> minOffset + rubberBand(offsetPages - minOffset)
                else -> offsetPages
            }
        }
    }
}

public fun applyParallaxDragDelta(
    currentOffset: Float,
    delta: Float,
    pageCount: Int,
    edgeEffect: EdgeEffect,
    currentFadeOverflow: Float,
    vertical: Boolean,
): ParallaxDragResult {
    // An empty pager pins the offset at 0 and reports no fade.
    if (pageCount <= 0) return ParallaxDragResult(0f, 0f, null)
    val minOffset = -(pageCount - 1).toFloat()
    val maxOffset = 0f
    val raw = currentOffset + delta
    return when (edgeEffect) {
        EdgeEffect.None -> ParallaxDragResult(raw.coerceIn(minOffset, maxOffset), 0f, null)
        EdgeEffect.Spring -> ParallaxDragResult(
            applySpringDragDelta(currentOffset, delta, minOffset, maxOffset),
            0f,
            null,
        )
        EdgeEffect.Fade -> {
            val clamped = raw.coerceIn(minOffset, maxOffset)
            // Overflow is the distance past whichever bound was crossed, positive in both
            // directions.
            val overflow = when {
                raw > maxOffset -> raw - maxOffset
                raw < minOffset -> minOffset - raw
                else -> 0f
            }
            // Inside the bounds the result has zero overflow and no edge, so any earlier fade
            // amount is dropped.
            if (overflow <= 0f) {
                ParallaxDragResult(clamped, 0f, null)
            } else {
                val edge = when {
                    // Going above 0 means dragging before the first page, which maps to the start
                    // or top edge.
                    raw > maxOffset -> if (vertical) OverscrollEdge.Top else OverscrollEdge.Start
                    else -> if (vertical) OverscrollEdge.Bottom else OverscrollEdge.End
                }
                ParallaxDragResult(
                    offsetPages = clamped,
                    fadeOverflowPages = accumulateFadeOverflow(currentFadeOverflow, overflow),
                    fadeEdge = edge,
                )
            }
        }
    }
}

/**
 * Keeps the sign and shrinks the distance; 0.35d / (1 + 0.5d) approaches 0.7 page however far the
 * drag goes.
 */
private fun rubberBand(overflow: Float): Float {
    val sign = if (overflow >= 0f) 1f else -1f
    val distance = abs(overflow)
    val resisted = distance * TabsEdgeOverscrollRubberBand
    return sign * resisted / (1f + distance * 0.5f)
}

/**
 * Past a bound, outward drag is damped by the overflow so far and inward drag applies in full. On
 * crossing a bound, the part up to the bound moves freely and the rest is scaled by 0.35; e.g.
 * current -0.2 with delta 0.5 gives 0 + 0.3 × 0.35 = 0.105.
 */
private fun applySpringDragDelta(
    current: Float,
    delta: Float,
    minOffset: Float,
    maxOffset: Float,
): Float {
    if (current > maxOffset) {
        if (delta > 0f) {
            return current + delta * springDampFactor(current - maxOffset)
        }
        return current + delta
    }
    if (current < minOffset) {
        if (delta < 0f) {
            return current + delta * springDampFactor(minOffset - current)
        }
        return current + delta
    }
    val raw = current + delta
    if (raw > maxOffset) {
        val consumed = maxOffset - current
        val excess = delta - consumed
        return maxOffset + excess * springDampFactor(0f)
    }
    if (raw < minOffset) {
        val consumed = current - minOffset
        val excessAbs = -delta - consumed
        return minOffset - excessAbs * springDampFactor(0f)
    }
    return raw
}

/**
 * Gives 0.35 at zero overflow and 0.175 at two pages, so resistance grows with distance.
 */
private fun springDampFactor(overflow: Float): Float =
    TabsEdgeOverscrollRubberBand / (1f + abs(overflow) * 0.5f)

/**
 * Keeps the running fade amount within 0 to TabsFadeOverscrollMaxPages.
 */
private fun accumulateFadeOverflow(current: Float, increment: Float): Float =
    (current + increment).coerceIn(0f, TabsFadeOverscrollMaxPages)

/**
 * Direction-specific edge fade when [EdgeEffect.Fade]. No-op for other edge effects.
 */
public fun parallaxOverscrollFadeState(
    fadeOverflowPages: Float,
    fadeEdge: OverscrollEdge?,
    edgeEffect: EdgeEffect,
    edgeDisplacement: Float,
): ParallaxOverscrollFadeState {
    // Any effect other than Fade, a missing edge, or a non-positive overflow yields an empty state
    // with the default displacement.
    if (edgeEffect != EdgeEffect.Fade) {
        return ParallaxOverscrollFadeState(edge = null, overflowPages = 0f)
    }
    val edge = fadeEdge ?: return ParallaxOverscrollFadeState(edge = null, overflowPages = 0f)
    if (fadeOverflowPages <= 0f) {
        return ParallaxOverscrollFadeState(edge = null, overflowPages = 0f)
    }
    return ParallaxOverscrollFadeState(
        edge = edge,
        overflowPages = fadeOverflowPages,
        edgeDisplacement = edgeDisplacement.coerceIn(0f, 1f),
    )
}

/**
 * Page fill for edge fade — explicit [contentEdgeFadePageColor], else shadow-derived tint.
 */
public fun resolveTabsOverscrollPageFillColor(
    contentEdgeFadePageColor: Color?,
    contentEdgeGlowColor: Color?,
): Color {
    // Color.Unspecified is handled like null.
    if (contentEdgeFadePageColor != null && contentEdgeFadePageColor != Color.Unspecified) {
        return contentEdgeFadePageColor
    }
    val shadow = resolveTabsOverscrollShadowColor(contentEdgeGlowColor)
    // Lifts each shadow channel toward light gray: 0.45 + 0.55 × channel, so 0 becomes 0.45 and 1
    // stays 1; the fill is always opaque.
    return Color(
        red = 0.45f + shadow.red * 0.55f,
        green = 0.45f + shadow.green * 0.55f,
        blue = 0.45f + shadow.blue * 0.55f,
        alpha = 1f,
    )
}

/** Shadow cue under content — explicit [contentEdgeGlowColor] or a neutral gray, darkened. */
public fun resolveTabsOverscrollShadowColor(contentEdgeGlowColor: Color?): Color {
    val base = if (contentEdgeGlowColor != null && contentEdgeGlowColor != Color.Unspecified) {
        contentEdgeGlowColor
    } else {
        Color(0xFF_757575)
    }
    // Darkens each channel to 86% and forces full alpha, so any alpha in the glow color is
    // ignored.
    return Color(
        red = base.red * 0.86f,
        green = base.green * 0.86f,
        blue = base.blue * 0.86f,
        alpha = 1f,
    )
}
