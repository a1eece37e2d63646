package androidx.compose.ui.adaptive.grid

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Settings for row height per-breakpoint using bidirectional fallback.
 */
public data class GridRowSizeOption(
    val xs: Dp? = null,
    val sm: Dp? = null,
    val md: Dp? = null,
    val lg: Dp? = null,
    val xl: Dp? = null,
    val xxl: Dp? = null,
) {
    /**
     * Built once, on the first valueFor call, with one slot per GridBreakpoint ordinal; valueFor
     * clamps negative heights to 0.dp.
     */
    private val resolved: Array<Dp> by
        lazy {
            val arr = Array(GridBreakpoint.entries.size) { 0.dp }
            resolveBidirectionalDp(arr, xs, sm, md, lg, xl, xxl)
        }

    /** Resolve the row height for [breakpoint]. */
    public fun valueFor(breakpoint: GridBreakpoint): Dp = resolved[breakpoint.ordinal].coerceAtLeast(0.dp)
}
