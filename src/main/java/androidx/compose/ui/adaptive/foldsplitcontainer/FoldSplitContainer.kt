package androidx.compose.ui.adaptive.foldsplitcontainer

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationEndReason
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.EaseIn
import androidx.compose.animation.core.EaseInOut
import androidx.compose.animation.core.EaseOut
import androidx.compose.animation.core.FastOutLinearInEasing
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.adaptive.foldcrease.FoldCreaseArea
import androidx.compose.ui.adaptive.foldcrease.FoldState
import androidx.compose.ui.adaptive.foldcrease.rememberFoldCreaseArea
import androidx.compose.ui.adaptive.folderstack.AutoHalfFoldOrientationEffect
import androidx.compose.ui.adaptive.screenorientation.rememberScreenOrientationInfo
import androidx.compose.ui.adaptive.window.getWindowStatus
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.OnPlacedModifier
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

/**
 * Composable that automatically adapts to folding device states with animated transitions.
 * Tracks the layout mode in state and uses an animatable float to interpolate between placements.
 */
@Composable
fun FoldSplitContainer(
    modifier: Modifier = Modifier,
    layoutOptions: FoldSplitContainerLayoutOptions = FoldSplitContainerLayoutOptions(),
    animationSpec: FoldSplitContainerAnimationSpec? = null,
    autoHalfFold: Boolean = true,
    onHoverStatusChange: ((HoverModeStatus) -> Unit)? = null,
    primaryContent: @Composable () -> Unit,
    secondaryContent: @Composable () -> Unit,
    extraContent: @Composable () -> Unit = {},
) {
    // Provides the fold state, read for hover reporting and mode selection, and the first crease
    // bounds used by hovering placements; as a key of the measure policy below, a new value
    // rebuilds that policy.
    val foldCreaseArea = rememberFoldCreaseArea()
    val orientationInfo = rememberScreenOrientationInfo()
    val isLandscape = orientationInfo.isLandscape

    // Automatic orientation handling for half-folded states, controlled by autoHalfFold
    AutoHalfFoldOrientationEffect(
        autoHalfFold = autoHalfFold,
        foldState = foldCreaseArea.state,
    )

    // Used only in the hover report passed to onHoverStatusChange.
    val rotationDegrees = orientationInfo.rotationDegrees
    // True for any of the three half-folded states while in landscape. This matches the HOVERING
    // test in determineLayoutMode except that it ignores the width threshold, so a narrow
    // container can report hovering while laid out as FOLDED.
    val isHovering = isHalfFoldedState(foldCreaseArea.state) && isLandscape

    // Hover detection
    val viewportInfo = getWindowStatus()
    // The remembered values live inside this branch, so they exist only while a listener is
    // supplied. Each starts from the current hover and fold state, which means nothing is reported
    // for the composition in which the listener first appears, only for later changes.
    if (onHoverStatusChange != null) {
        var lastCallbackStatus = remember { mutableStateOf(isHovering) }
        var lastFoldState = remember { mutableStateOf(foldCreaseArea.state) }
        // Either change triggers a report: a fold-state change that leaves isHovering unchanged,
        // for example a move between two half-folded states, is still delivered with the new state
        // in the payload.
        if (lastCallbackStatus.value != isHovering || lastFoldState.value != foldCreaseArea.state) {
            // Recording the new values during composition stops the same change from firing again
            // on the next recomposition.
            lastCallbackStatus.value = isHovering
            lastFoldState.value = foldCreaseArea.state
            // The lambda is rebuilt whenever any captured value changes, so the report carries the
            // fold state, hover flag, rotation and window status of this composition.
            val callback = remember(onHoverStatusChange, foldCreaseArea, isHovering, rotationDegrees, viewportInfo) { {
                onHoverStatusChange(
                    HoverModeStatus(
                        foldCreaseArea.state,
                        isHovering,
                        rotationDegrees,
                        viewportInfo
                    )
                )
            } }
            // SideEffect defers the listener call until this composition has been applied, so the
            // listener never runs in the middle of composing.
            SideEffect(callback)
        }
    }

    // Starts at 1, the settled value: placements are interpolated only while the value is below 1,
    // so the first layout is drawn without a transition.
    val animFloat = remember { Animatable(1.0f) }
    val scope = rememberCoroutineScope()
    // Mode whose placements a transition starts from. It changes only when a transition finishes
    // or when modes switch without an animation spec, and stays null until the first bounded
    // measure pass.
    val committedLayoutMode = remember { mutableStateOf<FoldSplitLayoutMode?>(null) }
    // Target to commit once the running animation finishes; overwritten if another change starts a
    // new animation first.
    val pendingLayoutMode = remember { mutableStateOf<FoldSplitLayoutMode?>(null) }
    // Latest target seen by measurement, compared against each new target so that a change is
    // acted on once rather than on every pass of the same transition.
    val currentLayoutMode = remember { mutableStateOf<FoldSplitLayoutMode?>(null) }

    // Top of the container in window pixels, written by the placement observer below and read
    // during measurement, so a change of position triggers a new measure pass; hovering placements
    // use it to locate the crease relative to the container.
    val containerOffsetYPx = remember { mutableIntStateOf(0) }
    val positionModifier = modifier
        .then(
            Modifier.then(
                object : OnPlacedModifier {
                    override fun onPlaced(coordinates: LayoutCoordinates) {
                        // Maps the container's local origin to window coordinates and truncates
                        // the y value; the state is written only when the value differs.
                        val topInWindow = coordinates.localToWindow(Offset.Zero).y.toInt()
                        if (containerOffsetYPx.intValue != topInWindow) {
                            containerOffsetYPx.intValue = topInWindow
                        }
                    }
                }
            )
        )

    // The policy is rebuilt only when one of these keys changes. The mode states, the offset state
    // and the animation value are read from state objects inside it, so their changes cause
    // re-measurement without rebuilding the lambda.
    val measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult = remember(
        primaryContent,
        secondaryContent,
        extraContent,
        layoutOptions,
        foldCreaseArea,
        isLandscape,
        animationSpec,
        scope,
        animFloat,
    ) {
        { constraints ->
            val totalWidthPx = constraints.maxWidth
            val totalHeightPx = constraints.maxHeight

            // With an unbounded dimension no split can be computed, so the three slots are stacked
            // top to bottom and the mode states and animation are left untouched.
            if (totalWidthPx == Constraints.Infinity || totalHeightPx == Constraints.Infinity) {
                // Fallback stacked layout when unbounded constraints are provided
                val primaryMeasurable = subcompose("primary", primaryContent).firstOrNull()
                // Minimum sizes are dropped so each slot picks its own size within the maximums; a
                // slot that emits nothing yields null and counts as zero size.
                val primaryPlaceable = primaryMeasurable?.measure(constraints.copy(minWidth = 0, minHeight = 0))

                val secondaryMeasurable = subcompose("secondary", secondaryContent).firstOrNull()
                val secondaryPlaceable = secondaryMeasurable?.measure(constraints.copy(minWidth = 0, minHeight = 0))

                val extraMeasurable = subcompose("extra", extraContent).firstOrNull()
                val extraPlaceable = extraMeasurable?.measure(constraints.copy(minWidth = 0, minHeight = 0))

                val primaryHeight = primaryPlaceable?.height ?: 0
                val secondaryHeight = secondaryPlaceable?.height ?: 0
                val extraHeight = extraPlaceable?.height ?: 0
                val totalPrimaryHeight = primaryHeight + secondaryHeight + extraHeight

                // Width is the widest slot and height the sum of all three, each raised to the
                // incoming minimums so the reported size stays within the constraints.
                val maxWidth = maxOf(primaryPlaceable?.width ?: 0, secondaryPlaceable?.width ?: 0, extraPlaceable?.width ?: 0)
                val finalWidthPx = maxOf(constraints.minWidth, maxWidth)
                val finalHeightPx = maxOf(constraints.minHeight, totalPrimaryHeight)

                layout(finalWidthPx, finalHeightPx) {
                    primaryPlaceable?.place(0, 0)
                    secondaryPlaceable?.place(0, primaryHeight)
                    extraPlaceable?.place(0, primaryHeight + secondaryHeight)
                }
            } else {
                // Converted with the measure scope's density, so the same dp threshold maps to
                // different pixel widths on different screens.
                val foldThresholdWidthPx = layoutOptions.foldThresholdWidth.roundToPx()
                // Example: a threshold of 600.dp at density 2 gives 1200 px, so a 1200 px wide
                // container is FOLDED and a 1201 px one is EXPANDED or HOVERING.
                val targetMode = determineLayoutMode(totalWidthPx, foldThresholdWidthPx, foldCreaseArea, isLandscape)

                // Initial layout sync
                if (committedLayoutMode.value == null) {
                    // The first bounded pass adopts the target as both committed and current mode,
                    // so there is nothing to interpolate from and no animation runs.
                    committedLayoutMode.value = targetMode
                    currentLayoutMode.value = targetMode
                }

                // A new target with an animation spec starts a transition away from the committed
                // mode. Current is updated first so later passes of the same transition do not
                // launch it again.
                if (currentLayoutMode.value != targetMode && animationSpec != null) {
                    currentLayoutMode.value = targetMode
                    pendingLayoutMode.value = targetMode

                    // UNDISPATCHED runs the coroutine on the calling thread until its first
                    // suspension, so the reset to 0 begins within this measure pass rather than on
                    // a later frame. Starting a new run on the same Animatable cancels one still
                    // in progress, so the cancelled run never reaches its commit step and the next
                    // interpolation starts from the older committed mode.
                    scope.launch(start = CoroutineStart.UNDISPATCHED) {
                        animFloat.snapTo(0f)
                        val result = animFloat.animateTo(1f, animationSpec.toAnimationSpec())
                        // Only a run that reaches its target commits. An interrupted run leaves
                        // the committed mode as it was, and the pending value committed here is
                        // the target recorded when this run was launched or later.
                        if (result.endReason == AnimationEndReason.Finished) {
                            committedLayoutMode.value = pendingLayoutMode.value
                            // onFinish runs after the committed mode has been updated, so any
                            // measure pass it triggers already treats the new mode as settled.
                            val callback = animationSpec.onFinish
                            if (callback != null) callback()
                        }
                    }
                } else if (currentLayoutMode.value != targetMode) {
                    currentLayoutMode.value = targetMode
                    committedLayoutMode.value = targetMode
                }

                // Target rectangles are recomputed on every pass, so a size or offset change
                // during a transition moves its end point as well.
                val targetPlacements = calculatePlacements(
                    this,
                    targetMode,
                    totalWidthPx,
                    totalHeightPx,
                    layoutOptions,
                    foldCreaseArea,
                    containerOffsetYPx.intValue,
                )
                // Reading the animated value here makes each animation frame invalidate this
                // measurement, which re-runs the policy and produces the next interpolated layout.
                val animVal = animFloat.value
                val fromMode = committedLayoutMode.value
                // Interpolates only mid-transition between two different modes. Example: primary
                // height 1000 in the from mode and 600 in the target at a value of 0.25 gives 1000
                // + (600 - 1000) * 0.25 = 900. The SPRING spec is underdamped and overshoots past
                // 1; during the overshoot this test fails and the target placements are used
                // unchanged.
                val animatedPlacements = if (animationSpec != null && animVal < 1.0f && fromMode != null && fromMode != targetMode) {
                    // The from placements use the current size and offset, not those in effect
                    // when the transition began, so both ends follow any resizing.
                    val fromPlacements = calculatePlacements(
                        this,
                        fromMode,
                        totalWidthPx,
                        totalHeightPx,
                        layoutOptions,
                        foldCreaseArea,
                        containerOffsetYPx.intValue,
                    )
                    interpolatePlacements(fromPlacements, targetPlacements, animVal)
                } else {
                    targetPlacements
                }

                // Measures each slot at exactly its (possibly interpolated) rectangle and places
                // it there.
                createMeasureResultFromPlacements(
                    this,
                    animatedPlacements,
                    constraints,
                    primaryContent,
                    secondaryContent,
                    extraContent
                )
            }
        }
    }

    // SubcomposeLayout lets the policy compose each slot under a key during measurement, which the
    // placement helpers rely on to size slots from the computed rectangles.
    SubcomposeLayout(
        modifier = positionModifier,
        measurePolicy = measurePolicy,
    )
}

