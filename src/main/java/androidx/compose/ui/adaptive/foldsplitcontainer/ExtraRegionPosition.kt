package androidx.compose.ui.adaptive.foldsplitcontainer

/** Defines the position of the extra region relative to the main content area. */
enum class ExtraRegionPosition {

    /** The spot above the primary and secondary content area. */
    TOP,
    /** The spot below the primary and secondary content area. */
    BOTTOM,
}
