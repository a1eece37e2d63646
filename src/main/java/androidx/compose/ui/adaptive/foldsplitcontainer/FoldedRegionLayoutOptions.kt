package androidx.compose.ui.adaptive.foldsplitcontainer

/**
 * Layout options specifically for the folded state of a foldable device.
 */
data class FoldedRegionLayoutOptions(
    /**
     * Defines the vertical split ratio of the two vertical regions when the device
     * is in the [FoldSplitLayoutMode.FOLDED] state. A split ratio of 1.0 is equivalent
     * to the 1:1 layout, which is the default value.
     */
    val verticalSplitRatio: Float = PresetSplitRatio.LAYOUT_1V1
)