/**
 * Each position and size is interpolated independently with truncation, so an intermediate
 * rectangle can come out up to a pixel smaller than an exact blend.
 */
private fun lerpPlacement(from: RegionPlacement, to: RegionPlacement, t: Float): RegionPlacement {
    return RegionPlacement(
        x = lerpInt(from.x, to.x, t),
        y = lerpInt(from.y, to.y, t),
        width = lerpInt(from.width, to.width, t),
        height = lerpInt(from.height, to.height, t),
    )
}

/**
 * Regions a mode omits, such as extra and extra2 in folded placements and extra2 in expanded ones,
 * take LayoutPlacements' defaults, so they blend to or from those defaults;
 * createMeasureResultFromPlacements shows an extra region only while both its width and height are
 * positive.
 */
private fun interpolatePlacements(from: LayoutPlacements, to: LayoutPlacements, t: Float): LayoutPlacements {
    return LayoutPlacements(
        primary = lerpPlacement(from.primary, to.primary, t),
        secondary = lerpPlacement(from.secondary, to.secondary, t),
        extra = lerpPlacement(from.extra, to.extra, t),
        extra2 = lerpPlacement(from.extra2, to.extra2, t),
        layoutWidth = lerpInt(from.layoutWidth, to.layoutWidth, t),
        layoutHeight = lerpInt(from.layoutHeight, to.layoutHeight, t),
    )
}

