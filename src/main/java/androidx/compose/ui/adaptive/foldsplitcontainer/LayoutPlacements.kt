package androidx.compose.ui.adaptive.foldsplitcontainer

/**
 * Represents the layout placements for content and navigation regions.
 */
internal data class LayoutPlacements(
    val primary: RegionPlacement,
    val secondary: RegionPlacement,
    val extra: RegionPlacement = RegionPlacement(0, 0, 0, 0),
    val extra2: RegionPlacement = RegionPlacement(0, 0, 0, 0),
    val layoutWidth: Int,
    val layoutHeight: Int
)
