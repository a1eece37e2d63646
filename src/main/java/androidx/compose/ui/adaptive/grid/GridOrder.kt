package androidx.compose.ui.adaptive.grid

import androidx.compose.runtime.Immutable

/**
 * Per-breakpoint order configuration.
 *
 * Unspecified breakpoints use bidirectional inheritance, same as [GridSpan].
 * Controls the item's position in the visual reading order.
 */
@Immutable
data class GridOrder(
    val xs: Int? = null,
    val sm: Int? = null,
    val md: Int? = null,
    val lg: Int? = null,
    val xl: Int? = null,
    val xxl: Int? = null,
) {
    /**
     * Computed once on first use; not part of equals or hashCode.
     */
    private val resolved: IntArray by lazy {
        resolveBidirectionalInt(
            defaults = DEFAULT_ZERO_VALUES,
            xs = xs, sm = sm, md = md, lg = lg, xl = xl, xxl = xxl,
        )
    }

    /**
     * Not clamped, so negative orders are kept and can move an item before unordered ones.
     */
    fun valueFor(breakpoint: GridBreakpoint): Int =
        resolved[breakpoint.ordinal]

    /** `true` if at least one breakpoint has an explicit value. */
    fun isConfigured(): Boolean =
        xs != null || sm != null || md != null || lg != null || xl != null || xxl != null

    companion object {
        /** Shorthand DSL: GridOrder.fromInt(1) */
        fun fromInt(value: Int): GridOrder = GridOrder(xs = value)
    }
}
