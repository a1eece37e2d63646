package androidx.compose.ui.adaptive.foldsplitcontainer

/**
 * Layout options specifically for the hover state of a foldable device.
 */
data class HoverModeRegionLayoutOptions(
    /** Whether to show an extra region in hover mode. */
    val showExtraRegion: Boolean = false,
    /**
     * Defines the horizontal split ratio of the two horizontal regions when the device
     * is in the [FoldSplitLayoutMode.HOVERING] state. This option takes effect regardless of
     * whether [showExtraRegion] is enabled or not.
     */
    val horizontalSplitRatio: Float = PresetSplitRatio.LAYOUT_3V2,
    /**
     * Defines the position of the extra region within the layout. This is only applicable
     * when [showExtraRegion] is set to `true`.
     */
    val extraRegionPosition: ExtraRegionPosition = ExtraRegionPosition.TOP,
)
