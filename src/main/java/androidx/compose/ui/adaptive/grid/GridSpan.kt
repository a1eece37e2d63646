package androidx.compose.ui.adaptive.grid

/**
 * Span по брейкпоинтам: значение = сколько столбцов занимает item.
 * Незаданные брейкпоинты резолвятся через [resolveBidirectionalInt]
 * с [DEFAULT_SPAN_VALUES].
 */
public data class GridSpan(
    val xs: Int? = null,
    val sm: Int? = null,
    val md: Int? = null,
    val lg: Int? = null,
    val xl: Int? = null,
    val xxl: Int? = null,
) {
    /**
     * Resolved once, on first lookup, and kept for this instance.
     */
    private val resolved: IntArray by lazy {
        resolveBidirectionalInt(DEFAULT_SPAN_VALUES, xs, sm, md, lg, xl, xxl)
    }

    /**
     * Looks up by ordinal, so GridBreakpoint entries must follow the xs..xxl argument order; a
     * negative span reads as 0.
     */
    public fun valueFor(breakpoint: GridBreakpoint): Int =
        resolved[breakpoint.ordinal].coerceAtLeast(0)

    public fun isConfigured(): Boolean =
        xs != null || sm != null || md != null || lg != null || xl != null || xxl != null

    public companion object {
        /** Короткая форма: span задаётся только для xs, остальные брейкпоинты резолвятся от него. */
        public fun fromInt(value: Int): GridSpan = GridSpan(xs = value.coerceAtLeast(0))
    }
}
