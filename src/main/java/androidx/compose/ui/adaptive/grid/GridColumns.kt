/*
 * Holds optional column counts per breakpoint, resolved lazily so unset tiers borrow neighbouring
 * values or the default counts.
 */
package androidx.compose.ui.adaptive.grid

data class GridColumns(
    val xs: Int? = null,
    val sm: Int? = null,
    val md: Int? = null,
    val lg: Int? = null,
    val xl: Int? = null,
    val xxl: Int? = null
) {
    private val resolved: IntArray by lazy {
        resolveBidirectionalInt(API_20_DEFAULT_COLUMNS, xs, sm, md, lg, xl, xxl)
    }

    /**
     * Clamped to at least 1, so md = 0 still yields one column.
     */
    fun valueFor(breakpoint: GridBreakpoint): Int = resolved[breakpoint.ordinal].coerceAtLeast(1)

    companion object {
        /** A single uniform column count applied to every breakpoint. */
        fun fromInt(value: Int): GridColumns = GridColumns(value.coerceAtLeast(1))
    }
}
