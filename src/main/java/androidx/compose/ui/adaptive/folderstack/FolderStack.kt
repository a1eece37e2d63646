/*
 * Lays out composable children in one box and, while a foldable device is held half-folded in
 * landscape, moves them into the band above or below the hinge crease. FolderStack debounces the
 * raw fold state and orientation into a hover latch. It freezes the crease geometry while that
 * latch holds, animates a split progress from 0 to 1, and passes the crease and progress to
 * FolderStackMeasurePolicy. computeFoldContext turns a crease into pixel bounds, and
 * placeInFolderStackAnimated interpolates each child between its plain aligned position and its
 * position inside its band. Without a usable crease the fold context is empty and children fall
 * back to the given alignment.
 */
package androidx.compose.ui.adaptive.folderstack

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.adaptive.foldcrease.FoldCreaseArea
import androidx.compose.ui.adaptive.foldcrease.FoldState
import androidx.compose.ui.adaptive.foldcrease.rememberFoldCreaseArea
import androidx.compose.ui.adaptive.screenorientation.rememberScreenOrientationInfo
import androidx.compose.ui.adaptive.window.getWindowStatus
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/** FolderStack 分屏展开/收起确认延迟（毫秒） */
private const val SPLIT_ENTRY_CONFIRM_MS = 280L
/**
 * The exit wait is longer than the entry wait. The effect below is keyed on fold state and
 * orientation, so any change during either wait cancels the pending delay, and only a state that
 * holds for the whole wait flips the latch.
 */
private const val SPLIT_EXIT_CONFIRM_MS = 450L

/**
 * 支持折痕检测的折叠屏分屏布局。
 * 与普通屏幕设备兼容，普通屏幕设备上会按照传入的alignment正常布局。
 *
 * @param modifier 应用于 FolderStack 容器的修饰符。
 * @param options FolderStack 配置选项。
 * @param contentAlignment FolderStack 内内容的默认对齐方式。
 * @param propagateMinConstraints 是否将最小宽度/高度约束传递给内容。
 * @param autoHalfFold 是否启用半折时的自动方向处理。
 * @param enableAnimation 为 true 时，分屏进度在折痕出现与消失时以 300ms 补间平滑过渡；
 *   为 false 时在折痕变化时立刻切换为目标状态。
 * @param onFolderStateChange 折叠屏分割状态变化回调。
 * @param onHoverStatusChange 综合悬停状态变化回调。
 * @param content 要放置在 FolderStack 里的可组合内容。
 */