/**
 * Maps the public easing choice onto a Compose easing. The SPRING branch is there because the when
 * must cover every constant; toAnimationSpec handles SPRING before calling this.
 */
private fun FoldSplitEasing.toEasing(): Easing {
    return when (this) {
        FoldSplitEasing.LINEAR -> LinearEasing
        FoldSplitEasing.EASE_IN -> EaseIn
        FoldSplitEasing.EASE_OUT -> EaseOut
        FoldSplitEasing.EASE_IN_OUT -> EaseInOut
        FoldSplitEasing.FAST_OUT_SLOW_IN -> FastOutSlowInEasing
        FoldSplitEasing.FAST_OUT_LINEAR_IN -> FastOutLinearInEasing
        FoldSplitEasing.LINEAR_OUT_SLOW_IN -> LinearOutSlowInEasing
        FoldSplitEasing.SPRING -> FastOutSlowInEasing
    }
}

/**
 * Translates this configuration object to a Compose [FiniteAnimationSpec].
 */
fun FoldSplitContainerAnimationSpec.toAnimationSpec(): FiniteAnimationSpec<Float> {
    // SPRING ignores the configured duration and delay and uses a fixed damping ratio of 0.5,
    // which overshoots, and a stiffness of 1500.
    return if (easing == FoldSplitEasing.SPRING) {
        spring(
            dampingRatio = 0.5f,
            stiffness = 1500.0f,
        )
    } else {
        // Every other easing becomes a tween with the configured duration, delay and matching
        // easing curve.
        tween(
            durationMillis = durationMillis,
            delayMillis = delayMillis,
            easing = easing.toEasing(),
        )
    }
}

/**
 * Only these three states count as half-folded; every other FoldState is treated as not
 * half-folded for both hover reporting and mode selection.
 */
private fun isHalfFoldedState(state: FoldState): Boolean {
    return state == FoldState.FOLD_STATUS_HALF_FOLDED ||
            state == FoldState.FOLD_STATUS_HALF_FOLDED_WITH_SECOND_EXPANDED ||
            state == FoldState.FOLD_STATUS_HALF_FOLDED_WITH_SECOND_HALF_FOLDED
}

/**
 * Width is checked first, so a container not wider than the threshold is FOLDED regardless of
 * posture. Past that, half-folded plus landscape selects HOVERING and everything else EXPANDED.
 */
private fun determineLayoutMode(
    totalWidthPx: Int,
    foldThresholdWidthPx: Int,
    foldCreaseArea: FoldCreaseArea,
    isLandscape: Boolean,
): FoldSplitLayoutMode {
    val isWideEnough = totalWidthPx > foldThresholdWidthPx
    val isHalfFolded = isHalfFoldedState(foldCreaseArea.state)

    if (!isWideEnough) {
        return FoldSplitLayoutMode.FOLDED
    }

    // Hovering mode (4-region grid or fallback to Expanded)
    if (isHalfFolded && isLandscape) {
        return FoldSplitLayoutMode.HOVERING
    }

    return FoldSplitLayoutMode.EXPANDED
}

/**
 * Calculates placement bounds for the folded 2-panel mode.
 */
