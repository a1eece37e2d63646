package androidx.compose.ui.adaptive.sidebar

/**
 * How the side bar is shown: embedded beside the content or laid over it, and whether it is visible.
 */
enum class DisplayMode {
    EmbedVisible,
    EmbedHidden,
    OverlayVisible,
    OverlayHidden,
}
