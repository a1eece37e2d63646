package androidx.compose.ui.adaptive.displaypriority

/** Max passed to children when the parent is unbounded along the measured axis. */
internal const val DisplayPriorityMeasureCapPx = 32766

/** Content size reported by [reportedDisplayPriorityContentSize] when there is no visible subset. */
internal const val DisplayPriorityEmptyReportedContentPx = 1

/** Subtracts padding from a bounded parent max along one axis. */
internal fun subtractPaddingFromBoundedMax(max: Int, paddingPx: Int): Int = (max - paddingPx).coerceAtLeast(0)

/**
 * Max passed to children during the priority measure pass. Bounded parents subtract padding;
 * unbounded parents get [DisplayPriorityMeasureCapPx].
 */
internal fun innerMeasureMax(constraintMax: Int, bounded: Boolean, paddingPx: Int): Int = if (bounded) {
    // Padding larger than max gives 0, never a negative max.
    subtractPaddingFromBoundedMax(constraintMax, paddingPx)
} else {
    DisplayPriorityMeasureCapPx
}

/** Space along the main axis for deciding visibility (bounded: [innerMeasureMax]). */
internal fun availableMainAxisSpace(constraintMax: Int, bounded: Boolean, paddingPx: Int): Int =
    if (bounded) subtractPaddingFromBoundedMax(constraintMax, paddingPx) else Int.MAX_VALUE

/** Hash of the layout inputs, used as the layout generation of a [DisplayPrioritySlot]. */
internal fun displayPriorityLayoutGeneration(
    isVertical: Boolean,
    spacingPx: Int,
    paddingLeftPx: Int,
    paddingRightPx: Int,
    paddingTopPx: Int,
    paddingBottomPx: Int,
): Int {
    var hash = isVertical.hashCode()
    // Overflow wraps, and the order of the terms matters, so swapping left and right padding
    // usually changes the hash. Distinct inputs can still collide.
    hash = 31 * hash + spacingPx
    hash = 31 * hash + paddingLeftPx
    hash = 31 * hash + paddingRightPx
    hash = 31 * hash + paddingTopPx
    hash = 31 * hash + paddingBottomPx
    return hash
}

/**
 * Reported layout size along one axis: content plus padding, clamped to
 * [constraintMin]..[constraintMax] when bounded, otherwise only kept at least [constraintMin].
 */
internal fun resolveDisplayPriorityLayoutSize(
    contentSize: Int,
    paddingPx: Int,
    constraintMin: Int,
    constraintMax: Int,
    bounded: Boolean,
): Int {
    val natural = (contentSize + paddingPx).coerceAtLeast(0)
    return if (bounded) {
        // coerceIn throws if min is greater than max.
        natural.coerceIn(constraintMin, constraintMax)
    } else {
        natural.coerceAtLeast(constraintMin)
    }
}

/**
 * Main-axis size used by the Row/Column when placing children: sum of measured main-axis sizes of
 * [visibleIndices] plus uniform spacing (same rule as placement in both layouts).
 */
internal fun computePlacedMainSize(
    visibleIndices: Collection<Int>,
    mainSizeByIndex: Map<Int, Int>,
    spacingPx: Int,
): Int {
    if (visibleIndices.isEmpty()) return 0
    // Sorting only matches the placement order, since uniform spacing gives the same total in any
    // order. There are n-1 gaps for n items, and an index without a measured size counts as 0.
    val sorted = visibleIndices.sorted()
    var total = 0
    sorted.forEachIndexed { i, idx ->
        total += mainSizeByIndex[idx] ?: 0
        if (i < sorted.lastIndex) {
            total += spacingPx
        }
    }
    return total
}

/**
 * Greedy selection by groups in priority order:
 * adds all indices in the current group only if cumulative placed size (among selected indices) stays
 * within [availableMain]; otherwise stops (later groups are not tried).
 * Incremental check of [computePlacedMainSize] on the union equals sum + spacing on sorted order.
 */
internal fun computeVisibleIndicesByPrefixGroups(
    groupsDescending: List<DisplayPriorityGroup>,
    mainSizeByIndex: Map<Int, Int>,
    availableMain: Int,
    spacingPx: Int,
): Set<Int> {
    val visible = mutableSetOf<Int>()
    for (group in groupsDescending) {
        // A set union counts an index shared by two groups only once. An earlier group that did
        // not fit ends the loop, so a smaller, lower-priority group is never shown in its place.
        // With 100 available and spacing 8, sizes 40 and 30 give 78; adding 30 more gives 116, so
        // the loop stops.
        val placedIfAdded = computePlacedMainSize(visible + group.indices, mainSizeByIndex, spacingPx)
        if (placedIfAdded <= availableMain) {
            visible.addAll(group.indices)
        } else {
            break
        }
    }
    return visible
}

/**
 * Main-axis content size reported by the Row/Column after the priority pass.
 * When nothing is visible and [measuredContentPx] is not positive, [DisplayPriorityEmptyReportedContentPx]
 * is reported instead; any other measured size is returned unchanged.
 */
internal fun reportedDisplayPriorityContentSize(
    measuredContentPx: Int,
    hasVisibleItems: Boolean,
): Int = if (hasVisibleItems || measuredContentPx > 0) {
    measuredContentPx
} else {
    // Only an empty subset with a non-positive measurement reports this value.
    DisplayPriorityEmptyReportedContentPx
}
