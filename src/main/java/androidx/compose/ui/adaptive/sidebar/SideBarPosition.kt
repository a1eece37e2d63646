package androidx.compose.ui.adaptive.sidebar

/**
 * Position of the side bar in the layout.
 */
enum class SideBarPosition {
    /**
     * Side bar appears at the start (left in LTR, right in RTL).
     */
    Start,
    
    /**
     * Side bar appears at the end (right in LTR, left in RTL).
     */
    End
}
