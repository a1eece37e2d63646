/*
 * Holds immutable, defaulted settings: two Float ratios, a Boolean flag and an
 * ExtraRegionPosition.
 */
package androidx.compose.ui.adaptive.foldsplitcontainer

data class ExpandedRegionLayoutOptions(
    val verticalSplitRatio: Float = 1f,
    val horizontalSplitRatio: Float = 1.5f,
    val isExtraRegionPerpendicular: Boolean = true,
    val extraRegionPosition: ExtraRegionPosition = ExtraRegionPosition.TOP,
)
