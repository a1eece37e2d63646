/*
 * Groups the three region option classes and several Dp sizes into one immutable value. Each
 * nested option defaults to a new instance built from its own defaults.
 */
package androidx.compose.ui.adaptive.foldsplitcontainer

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * As a data class, copy can change one field and keep the rest, and equality compares every field.
 */
data class FoldSplitContainerLayoutOptions(
    val foldedLayoutOptions: FoldedRegionLayoutOptions = FoldedRegionLayoutOptions(),
    val expandedLayoutOptions: ExpandedRegionLayoutOptions = ExpandedRegionLayoutOptions(),
    val hoverModeLayoutOptions: HoverModeRegionLayoutOptions = HoverModeRegionLayoutOptions(),
    val minPrimaryViewportHeight: Dp = 200.dp,
    val minSecondaryViewportHeight: Dp = 200.dp,
    val minExtraViewportHeight: Dp = 200.dp,
    val primaryFoldWidth: Dp = 0.dp,
    val secondaryFoldWidth: Dp = 0.dp,
    val extraFoldWidth: Dp = 0.dp,
    val creaseAvoidancePadding: Dp = 0.dp,
    val foldThresholdWidth: Dp = 600.dp,
)