@Composable
fun FolderStack(
    modifier: Modifier = Modifier,
    options: FolderStackOptions = FolderStackOptions(),
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    autoHalfFold: Boolean = true,
    enableAnimation: Boolean = true,
    onFolderStateChange: ((FoldStateChangeInfo) -> Unit)? = null,
    onHoverStatusChange: ((HoverStatusChangeInfo) -> Unit)? = null,
    content: @Composable FolderStackScope.() -> Unit
) {
    val window = rememberFoldCreaseArea()
    val orientation = rememberScreenOrientationInfo()
    val isLandscape = orientation.isLandscape
    // 悬停分屏锁存：横屏半折经确认延迟后进入；竖屏或确定性展开/折叠状态经确认延迟后退出。
    val hoverLatched = remember { mutableStateOf(false) }

    // Restarts for each new pair of fold state and orientation, which cancels the running
    // coroutine; this is what turns the delays into confirmation windows.
    LaunchedEffect(window.state, isLandscape) {
        if (hoverLatched.value) {
            // Latched but now portrait: leave hover after the exit delay, whatever the fold state.
            if (!isLandscape) {
                delay(SPLIT_EXIT_CONFIRM_MS)
                hoverLatched.value = false
            }else {
                // Latched in landscape: only a definitive expanded or folded state starts the
                // exit, and any other state, such as still half-folded, keeps the latch on.
                if (!isDefinitiveStackFoldState(window.state)) return@LaunchedEffect
                delay(SPLIT_EXIT_CONFIRM_MS)
                hoverLatched.value = false
            }
            return@LaunchedEffect
        }
        // Not latched: entry is considered only for a half-folded state in landscape.
        if (!isHalfFoldedState(window.state) || !isLandscape) {
            return@LaunchedEffect
        }

        delay(SPLIT_ENTRY_CONFIRM_MS)
        // Checks the condition again after the wait, before latching.
        if (isHalfFoldedState(window.state) && isLandscape) {
            hoverLatched.value = true
        }
        return@LaunchedEffect
    }

    // Auto half-fold / full-unfold transition
    AutoHalfFoldOrientationEffect(
        autoHalfFold = autoHalfFold,
        foldState = window.state
    )

    // Notify fold state change
    if (onFolderStateChange != null) {
        // Starts at the current state, so the first composition fires no callback and only later
        // changes are reported.
        var lastNotified by remember { mutableStateOf(window.state) }

        if (lastNotified != window.state) {
            lastNotified = window.state
            // The callback runs after the composition has been applied, not during it.
            SideEffect {
                onFolderStateChange(
                    FoldStateChangeInfo(
                        foldStatus = window.state
                    )
                )
            }
        }
    }

    val windowStatus = getWindowStatus()

    // Notify half-fold hover status change
    if (onHoverStatusChange != null) {
        // Both baselines start at the current values, so the callback fires only when the latch or
        // the fold state later changes; a change in rotation or window status alone does not fire
        // it.
        var lastNotifiedActive by remember { mutableStateOf(hoverLatched.value) }
        var lastNotifiedState by remember { mutableStateOf(window.state) }

        if (
            lastNotifiedActive != hoverLatched.value
            || lastNotifiedState != window.state
        ) {
            lastNotifiedActive = hoverLatched.value
            lastNotifiedState = window.state
            SideEffect {
                onHoverStatusChange(
                    HoverStatusChangeInfo(
                        foldStatus = window.state,
                        isHoverMode = hoverLatched.value,
                        appRotation = orientation.rotationDegrees,
                        windowStatusType = windowStatus
                    )
                )
            }
        }
    }

    // Orientation is checked again here because the latch clears only after the exit delay, while
    // turning to portrait should end the split target at once.
    val targetSplitActive  = hoverLatched.value && isLandscape
    // While split is targeted, this keeps one crease geometry, so later crease reports during
    // hover do not move the children.
    val activeWindow =
        rememberLatchedHoverCreaseArea(
            foldCreaseArea = window,
            hoverLatched = targetSplitActive
        )
    // With animation off the progress jumps straight to its target, so the exit-animation branch
    // below is never taken.
    val splitProgress = if (enableAnimation) {
        animateFloatAsState(
            targetValue   = if (targetSplitActive) 1f else 0f,
            animationSpec = tween(300),
            label         = "folderStackSplitProgress"
        ).value
    } else {
        if (targetSplitActive) 1f else 0f
    }
    // 折痕退出动画期间保留最后一次有效折痕信息
    val lastSplitWindow = remember { mutableStateOf<FoldCreaseArea?>(null) }
    // Saves the crease used while split is targeted, for the exit animation.
    if (targetSplitActive) lastSplitWindow.value = activeWindow
    // During the exit animation the progress is between 0 and 1 but split is no longer targeted,
    // and the live area may carry no crease. The saved crease lets the children animate back from
    // their band positions. Once the progress reaches 0, the live area is used again.
    val stackWindow = if (!enableAnimation || splitProgress <= 0f || targetSplitActive) {
        activeWindow
    } else {
        lastSplitWindow.value ?: activeWindow
    }

    // splitProgress is a key, so a new policy is built on every frame of the transition.
    val measurePolicy = remember(
        options.upperItems, contentAlignment, propagateMinConstraints, stackWindow, splitProgress
    ) {
        FolderStackMeasurePolicy(
            alignment = contentAlignment,
            propagateMinConstraints = propagateMinConstraints,
            upperItems = options.upperItems,
            foldCreaseArea = stackWindow,
            splitProgress = splitProgress
        )
    }

    // Children are composed with FolderStackScopeInstance as their receiver.
    Layout(
        content = { FolderStackScopeInstance.content() },
        modifier = modifier,
        measurePolicy = measurePolicy
    )
}

/** 悬停确认后锁定折痕；退出悬停或再进入时重新捕获。 */
@Composable
private fun rememberLatchedHoverCreaseArea(
    foldCreaseArea: FoldCreaseArea,
    hoverLatched: Boolean
): FoldCreaseArea {
    // Holds the crease captured at hover entry; it survives recomposition and is cleared whenever
    // hover is off.
    val latched = remember { mutableStateOf<FoldCreaseArea?>(null) }
    // Dropping the capture here makes the next hover entry capture afresh.
    if (!hoverLatched) {
        latched.value = null
        return foldCreaseArea
    }
    val cur = latched.value
    // Captures only when nothing valid is held yet, and only from a valid live area, so a held
    // valid crease is never replaced while hover lasts.
    if (cur == null || !hasValidCreaseForSplit(cur)) {
        if (hasValidCreaseForSplit(foldCreaseArea)) {
            latched.value = foldCreaseArea
        }
    }
    // Falls back to the live area until a valid crease has been seen.
    return latched.value ?: foldCreaseArea
}

