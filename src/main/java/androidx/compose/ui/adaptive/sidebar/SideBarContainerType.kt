package androidx.compose.ui.adaptive.sidebar

/**
 * Type of side bar container layout.
 */
enum class SideBarContainerType {
    /**
     * Side bar is embedded in the layout.
     * The side bar is part of the layout flow and takes up space when visible.
     */
    Embed,
    
    /**
     * Side bar overlays the content area.
     * The side bar floats above the content without affecting the layout flow.
     */
    Overlay,
    
    /**
     * Automatically choose between Embed and Overlay.
     */
    Auto
}
