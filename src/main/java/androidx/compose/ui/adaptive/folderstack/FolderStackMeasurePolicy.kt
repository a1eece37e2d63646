/*
 * Measures and places FolderStack children, either as one stack or split around a fold crease.
 * measure handles the empty case, derives a fold context and the child constraints, then hands off
 * to measureChildren, which measures each child, sizes the layout and places every child through
 * placeInFolderStackAnimated. A child counts as upper when its layoutId is in upperItems. That
 * check runs once while measuring and again while placing, so both passes agree.
 */
package androidx.compose.ui.adaptive.folderstack

import androidx.compose.ui.Alignment
import androidx.compose.ui.adaptive.foldcrease.FoldCreaseArea
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import kotlin.math.max

internal data class FolderStackMeasurePolicy(
    private val alignment: Alignment,
    private val propagateMinConstraints: Boolean,
    private val upperItems: Set<String>,
    private val foldCreaseArea: FoldCreaseArea,
    private val splitProgress: Float
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {

        // With no children, the layout takes exactly the minimum size and places nothing.
        if (measurables.isEmpty()) {
            return layout(constraints.minWidth, constraints.minHeight) {}
        }

        val isSplit = splitProgress > 0f
        val foldContext = computeFoldContext(this@FolderStackMeasurePolicy.foldCreaseArea, isSplit)

        // When min constraints are not propagated, children may be measured smaller than the
        // incoming minimum, while the layout itself still starts from constraints.minWidth and
        // minHeight.
        val contentConstraints = if (propagateMinConstraints) constraints
                                 else constraints.copy(minWidth = 0, minHeight = 0)

        return measureChildren(
            measurables = measurables,
            constraints = constraints,
            contentConstraints = contentConstraints,
            foldContext = foldContext,
            splitProgress = splitProgress
        )
    }

    private fun MeasureScope.measureChildren(
        measurables: List<Measurable>,
        constraints: Constraints,
        contentConstraints: Constraints,
        foldContext: FoldContext,
        splitProgress: Float
    ): MeasureResult {
        // Each slot is filled at the same index as its measurable in either branch, so every slot
        // is set before placement unwraps it with !!.
        val placeables = arrayOfNulls<Placeable>(measurables.size)

        var maxWidth = constraints.minWidth
        var maxHeight = constraints.minHeight

        // Splitting needs both a positive progress and a crease top above zero. Otherwise every
        // child is treated as lower and measured the same way.
        if (splitProgress > 0f && foldContext.creaseTopPx > 0) {
            // Split around the crease: upper items sit above it, the rest below it.
            val layoutHeight = constraints.minHeight
            var maxUpperHeight = 0
            var maxLowerHeight = 0

            measurables.forEachIndexed { index, measurable ->
                val id = getFolderStackChildData(measurable)?.layoutId
                val isUpper = id in upperItems
                val childConstraints = foldContext.computeChildConstraints(contentConstraints, isUpper)
                val placeable = measurable.measure(childConstraints)
                placeables[index] = placeable
                maxWidth = max(maxWidth, placeable.width)
                if (isUpper) {
                    maxUpperHeight = max(maxUpperHeight, placeable.height)
                } else {
                    maxLowerHeight = max(maxLowerHeight, placeable.height)
                }
            }
            val lowerTop = foldContext.creaseBottomPx
            // The height must reach past the lower items below the crease, and at least to the
            // crease top or the tallest upper item. For example, a crease at 800–840 with upper
            // 600 and lower 500 gives max(840+500, max(800, 600)) = 1340.
            val splitConstraintHeight = max(lowerTop + maxLowerHeight, max(foldContext.creaseTopPx, maxUpperHeight))
            // The result is never smaller than the incoming minimum height.
            maxHeight = max(layoutHeight, splitConstraintHeight)
        } else {
            measurables.forEachIndexed { index, measurable ->
                val childConstraints = foldContext.computeChildConstraints(contentConstraints, isUpper = false)
                val placeable = measurable.measure(childConstraints)
                placeables[index] = placeable
                maxWidth = max(maxWidth, placeable.width)
                maxHeight = max(maxHeight, placeable.height)
            }
        }

        // Width is the widest child, but at least minWidth. Placement gets these final sizes
        // together with the alignment, fold context, upper flag and progress.
        return layout(maxWidth, maxHeight) {
            placeables.forEachIndexed { index, placeable ->
                placeable!!
                val id = getFolderStackChildData(measurables[index])?.layoutId
                val isUpper = id in upperItems
                placeInFolderStackAnimated(
                    placeable,
                    layoutDirection,
                    maxWidth,
                    maxHeight,
                    alignment,
                    foldContext,
                    isUpper,
                    splitProgress
                )
            }
        }
    }

}