/**
 * Null when a child has no FolderStackChildData as its parent data.
 */
internal val Measurable.folderStackChildData: FolderStackChildData?
    get() = parentData as? FolderStackChildData

/** 半折展开相关状态 */
private fun isHalfFoldedState(state: FoldState): Boolean {
    return state == FoldState.FOLD_STATUS_HALF_FOLDED ||
            state == FoldState.FOLD_STATUS_HALF_FOLDED_WITH_SECOND_EXPANDED ||
            state == FoldState.FOLD_STATUS_HALF_FOLDED_WITH_SECOND_HALF_FOLDED
}

/**
 * 确定性的全展开 / 折叠类状态；悬停锁存时收到后经确认延迟退出分屏。
 */
private fun isDefinitiveStackFoldState(state: FoldState): Boolean = when (state) {
    FoldState.FOLD_STATUS_EXPANDED,
    FoldState.FOLD_STATUS_FOLDED,
    FoldState.FOLD_STATUS_EXPANDED_WITH_SECOND_EXPANDED,
    FoldState.FOLD_STATUS_FOLDED_WITH_SECOND_EXPANDED -> true
    else -> false
}

/**
 * A crease is usable only when the first crease starts below the top edge and has positive height;
 * any later creases are ignored.
 */
private fun hasValidCreaseForSplit(foldCreaseArea: FoldCreaseArea): Boolean {
    val c = foldCreaseArea.firstCrease ?: return false
    return c.top > 0.dp && c.height > 0.dp
}

/**
 * 半折判定与折痕位置。
 * [inSplitMode] 为 false 时不使用折痕。
 */
internal fun Density.computeFoldContext(
    foldCreaseArea: FoldCreaseArea,
    inSplitMode: Boolean
): FoldContext {
    if (!inSplitMode) return FoldContext(false, 0, 0)
    val crease = foldCreaseArea.firstCrease ?: return FoldContext(false, 0, 0)
    val top = crease.top.roundToPx()
    // Rounds top plus height as one value. Example: top 400dp and height 20dp at density 2.5 give
    // top 1000 and bottom 1050.
    val crossPx = (crease.top + crease.height).roundToPx()
    // Rejects a crease at or above the top edge, or one with no height in pixels. The resulting
    // empty context makes every placement fall back to plain alignment.
    if (top <= 0 || crossPx <= top) return FoldContext(false, 0, 0)
    return FoldContext(true, top, crossPx)
}

/** 不分屏时的默认对齐位置（分屏插值起点）。 */
private fun computeStackPosition(
    placeable: Placeable,
    boxWidth: Int,
    boxHeight: Int,
    defaultAlignment: Alignment,
    layoutDirection: LayoutDirection
): IntOffset = defaultAlignment.align(
    size      = IntSize(placeable.width, placeable.height),
    space     = IntSize(boxWidth, boxHeight),
    layoutDirection = layoutDirection
)

/**
 * 子项在折痕上下两段内的摆位（分屏插值终点）。
 */
private fun computeSplitPosition(
    placeable: Placeable,
    boxWidth: Int,
    boxHeight: Int,
    defaultAlignment: Alignment,
    layoutDirection: LayoutDirection,
    foldContext: FoldContext,
    isUpper: Boolean
): IntOffset {
    // Upper children are aligned within the band from 0 to the crease top.
    if (isUpper && foldContext.creaseTopPx > 0) {
        val topH = foldContext.creaseTopPx
        val p = defaultAlignment.align(
            IntSize(placeable.width, placeable.height),
            IntSize(boxWidth, topH),
            layoutDirection
        )
        // y is capped so the child ends at or above the crease, then floored at 0, so a child
        // taller than the band sits at 0 and overlaps the crease. Example: in a 1600px box with
        // the crease at 800..840, a 200px child with Alignment.Center gets y 300.
        return IntOffset(p.x, max(min(p.y, topH - placeable.height), 0))
    }
    // Every child not marked upper goes into the band below the crease bottom.
    if (foldContext.creaseBottomPx > 0) {
        val bh = max(0, boxHeight - foldContext.creaseBottomPx)
        if (bh > 0) {
            val p = defaultAlignment.align(
                IntSize(placeable.width, placeable.height),
                IntSize(boxWidth, bh),
                layoutDirection
            )
            // Example: in the same box the band is 760px tall, a centred 200px child sits at 280
            // inside it, so its y is 1120.
            return IntOffset(p.x, foldContext.creaseBottomPx + max(min(p.y, bh - placeable.height), 0))
        }
        // No room below the crease: the crease bottom is at or past the box height, so the child
        // is aligned in the whole box.
        return defaultAlignment.align(
            IntSize(placeable.width, placeable.height),
            IntSize(boxWidth, boxHeight),
            layoutDirection
        )
    }
    // For contexts from computeFoldContext, an empty context also ends here, which keeps this
    // function in step with placeInFolderStack without a halfFolded check.
    return defaultAlignment.align(
        IntSize(placeable.width, placeable.height),
        IntSize(boxWidth, boxHeight),
        layoutDirection
    )
}

