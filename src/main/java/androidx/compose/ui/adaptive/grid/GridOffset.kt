/*
 * Stores optional per-breakpoint offsets and reads one per breakpoint from an array that is
 * resolved lazily, once, and indexed by breakpoint ordinal.
 */
package androidx.compose.ui.adaptive.grid

import androidx.compose.runtime.Immutable
import kotlin.ranges.coerceAtLeast

/**
 * Per-breakpoint offset configuration.
 *
 * Unspecified breakpoints use bidirectional inheritance, same as [GridSpan].
 */
@Immutable
data class GridOffset(
    val xs: Int? = null,
    val sm: Int? = null,
    val md: Int? = null,
    val lg: Int? = null,
    val xl: Int? = null,
    val xxl: Int? = null,
) {
    private val resolved: IntArray by lazy {
        resolveBidirectionalInt(
            defaults = DEFAULT_ZERO_VALUES,
            xs = xs, sm = sm, md = md, lg = lg, xl = xl, xxl = xxl,
        )
    }

    /**
     * Negative resolved values are clamped, so a resolved -2 yields 0.
     */
    fun valueFor(breakpoint: GridBreakpoint): Int =
        resolved[breakpoint.ordinal].coerceAtLeast(0)

    /**
     * fromInt sets only xs and leaves every other breakpoint null for resolution.
     */
    companion object {
        /** Shorthand DSL: GridOffset.fromInt(1); negative values become 0. */
        fun fromInt(value: Int): GridOffset = GridOffset(xs = value.coerceAtLeast(0))
    }
}