private fun calculateFoldedPlacements(
    scope: SubcomposeMeasureScope,
    totalWidth: Int,
    totalHeight: Int,
    layoutOptions: FoldSplitContainerLayoutOptions,
): LayoutPlacements {
    // Stacks primary over secondary at full width. The split comes from the fold widths when both
    // are positive, otherwise from the vertical ratio, and is then pushed to satisfy the minimum
    // heights.
    val foldedOptions = layoutOptions.foldedLayoutOptions
    val primaryFoldHeightPx = with(scope) { layoutOptions.minPrimaryViewportHeight.roundToPx() }
    val secondaryFoldHeightPx = with(scope) { layoutOptions.minSecondaryViewportHeight.roundToPx() }

    val primaryHeightPx: Int
    // When both fold widths fit, primary gets the smaller of its fold width and the ratio split;
    // when they do not fit, primary gets its proportional share. Example: fold widths of 800 and
    // 600 px in a 1000 px height give 800 * (1000 / 1400) = 571.
    if (layoutOptions.primaryFoldWidth > 0.dp && layoutOptions.secondaryFoldWidth > 0.dp) {
        val pFoldPx = with(scope) { layoutOptions.primaryFoldWidth.roundToPx() }
        val sFoldPx = with(scope) { layoutOptions.secondaryFoldWidth.roundToPx() }
        val combinedFoldPx = pFoldPx + sFoldPx
        primaryHeightPx = if (combinedFoldPx <= totalHeight) {
            val initP = computeVerticalSplit(foldedOptions.verticalSplitRatio, totalHeight)
            minOf(pFoldPx, initP)
        } else {
            (pFoldPx * (totalHeight.toFloat() / combinedFoldPx)).toInt()
        }
    } else {
        // Example: ratio 1 in 2000 px gives 1000; with minimums of 300 for primary and 1200 for
        // secondary the cap is max(300, 2000 - 1200) = 800, so primary gets 800. The outer max
        // keeps the cap from falling below the primary minimum.
        val initPHeight = computeVerticalSplit(foldedOptions.verticalSplitRatio, totalHeight)
        // Clamp the split so the secondary region keeps its minimum height where possible
        primaryHeightPx = initPHeight.coerceAtMost(
            maxOf(primaryFoldHeightPx, totalHeight - secondaryFoldHeightPx),
        )
    }

    var correctedPrimaryPx = primaryHeightPx
    var correctedSecondaryPx = totalHeight - primaryHeightPx
    // Primary's minimum is applied first and secondary's second, so when both cannot fit,
    // secondary wins. Example: height 1000 with minimums 700 and 600: primary rises to 700,
    // secondary falls to 300, then primary drops to 400, leaving 600.
    if (correctedPrimaryPx < primaryFoldHeightPx) {
        correctedPrimaryPx = primaryFoldHeightPx
        correctedSecondaryPx = totalHeight - correctedPrimaryPx
    }
    if (correctedSecondaryPx < secondaryFoldHeightPx) {
        correctedPrimaryPx = totalHeight - secondaryFoldHeightPx
    }

    // If secondary's minimum exceeds the whole height, primary would go negative; it is clamped to
    // 0 and secondary takes everything. Secondary is recomputed from the final primary height
    // rather than taken from the corrected value.
    val finalPrimaryHeight = maxOf(0, correctedPrimaryPx)
    val finalSecondaryHeight = maxOf(0, totalHeight - finalPrimaryHeight)

    return LayoutPlacements(
        primary = RegionPlacement(0, 0, totalWidth, finalPrimaryHeight),
        secondary = RegionPlacement(0, finalPrimaryHeight, totalWidth, finalSecondaryHeight),
        layoutWidth = totalWidth,
        layoutHeight = totalHeight,
    )
}

/**
 * Calculates placement bounds for the expanded 3-panel mode.
 */
private fun calculateExpandedPlacements(
    scope: SubcomposeMeasureScope,
    totalWidth: Int,
    totalHeight: Int,
    layoutOptions: FoldSplitContainerLayoutOptions,
): LayoutPlacements {
    // Puts primary over secondary in a left column and the extra region in a right column.
    val expandedOptions = layoutOptions.expandedLayoutOptions
    val minExtraHeightPx = with(scope) { layoutOptions.minExtraViewportHeight.roundToPx() }
    // A positive extraFoldWidth fixes the right column's width directly; otherwise the ratio split
    // is used, raised to at least the minimum extra viewport height in pixels.
    var extraWidthPx = if (layoutOptions.extraFoldWidth > 0.dp) {
        with(scope) { layoutOptions.extraFoldWidth.roundToPx() }
    } else {
        val initES = computeHorizontalSplit(expandedOptions.horizontalSplitRatio, totalWidth)
        maxOf(minExtraHeightPx, initES)
    }

    // Keep the left column at least as wide as the smaller minimum viewport size
    val minPrimaryWidthPx = with(scope) { layoutOptions.minPrimaryViewportHeight.roundToPx() }
    val minSecondaryWidthPx = with(scope) { layoutOptions.minSecondaryViewportHeight.roundToPx() }
    // Example: width 1000, extra 700 and minimums 400 and 500: the left column is 300, under
    // min(400, 500) = 400, so extra shrinks to max(minimum extra, 600). The shrink is skipped when
    // extra is already at or below its own minimum, so the left column can still end up narrower.
    val minLeftPanelWidthPx = minOf(minPrimaryWidthPx, minSecondaryWidthPx)
    if (totalWidth - extraWidthPx < minLeftPanelWidthPx && extraWidthPx > minExtraHeightPx) {
        extraWidthPx = maxOf(minExtraHeightPx, totalWidth - minLeftPanelWidthPx)
    }

    // Clamped at 0 for the case where the extra width exceeds the container width.
    val primaryWidthPx = maxOf(0, totalWidth - extraWidthPx)
    val primaryHeightPx = computeVerticalSplit(expandedOptions.verticalSplitRatio, totalHeight)
    val secondaryHeightPx = totalHeight - primaryHeightPx

    // A perpendicular extra region spans the full height from the top. Otherwise it sits either
    // at the top with primary's height or at primary's bottom edge with secondary's height, level
    // with secondary.
    val extraHeightPx: Int = if (expandedOptions.isExtraRegionPerpendicular) {
        totalHeight
    } else if (expandedOptions.extraRegionPosition != ExtraRegionPosition.TOP) {
        secondaryHeightPx
    } else {
        primaryHeightPx
    }
    // Top edge of the extra region: below primary only for the non-perpendicular, non-TOP
    // position, otherwise at the top. Example: height 2000 and ratio 3 give primary 500, so a
    // non-TOP extra region starts at y 500 with height 1500.
    val extraSecondaryHeightPx: Int = if (expandedOptions.isExtraRegionPerpendicular) {
        0
    } else {
        if (expandedOptions.extraRegionPosition != ExtraRegionPosition.TOP) primaryHeightPx else 0
    }

    return LayoutPlacements(
        primary = RegionPlacement(0, 0, primaryWidthPx, primaryHeightPx),
        secondary = RegionPlacement(0, primaryHeightPx, primaryWidthPx, secondaryHeightPx),
        extra = RegionPlacement(primaryWidthPx, extraSecondaryHeightPx, extraWidthPx, extraHeightPx),
        layoutWidth = totalWidth,
        layoutHeight = totalHeight,
    )
}

