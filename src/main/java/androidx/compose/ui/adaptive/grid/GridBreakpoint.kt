package androidx.compose.ui.adaptive.grid

/** Named width tier selected from the configured thresholds. */
enum class GridBreakpoint {
    /** Smallest resolved width tier. */
    XS,

    /**
     * Declaration order matters because ordinals index the per-breakpoint arrays.
     */
    SM,

    MD,

    LG,

    XL,

    /** Largest resolved width tier. */
    XXL,
}
