package androidx.compose.ui.adaptive.folderstack

import androidx.compose.ui.unit.Constraints

/** Internal fold context describing the crease position, used to constrain pane measurement. */
internal data class FoldContext(
    val halfFolded: Boolean,
    val creaseTopPx: Int,
    val creaseBottomPx: Int,
) {
    /**
     * Constrain the upper pane's height to the area above the crease top edge and the lower
     * pane's height to the area below the crease bottom edge.
     */
    fun computeChildConstraints(contentConstraints: Constraints, isUpper: Boolean): Constraints {
        // A crease at or above the top edge, or no half fold, leaves constraints unchanged.
        return if (!halfFolded || creaseTopPx <= 0) {
            contentConstraints
        } else if (isUpper) {
            // maxHeight 2000 with creaseTopPx 900 gives 900; minHeight is lowered so it never
            // exceeds maxHeight.
            val available = minOf(contentConstraints.maxHeight, creaseTopPx)
            contentConstraints.copy(
                minHeight = minOf(contentConstraints.minHeight, available),
                maxHeight = available,
            )
        } else {
            // maxHeight 2000 with creaseBottomPx 1200 gives 800; floored at 0 past the bottom.
            val available = maxOf(0, contentConstraints.maxHeight - creaseBottomPx)
            contentConstraints.copy(
                minHeight = minOf(contentConstraints.minHeight, available),
                maxHeight = available,
            )
        }
    }
}