/**
 * Calculates placement bounds for the hovering mode (or split-horizontal).
 */
private fun calculateHoveringPlacements(
    scope: SubcomposeMeasureScope,
    totalWidth: Int,
    totalHeight: Int,
    layoutOptions: FoldSplitContainerLayoutOptions,
    foldCreaseArea: FoldCreaseArea,
    containerOffsetYPx: Int,
): LayoutPlacements {
    // Splits the container above and below the crease, optionally with the extra content repeated
    // in a right column on each side.
    val hoverOptions = layoutOptions.hoverModeLayoutOptions
    val firstCrease = foldCreaseArea.firstCrease

    val rawFoldTopPx = if (firstCrease != null) {
        // The crease top is converted to pixels and shifted by the container's window offset to
        // get a position inside the container; a crease above the container clamps to 0. Without a
        // crease both top and height are 0.
        with(scope) { firstCrease.top.roundToPx() } - containerOffsetYPx
    } else {
        0
    }
    val foldTopPx = rawFoldTopPx.coerceAtLeast(0)

    val foldHeightPx = if (firstCrease != null) {
        with(scope) { firstCrease.height.roundToPx() }
    } else {
        0
    }
    val foldBottomPx = foldTopPx + foldHeightPx

    // The split applies only when the crease top lies strictly inside the container and its bottom
    // above the bottom edge. A top of exactly 0, which covers the no-crease case and a crease
    // above the container, falls back to the expanded arrangement.
    val isFoldVisible = foldTopPx > 0 && foldBottomPx < totalHeight && foldTopPx < totalHeight
    if (isFoldVisible) {
        val foldPaddingPx = with(scope) { layoutOptions.creaseAvoidancePadding.roundToPx() }
        // Padding is taken from both sides of the crease. Example: height 2000, crease at 1000
        // with height 40 and 16 px padding: the upper region is 984 tall and the lower region
        // starts at 1056 with height 944.
        val upperHeightPx = maxOf(0, foldTopPx - foldPaddingPx)
        val lowerTopPx = foldBottomPx + foldPaddingPx
        val lowerHeightPx = maxOf(0, totalHeight - lowerTopPx)

        if (hoverOptions.showExtraRegion) {
            val minExtraHeightPx = with(scope) { layoutOptions.minExtraViewportHeight.roundToPx() }
            // Extra width follows the same rule as the expanded layout, using the hover ratio, but
            // without the left-column minimum adjustment.
            val extraWidthPx = if (layoutOptions.extraFoldWidth > 0.dp) {
                with(scope) { layoutOptions.extraFoldWidth.roundToPx() }
            } else {
                val initES = computeHorizontalSplit(hoverOptions.horizontalSplitRatio, totalWidth)
                maxOf(minExtraHeightPx, initES)
            }
            val primaryWidthPx = maxOf(0, totalWidth - extraWidthPx)

            // extra sits beside primary above the crease and extra2 beside secondary below it;
            // both show extraContent.
            return LayoutPlacements(
                primary = RegionPlacement(0, 0, primaryWidthPx, upperHeightPx),
                secondary = RegionPlacement(0, lowerTopPx, primaryWidthPx, lowerHeightPx),
                extra = RegionPlacement(primaryWidthPx, 0, extraWidthPx, upperHeightPx),
                extra2 = RegionPlacement(primaryWidthPx, lowerTopPx, extraWidthPx, lowerHeightPx),
                layoutWidth = totalWidth,
                layoutHeight = totalHeight,
            )
        } else {
            // Without the extra region both halves span the full width and extra and extra2 keep
            // their defaults.
            return LayoutPlacements(
                primary = RegionPlacement(0, 0, totalWidth, upperHeightPx),
                secondary = RegionPlacement(0, lowerTopPx, totalWidth, lowerHeightPx),
                layoutWidth = totalWidth,
                layoutHeight = totalHeight,
            )
        }
    } else {
        return calculateExpandedPlacements(scope, totalWidth, totalHeight, layoutOptions)
    }
}

/**
 * Dispatches on the mode; containerOffsetYPx matters only to the hovering branch.
 */
