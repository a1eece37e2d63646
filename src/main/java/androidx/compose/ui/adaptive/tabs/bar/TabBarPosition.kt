package androidx.compose.ui.adaptive.tabs.bar

/**
 * Defines the position of the TabBar relative to the screen edges.
 */
enum class TabBarPosition {
    /** Bar attached to the top edge. */
    Top,
    /** Bar attached to the bottom edge. */
    Bottom,
    /** Bar attached to the leading edge (Left in LTR, Right in RTL). */
    Start,
    /** Bar attached to the trailing edge (Right in LTR, Left in RTL). */
    End
}
