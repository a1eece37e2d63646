package androidx.compose.ui.adaptive.grid

/** Width reference used when selecting grid breakpoints. */
enum class GridBreakpointsReference {
    /**
     * Chooses whose width is compared against the thresholds.
     */
    WindowSize,
    ContainerSize,
}