private fun calculatePlacements(
    scope: SubcomposeMeasureScope,
    layoutMode: FoldSplitLayoutMode,
    totalWidth: Int,
    totalHeight: Int,
    layoutOptions: FoldSplitContainerLayoutOptions,
    foldCreaseArea: FoldCreaseArea,
    containerOffsetYPx: Int = 0,
): LayoutPlacements {
    return when (layoutMode) {
        FoldSplitLayoutMode.FOLDED -> calculateFoldedPlacements(scope, totalWidth, totalHeight, layoutOptions)
        FoldSplitLayoutMode.EXPANDED -> calculateExpandedPlacements(scope, totalWidth, totalHeight, layoutOptions)
        FoldSplitLayoutMode.HOVERING -> calculateHoveringPlacements(scope, totalWidth, totalHeight, layoutOptions, foldCreaseArea, containerOffsetYPx)
    }
}

private fun createMeasureResultFromPlacements(
    scope: SubcomposeMeasureScope,
    placements: LayoutPlacements,
    constraints: Constraints,
    primaryContent: @Composable () -> Unit,
    secondaryContent: @Composable () -> Unit,
    extraContent: @Composable () -> Unit,
): MeasureResult {
    // Only the first root node each slot emits is measured and placed; further nodes are composed
    // but not laid out. Negative sizes are clamped to 0 because fixed constraints cannot take
    // negative sizes.
    val primaryMeasurable = scope.subcompose("primary", primaryContent).firstOrNull()
    val primaryPlaceable = primaryMeasurable?.measure(
        Constraints.fixed(
            maxOf(0, placements.primary.width),
            maxOf(0, placements.primary.height),
        ),
    )

    val secondaryMeasurable = scope.subcompose("secondary", secondaryContent).firstOrNull()
    val secondaryPlaceable = secondaryMeasurable?.measure(
        Constraints.fixed(
            maxOf(0, placements.secondary.width),
            maxOf(0, placements.secondary.height),
        ),
    )

    // An extra region counts as visible only when both its width and height are positive.
    val isExtraVisible = placements.extra.width > 0 && placements.extra.height > 0
    val isExtra2Visible = placements.extra2.width > 0 && placements.extra2.height > 0

    // Each extra slot is subcomposed under its own key; a hidden extra region is
    // still composed, under a separate key.
    val extraPlaceable = if (isExtraVisible) {
        // SubcomposeLayout releases slots that a pass does not subcompose, so composing
        // extraContent under extra_hidden keeps it composed while hidden. The visible and hidden
        // slots are separate compositions, so state remembered inside extraContent does not carry
        // across a visibility change.
        val extraMeasurable = scope.subcompose("extra", extraContent).firstOrNull()
        if (extraMeasurable != null) {
            extraMeasurable.measure(Constraints.fixed(placements.extra.width, placements.extra.height))
        } else {
            null
        }
    } else {
        // Hidden placeholder composition
        scope.subcompose("extra_hidden", extraContent)
        null
    }

    // extra2 is a second, independent composition of the same extraContent; unlike extra it gets
    // no hidden placeholder, so its slot is released whenever it is not visible.
    val extra2Placeable = if (isExtra2Visible) {
        val extra2Measurable = scope.subcompose("extra2", extraContent).firstOrNull()
        if (extra2Measurable != null) {
            extra2Measurable.measure(Constraints.fixed(placements.extra2.width, placements.extra2.height))
        } else {
            null
        }
    } else {
        null
    }

    // Size is the placements' layout size raised to the incoming minimums; on the bounded path the
    // layout size equals the maximum constraints.
    val finalWidth = maxOf(constraints.minWidth, placements.layoutWidth)
    val finalHeight = maxOf(constraints.minHeight, placements.layoutHeight)

    return scope.layout(finalWidth, finalHeight) {
        primaryPlaceable?.place(placements.primary.x, placements.primary.y)
        secondaryPlaceable?.place(placements.secondary.x, placements.secondary.y)
        extraPlaceable?.place(placements.extra.x, placements.extra.y)
        extra2Placeable?.place(placements.extra2.x, placements.extra2.y)
    }
}

/**
 * Measures and places the folded 2-panel layout directly.
 */
