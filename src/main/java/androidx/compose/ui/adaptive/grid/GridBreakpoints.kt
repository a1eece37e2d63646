package androidx.compose.ui.adaptive.grid

/** Configurable width thresholds for grid breakpoints. */
data class GridBreakpoints(
    val thresholds: List<Float>,
    val reference: GridBreakpointsReference = GridBreakpointsReference.WindowSize,
) {
    /**
     * Thresholds are checked once, on first resolve. An invalid list falls back to the defaults
     * instead of throwing.
     */
    private val sanitized: List<Float> by lazy {
        sanitizeGridThresholds(
            thresholds = thresholds,
            fallback = DEFAULT_GRID_BREAKPOINT_THRESHOLDS,
        )
    }

    /** Resolves the concrete [GridBreakpoint] for an available width. */
    fun resolve(widthDp: Float): GridBreakpoint =
        resolveGridBreakpoint(widthDp, sanitized)
}
