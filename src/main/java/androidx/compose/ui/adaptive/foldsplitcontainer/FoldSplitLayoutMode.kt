package androidx.compose.ui.adaptive.foldsplitcontainer

/**
 * Represents the layout mode for a foldable device within a FoldSplitContainer.
 *
 * This enum defines the spatial arrangement of application panes based on the device's fold state,
 * allowing for dynamic split-screen layouts optimized for foldables and tabletops.
 */
enum class FoldSplitLayoutMode {
    /** The device is completely folded. All content is displayed in a single region. */
    FOLDED,

    /**
     * The device is unfolded. The available space is divided into two vertical panes (left/right)
     * based on a predefined split ratio.
     */
    EXPANDED,

    /** The device is in hover mode. */
    HOVERING,
}