private fun subcomposeFolded(
    scope: SubcomposeMeasureScope,
    totalWidth: Int,
    totalHeight: Int,
    constraints: Constraints,
    layoutOptions: FoldSplitContainerLayoutOptions,
    primaryContent: @Composable () -> Unit,
    secondaryContent: @Composable () -> Unit,
): MeasureResult {
    // Repeats the folded split of calculateFoldedPlacements but measures and places primary and
    // secondary directly, without a LayoutPlacements record.
    val foldedOptions = layoutOptions.foldedLayoutOptions
    val minPrimaryHeightPx = with(scope) { layoutOptions.minPrimaryViewportHeight.roundToPx() }
    val minSecondaryHeightPx = with(scope) { layoutOptions.minSecondaryViewportHeight.roundToPx() }

    var primaryHeightPx: Int
    if (layoutOptions.primaryFoldWidth > 0.dp && layoutOptions.secondaryFoldWidth > 0.dp) {
        val pFoldPx = with(scope) { layoutOptions.primaryFoldWidth.roundToPx() }
        val combinedFoldPx = with(scope) { layoutOptions.secondaryFoldWidth.roundToPx() } + pFoldPx
        if (combinedFoldPx <= totalHeight) {
            primaryHeightPx = computeVerticalSplit(foldedOptions.verticalSplitRatio, totalHeight)
            primaryHeightPx = minOf(pFoldPx, primaryHeightPx)
        } else {
            primaryHeightPx = (pFoldPx * (totalHeight.toFloat() / combinedFoldPx)).toInt()
        }
    } else {
        primaryHeightPx = computeVerticalSplit(foldedOptions.verticalSplitRatio, totalHeight)
        // Same cap as the folded placements: never above max(primary minimum, total minus
        // secondary minimum).
        primaryHeightPx = minOf(primaryHeightPx, maxOf(minPrimaryHeightPx, totalHeight - minSecondaryHeightPx))
    }

    var secondaryHeightPx = totalHeight - primaryHeightPx
    if (primaryHeightPx < minPrimaryHeightPx) {
        primaryHeightPx = minPrimaryHeightPx
        secondaryHeightPx = totalHeight - primaryHeightPx
    }
    // Secondary's minimum is applied last and wins over primary's; the clamp that follows keeps
    // primary at or above 0, and secondary takes the rest.
    if (secondaryHeightPx < minSecondaryHeightPx) {
        primaryHeightPx = totalHeight - minSecondaryHeightPx
    }
    primaryHeightPx = maxOf(0, primaryHeightPx)
    val finalSecondaryHeight = maxOf(0, totalHeight - primaryHeightPx)

    val primaryMeasurable = scope.subcompose("primary", primaryContent).firstOrNull()
    val primaryPlaceable = primaryMeasurable?.measure(Constraints.fixed(totalWidth, primaryHeightPx))

    val secondaryMeasurable = scope.subcompose("secondary", secondaryContent).firstOrNull()
    val secondaryPlaceable = secondaryMeasurable?.measure(Constraints.fixed(totalWidth, finalSecondaryHeight))

    val finalWidth = maxOf(constraints.minWidth, totalWidth)
    val finalHeight = maxOf(constraints.minHeight, totalHeight)

    return scope.layout(finalWidth, finalHeight) {
        primaryPlaceable?.place(0, 0)
        // Secondary starts at the final primary height, so the two regions meet with no gap.
        secondaryPlaceable?.place(0, primaryHeightPx)
    }
}

/**
 * Measures and places the expanded 3-panel layout directly.
 */
private fun subcomposeExpanded(
    scope: SubcomposeMeasureScope,
    totalWidth: Int,
    totalHeight: Int,
    constraints: Constraints,
    layoutOptions: FoldSplitContainerLayoutOptions,
    primaryContent: @Composable () -> Unit,
    secondaryContent: @Composable () -> Unit,
    extraContent: @Composable () -> Unit,
): MeasureResult {
    // Computes the same right-column width as calculateExpandedPlacements, including the
    // left-column adjustment, and then measures directly.
    val expandedOptions = layoutOptions.expandedLayoutOptions
    val minExtraHeightPx = with(scope) { layoutOptions.minExtraViewportHeight.roundToPx() }
    var extraWidthPx = if (layoutOptions.extraFoldWidth > 0.dp) {
        with(scope) { layoutOptions.extraFoldWidth.roundToPx() }
    } else {
        maxOf(minExtraHeightPx, computeHorizontalSplit(expandedOptions.horizontalSplitRatio, totalWidth))
    }

    val minLeftPanelWidthPx = minOf(
        with(scope) { layoutOptions.minPrimaryViewportHeight.roundToPx() },
        with(scope) { layoutOptions.minSecondaryViewportHeight.roundToPx() },
    )
    if (totalWidth - extraWidthPx < minLeftPanelWidthPx && extraWidthPx > minExtraHeightPx) {
        extraWidthPx = maxOf(minExtraHeightPx, totalWidth - minLeftPanelWidthPx)
    }

    val primaryWidthPx = maxOf(0, totalWidth - extraWidthPx)
    val primaryHeightPx = computeVerticalSplit(expandedOptions.verticalSplitRatio, totalHeight)
    val secondaryHeightPx = totalHeight - primaryHeightPx

    val primaryMeasurable = scope.subcompose("primary", primaryContent).firstOrNull()
    val primaryPlaceable = primaryMeasurable?.measure(Constraints.fixed(primaryWidthPx, primaryHeightPx))

    val secondaryMeasurable = scope.subcompose("secondary", secondaryContent).firstOrNull()
    val secondaryPlaceable = secondaryMeasurable?.measure(Constraints.fixed(primaryWidthPx, secondaryHeightPx))

    // A non-perpendicular extra region takes primary's height here in both positions; with a
    // non-TOP position it is placed at primary's bottom edge, unlike calculateExpandedPlacements,
    // which gives it secondary's height.
    val extraHeightPx = if (expandedOptions.isExtraRegionPerpendicular) totalHeight else primaryHeightPx
    val extraMeasurable = scope.subcompose("extra", extraContent).firstOrNull()
    val extraPlaceable = extraMeasurable?.measure(Constraints.fixed(extraWidthPx, extraHeightPx))

    val finalWidth = maxOf(constraints.minWidth, totalWidth)
    val finalHeight = maxOf(constraints.minHeight, totalHeight)

    val extraTopPx = if (!expandedOptions.isExtraRegionPerpendicular &&
        expandedOptions.extraRegionPosition != ExtraRegionPosition.TOP
    ) {
        primaryHeightPx
    } else {
        0
    }

    return scope.layout(finalWidth, finalHeight) {
        primaryPlaceable?.place(0, 0)
        secondaryPlaceable?.place(0, primaryHeightPx)
        extraPlaceable?.place(primaryWidthPx, extraTopPx)
    }
}

/**
 * Measures and places the hovering layout directly, falling back to the expanded
 * layout when no crease lies inside the container.
 */
