/*
 * Lays out indexed cells in equal-width rows, either all at once in a Column or lazily row by row
 * in a LazyColumn, and adds a wrapper that shrinks a cell while it is pressed. Both grid functions
 * get the row count by rounding itemCount / columns up and give every cell a weight of 1, so
 * columns share the width equally and the unused slots of the last row stay empty. The lazy
 * variant writes its column count and list state into a LazyGridLayoutState kept across
 * recompositions. ScaleGrid drives an Animatable scale from a pointer-input loop and passes the
 * current value to its content.
 */
package com.dorrenex.chat.basic.compose.widget

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.ceil

/**
 * The fraction of the available size that a ScaleGrid cell shrinks to while it is pressed.
 */
const val DEFAULT_GRID_SCALE_SIZE = 0.84F

/**
 * Grid Layout, can support any number of elements. All cells are composed at once; when the number
 * of elements is large, it is recommended to use (LazyGridLayout).
 */
@Composable
fun GridLayout(
    modifier: Modifier = Modifier,
    columns: Int,
    itemCount: Int,
    spacing: Dp = 0.dp,
    block: @Composable (index: Int) -> Unit,
) {
    // Rounds up so that a partial last row is still drawn, e.g. 7 items in 3 columns give
    // ceil(2.33) = 3 rows.
    val rows = ceil(itemCount.toDouble() / columns).toInt()
    Column(modifier.fillMaxWidth()) {
        // Each gap is made of two half-spacers, one after the earlier cell or row and one before
        // the next, so neighbours end up a full spacing apart and the outer edges get none.
        val fixSpacing = spacing / 2
        for (row in 0 until rows) {
            if (row != 0) {
                Spacer(Modifier.height(fixSpacing))
            }
            Row(Modifier.fillMaxWidth()) {
                for (column in 0 until columns) {
                    // Row-major index: with 3 columns, row 1 and column 2 give position 5.
                    val position = row * columns + column
                    if (column != 0) {
                        Spacer(Modifier.width(fixSpacing))
                    }
                    // Every Box gets the same weight, empty ones included, so columns keep equal
                    // widths when the last row is short.
                    Box(Modifier.weight(1F)) {
                        // Positions past itemCount leave an empty box; with 7 items in 3 columns,
                        // positions 7 and 8 draw nothing.
                        if (position < itemCount) {
                            block(position)
                        }
                    }
                    if (column != columns - 1) {
                        Spacer(Modifier.width(fixSpacing))
                    }
                }
            }
            if (row != rows - 1) {
                Spacer(Modifier.height(fixSpacing))
            }
        }
    }
}

/**
 * Grid Layout State, used in LazyGridLayout.
 */
@Composable
fun rememberLazyGridLayoutState(): LazyGridLayoutState {
    val state = rememberLazyListState()
    val layoutState = remember { LazyGridLayoutState() }
    layoutState.lazyListState = state
    return layoutState
}

/**
 * Grid layout, can support any number of elements. It is recommended to use when the number of
 * elements is large.
 */
@Composable
fun LazyGridLayout(
    modifier: Modifier = Modifier,
    columns: Int,
    itemCount: Int,
    spacing: Dp = 0.dp,
    state: LazyGridLayoutState = rememberLazyGridLayoutState(),
    contentPadding: PaddingValues = PaddingValues(),
    block: @Composable (index: Int) -> Unit,
) {
    val rows = ceil(itemCount.toDouble() / columns).toInt()
    val fixSpacing = spacing / 2
    // Set on every recomposition so the state always holds the column count currently in use.
    state.columns = columns
    LazyColumn(
        modifier = modifier,
        state = state.lazyListState,
        contentPadding = contentPadding,
    ) {
        // Each lazy item is a whole row keyed by its row index, so only the rows that are visible
        // get composed.
        items(rows, key = { it }) { row ->
            if (row != 0) {
                Spacer(Modifier.height(fixSpacing))
            }
            Row(Modifier.fillMaxWidth()) {
                for (column in 0 until columns) {
                    val position = row * columns + column
                    if (column != 0) {
                        Spacer(Modifier.width(fixSpacing))
                    }
                    Box(Modifier.weight(1F)) {
                        if (position < itemCount) {
                            block(position)
                        }
                    }
                    if (column != columns - 1) {
                        Spacer(Modifier.width(fixSpacing))
                    }
                }
            }
            if (row != rows - 1) {
                Spacer(Modifier.height(fixSpacing))
            }
        }
    }
}

/**
 * Grid compression animation effect package layout: the cell shrinks while pressed and invokes
 * onTap when released without moving.
 */
@Composable
fun ScaleGrid(
    modifier: Modifier = Modifier,
    scaleSize: Float = DEFAULT_GRID_SCALE_SIZE,
    onTap: () -> Unit = {},
    content: @Composable (scale: Float) -> Unit = {},
) {
    val scope = rememberCoroutineScope()
    // Starts at full size and is remembered, so the animated value survives recomposition.
    val scale = remember { Animatable(1F) }

    // Keyed on these values because pointerInput is keyed on this lambda, so the gesture loop
    // restarts only when one of them changes.
    val scaleIn: suspend PointerInputScope.() -> Unit = remember(scope, scale, scaleSize, onTap) {
        {
            forEachGesture {
                awaitPointerEventScope {
                    awaitFirstDown()
                    // Launched in its own coroutine so that the shrink runs while the loop keeps
                    // waiting for further pointer events.
                    scope.launch { scale.animateTo(scaleSize) }
                    var isMove = false
                    // After a Move event, events are consumed until no pointer is pressed; without
                    // one, the first event that is not a move, such as a release, ends the loop.
                    while (true) {
                        val event = awaitPointerEvent()
                        if (isMove) {
                            if (event.changes.any { it.pressed }) {
                                continue
                            }
                        } else {
                            isMove = event.type == PointerEventType.Move
                            if (isMove && event.changes.any { it.pressed }) {
                                continue
                            }
                        }
                        break
                    }
                    // Runs after every gesture, whether it was a tap or a drag, so the cell always
                    // returns to full size.
                    scope.launch { scale.animateTo(1F) }
                    // A gesture that moved does not count as a tap.
                    if (isMove) {
                        return@awaitPointerEventScope
                    }
                    onTap.invoke()
                }
            }
        }
    }

    // fillMaxSize(scale.value) sizes the box to the animated fraction, e.g. 0.84 while pressed;
    // reading the value here recomposes the box on each animation frame.
    Box(
        modifier.fillMaxSize(scale.value).pointerInput(key1 = scaleIn, block = scaleIn),
    ) {
        content.invoke(scale.value)
    }
}
