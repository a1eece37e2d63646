package androidx.compose.ui.adaptive.tabs.overscroll

/** Overscroll edge for direction-specific fade overlays. */
public enum class OverscrollEdge {
    /**
     * Start and End are used for horizontal paging, Top and Bottom for vertical.
     */
    Start,
    End,
    Top,
    Bottom,
}