private fun subcomposeHovering(
    scope: SubcomposeMeasureScope,
    totalWidth: Int,
    totalHeight: Int,
    constraints: Constraints,
    layoutOptions: FoldSplitContainerLayoutOptions,
    foldCreaseArea: FoldCreaseArea,
    containerOffsetYPx: Int,
    primaryContent: @Composable () -> Unit,
    secondaryContent: @Composable () -> Unit,
    extraContent: @Composable () -> Unit,
): MeasureResult {
    val hoverOptions = layoutOptions.hoverModeLayoutOptions
    val firstCrease = foldCreaseArea.firstCrease

    // Same crease math as calculateHoveringPlacements: window crease top minus container offset,
    // clamped to 0, with the bottom at top plus crease height.
    val foldTopPx = if (firstCrease != null) {
        (with(scope) { firstCrease.top.roundToPx() } - containerOffsetYPx).coerceAtLeast(0)
    } else {
        0
    }
    val foldBottomPx = (if (firstCrease != null) with(scope) { firstCrease.height.roundToPx() } else 0) + foldTopPx

    // Same visibility test as the placement-based hovering path: the crease top must be strictly
    // inside the container and its bottom above the bottom edge.
    if (foldTopPx > 0 && foldBottomPx < totalHeight && foldTopPx < totalHeight) {
        val foldPaddingPx = with(scope) { layoutOptions.creaseAvoidancePadding.roundToPx() }
        val upperHeightPx = maxOf(0, foldTopPx - foldPaddingPx)
        val lowerTopPx = foldBottomPx + foldPaddingPx
        val lowerHeightPx = maxOf(0, totalHeight - lowerTopPx)

        if (hoverOptions.showExtraRegion) {
            val minExtraHeightPx = with(scope) { layoutOptions.minExtraViewportHeight.roundToPx() }
            val extraWidthPx = if (layoutOptions.extraFoldWidth > 0.dp) {
                with(scope) { layoutOptions.extraFoldWidth.roundToPx() }
            } else {
                maxOf(minExtraHeightPx, computeHorizontalSplit(hoverOptions.horizontalSplitRatio, totalWidth))
            }
            val primaryWidthPx = maxOf(0, totalWidth - extraWidthPx)

            val primaryMeasurable = scope.subcompose("primary", primaryContent).firstOrNull()
            val primaryPlaceable = primaryMeasurable?.measure(Constraints.fixed(primaryWidthPx, upperHeightPx))

            val secondaryMeasurable = scope.subcompose("secondary", secondaryContent).firstOrNull()
            val secondaryPlaceable = secondaryMeasurable?.measure(Constraints.fixed(primaryWidthPx, lowerHeightPx))

            // The two extra copies use the keys upperExtra and lowerExtra, distinct from the extra
            // and extra2 keys of the placement-based path, so each is its own composition.
            val upperExtraMeasurable = scope.subcompose("upperExtra", extraContent).firstOrNull()
            val upperExtraPlaceable = upperExtraMeasurable?.measure(Constraints.fixed(extraWidthPx, upperHeightPx))

            val lowerExtraMeasurable = scope.subcompose("lowerExtra", extraContent).firstOrNull()
            val lowerExtraPlaceable = lowerExtraMeasurable?.measure(Constraints.fixed(extraWidthPx, lowerHeightPx))

            val finalWidth = maxOf(constraints.minWidth, totalWidth)
            val finalHeight = maxOf(constraints.minHeight, totalHeight)

            return scope.layout(finalWidth, finalHeight) {
                primaryPlaceable?.place(0, 0)
                secondaryPlaceable?.place(0, lowerTopPx)
                upperExtraPlaceable?.place(primaryWidthPx, 0)
                lowerExtraPlaceable?.place(primaryWidthPx, lowerTopPx)
            }
        }

        // Reached only when the extra region is off; both halves span the full width.
        val primaryMeasurable = scope.subcompose("primary", primaryContent).firstOrNull()
        val primaryPlaceable = primaryMeasurable?.measure(Constraints.fixed(totalWidth, upperHeightPx))

        val secondaryMeasurable = scope.subcompose("secondary", secondaryContent).firstOrNull()
        val secondaryPlaceable = secondaryMeasurable?.measure(Constraints.fixed(totalWidth, lowerHeightPx))

        // Hidden placeholder composition
        scope.subcompose("extra_hidden", extraContent)

        val finalWidth = maxOf(constraints.minWidth, totalWidth)
        val finalHeight = maxOf(constraints.minHeight, totalHeight)

        return scope.layout(finalWidth, finalHeight) {
            primaryPlaceable?.place(0, 0)
            secondaryPlaceable?.place(0, lowerTopPx)
        }
    }

    // Without a crease strictly inside the container, delegates to the expanded arrangement, which
    // composes extraContent under the extra key.
    return subcomposeExpanded(
        scope,
        totalWidth,
        totalHeight,
        constraints,
        layoutOptions,
        primaryContent,
        secondaryContent,
        extraContent,
    )
}

// Width share ratio / (ratio + 1) of totalWidth, used for the extra region.
private fun computeHorizontalSplit(ratio: Float, totalWidth: Int): Int {
    // Equivalent to totalWidth * ratio / (ratio + 1), truncated. Example: ratio 3 and 1200 px give
    // 1200 * (1 - 0.25) = 900.
    return (totalWidth * (1.0f - 1.0f / (ratio + 1.0f))).toInt()
}

// Height share 1 / (ratio + 1) of totalHeight, used for the upper region.
private fun computeVerticalSplit(ratio: Float, totalHeight: Int): Int {
    // Truncated toward zero. Example: ratio 3 and 2000 px give 2000 * 0.25 = 500 for the upper
    // region, leaving 1500 below; ratio 1 halves the height.
    return (totalHeight * (1.0f / (ratio + 1.0f))).toInt()
}

/**
 * t is used as given, without clamping, and the result is truncated toward zero; for example 0 to
 * 3 at 0.5 gives 1.
 */
private fun lerpInt(a: Int, b: Int, t: Float): Int {
    return (a + (b - a) * t).toInt()
}
