package androidx.compose.ui.adaptive.grid

import androidx.compose.ui.unit.Dp

/** Per-breakpoint column counts defaulted by the Grid 2.0 API. */
internal val API_20_DEFAULT_COLUMNS = intArrayOf(2, 4, 8, 12, 12, 12)

/** Default span value for every resolved breakpoint. */
internal val DEFAULT_SPAN_VALUES = intArrayOf(1, 1, 1, 1, 1, 1)

/** Default zero-valued fallback for every resolved breakpoint. */
internal val DEFAULT_ZERO_VALUES = intArrayOf(0, 0, 0, 0, 0, 0)

/**
 * Resolves Bidirectional Responsive Grid breakpoint values.
 *
 * Unspecified breakpoints borrow the nearest larger specified value first. If no larger value exists,
 * they borrow the nearest smaller value. If both are missing, the matching entry of [defaults] is used.
 */
internal fun resolveBidirectionalInt(
    defaults: IntArray,
    xs: Int? = null,
    sm: Int? = null,
    md: Int? = null,
    lg: Int? = null,
    xl: Int? = null,
    xxl: Int? = null
): IntArray = resolveBidirectionalInt(defaults, arrayOf(xs, sm, md, lg, xl, xxl))

/**
 * Missing tiers take the nearest larger value, else the nearest smaller one. For example, (null,
 * 3, null, null, 6, null) resolves to (3, 3, 6, 6, 6, 6).
 */
internal fun resolveBidirectionalInt(
    defaults: IntArray,
    values: Array<Int?>
): IntArray {
    // Both arrays are indexed by GridBreakpoint ordinal, so a length other than six throws
    // IllegalArgumentException.
    require(defaults.size == GridBreakpoint.entries.size)
    require(values.size == GridBreakpoint.entries.size)
    return IntArray(GridBreakpoint.entries.size) { index ->
        values[index] ?: borrowFromLargerBreakpoint(values, index) ?: borrowFromSmallerBreakpoint(values, index) ?: defaults[index]
    }
}

internal fun resolveBidirectionalDp(
    defaults: Array<Dp>,
    xs: Dp? = null,
    sm: Dp? = null,
    md: Dp? = null,
    lg: Dp? = null,
    xl: Dp? = null,
    xxl: Dp? = null
): Array<Dp> = resolveBidirectionalDp(defaults, arrayOf(xs, sm, md, lg, xl, xxl))

internal fun resolveBidirectionalDp(
    defaults: Array<Dp>,
    values: Array<Dp?>
): Array<Dp> {
    require(defaults.size == GridBreakpoint.entries.size)
    require(values.size == GridBreakpoint.entries.size)
    return Array(GridBreakpoint.entries.size) { index ->
        values[index] ?: borrowFromLargerBreakpoint(values, index) ?: borrowFromSmallerBreakpoint(values, index) ?: defaults[index]
    }
}

/**
 * Scanning upward from index + 1 returns the closest larger tier, not the largest.
 */
private fun <T : Any> borrowFromLargerBreakpoint(values: Array<T?>, index: Int): T? {
    for (i in (index + 1) until values.size) {
        val value = values[i]
        if (value != null) return value
    }
    return null
}

private fun <T : Any> borrowFromSmallerBreakpoint(values: Array<T?>, index: Int): T? {
    for (i in (index - 1) downTo 0) {
        val value = values[i]
        if (value != null) return value
    }
    return null
}

/**
 * Computes the width of a span that covers [span] out of [totalColumns] columns,
 * adding the gutter widths between those columns.
 */
internal fun proportionalSpanWidth(
    availableWidth: Int,
    span: Int,
    totalColumns: Int,
    gutterPx: Int
): Int {
    // A non-positive column count or span yields 0, which also avoids dividing by zero.
    if (totalColumns <= 0 || span <= 0) return 0
    // Example: width 1200, span 3, 12 columns and gutter 16 give 1200 * 3 / 12 = 300, plus 2 * 16,
    // so 332. Integer division truncates before the gutters are added.
    val totalGutters = (span - 1).coerceAtLeast(0) * gutterPx
    return ((availableWidth * span / totalColumns) + totalGutters).coerceAtLeast(0)
}

/**
 * Returns [thresholds] if usable (take up to 5, non-empty, strictly increasing, all > 0),
 * otherwise returns [fallback].
 */
internal fun sanitizeGridThresholds(
    thresholds: List<Float>,
    fallback: List<Float>
): List<Float> {
    // One threshold separates each pair of adjacent tiers, so six tiers need five. Extra entries
    // are dropped rather than rejected.
    val expectedSize = GridBreakpoint.entries.size - 1
    val sanitized = thresholds.take(expectedSize)
    if (sanitized.isEmpty()) return fallback
    if (sanitized.any { it <= 0f }) return fallback
    // Equal neighbours also count as invalid, so the whole list falls back.
    if (sanitized.zipWithNext().any { (a, b) -> b <= a }) return fallback
    return sanitized
}
