package androidx.compose.ui.adaptive.foldsplitcontainer

/**
 * Represents the placement of a region.
 * All coordinates are relative to the layout origin (0, 0) at the top-left of the container.
 */
internal data class RegionPlacement(
    val x: Int = 0,
    val y: Int = 0,
    val width: Int = 0,
    val height: Int = 0
)