/**
 * 带进度的插值摆位。
 *
 * `splitProgress <= 0f` 时按默认对齐放置；`splitProgress >= 1f` 时按折痕摆位；
 * 其间在两者位置之间线性插值。
 */
internal fun Placeable.PlacementScope.placeInFolderStackAnimated(
    placeable: Placeable,
    layoutDirection: LayoutDirection,
    boxWidth: Int,
    boxHeight: Int,
    defaultAlignment: Alignment,
    foldContext: FoldContext,
    isUpper: Boolean,
    splitProgress: Float
) {
    // The two end values take exact paths; only values in between are interpolated.
    when {
        splitProgress <= 0f -> {
            // 未分屏：按默认对齐放置
            placeable.place(
                defaultAlignment.align(
                    IntSize(placeable.width, placeable.height),
                    IntSize(boxWidth, boxHeight),
                    layoutDirection
                )
            )
        }
        splitProgress >= 1f -> {
            // 完全分屏 - 按折痕摆位
            placeInFolderStack(
                placeable       = placeable,
                layoutDirection = layoutDirection,
                boxWidth        = boxWidth,
                boxHeight       = boxHeight,
                defaultAlignment = defaultAlignment,
                foldContext     = foldContext,
                isUpper         = isUpper
            )
        }
        else -> {
            val startPos  = computeStackPosition(placeable, boxWidth, boxHeight, defaultAlignment, layoutDirection)
            val targetPos = computeSplitPosition(placeable, boxWidth, boxHeight, defaultAlignment, layoutDirection, foldContext, isUpper)
            // Each axis is interpolated linearly and rounded only at the end. Example: start y 700
            // (centred in a 1600px box), upper target 300, progress 0.5 gives 500.
            val fx = startPos.x + (targetPos.x - startPos.x) * splitProgress
            val fy = startPos.y + (targetPos.y - startPos.y) * splitProgress
            placeable.place(fx.roundToInt(), fy.roundToInt())
        }
    }
}

/** 按折痕上下两段直接摆位（无插值）。 */
private fun Placeable.PlacementScope.placeInFolderStack(
    placeable: Placeable,
    layoutDirection: LayoutDirection,
    boxWidth: Int,
    boxHeight: Int,
    defaultAlignment: Alignment,
    foldContext: FoldContext,
    isUpper: Boolean,
) {
    // Uses the same band rules as computeSplitPosition, but gated on halfFolded.
    when {
        // 半折且为上半子项：在折痕上方区域内定位
        foldContext.halfFolded && isUpper && foldContext.creaseTopPx > 0 -> {
            val topH = foldContext.creaseTopPx
            val p = defaultAlignment.align(
                IntSize(placeable.width, placeable.height),
                IntSize(boxWidth, topH),
                layoutDirection
            )
            placeable.place(p.x, max(min(p.y, topH - placeable.height), 0))
        }
        // 半折且存在折痕：放置到折痕下方
        foldContext.halfFolded && foldContext.creaseBottomPx > 0 -> {
            // Height of the band below the crease, floored at 0 when the crease reaches the box
            // bottom.
            val h = max(0, boxHeight - foldContext.creaseBottomPx)
            if (h > 0) {
                val p = defaultAlignment.align(
                    IntSize(placeable.width, placeable.height),
                    IntSize(boxWidth, h),
                    layoutDirection
                )
                placeable.place(p.x, foldContext.creaseBottomPx + max(min(p.y, h - placeable.height), 0))
            } else {
                // No room below the crease, so the child is aligned in the whole box.
                placeable.place(
                    defaultAlignment.align(
                        IntSize(placeable.width, placeable.height),
                        IntSize(boxWidth, boxHeight),
                        layoutDirection
                    )
                )
            }
        }
        else -> {
            // 完全展开或无折痕：按默认对齐放置
            placeable.place(
                defaultAlignment.align(
                    IntSize(placeable.width, placeable.height),
                    IntSize(boxWidth, boxHeight),
                    layoutDirection
                )
            )
        }
    }
}
