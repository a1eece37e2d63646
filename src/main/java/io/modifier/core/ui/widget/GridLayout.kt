/*
 * Lays out items in a fixed number of equal-width columns, and offers a wrapper that shrinks a
 * cell while it is pressed. GridLayout composes every row at once inside a Column, while
 * LazyGridLayout composes rows on demand inside a LazyColumn; both use the same row layout, where
 * index = row * columns + col and cells past itemCount stay empty. rememberLazyGridLayoutState
 * keeps one state object across recompositions and hands it the current LazyListState, and
 * LazyGridLayout then records its column count in it. ScaleGrid runs a pointer loop that drives
 * one Animatable, which sets both the box size and the value passed to its content.
 */
package io.modifier.core.ui.widget

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.forEachGesture
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import kotlin.math.ceil

/**
 * Fraction of the available width and height a pressed ScaleGrid box shrinks to through
 * fillMaxSize, so 0.84 leaves it at 84% of each.
 */
internal const val DEFAULT_GRID_SCALE_SIZE = 0.84f

/**
 * Composable fun create grid layout, use weight to share the row width between cells
 *
 * @param modifier
 * @param columns
 * @param itemCount
 * @param spacing
 * @param block
 */
@Composable
fun GridLayout(
    modifier: Modifier = Modifier,
    columns: Int,
    itemCount: Int,
    spacing: Dp = 0.dp,
    block: @Composable (index: Int) -> Unit
) {
    // Rounds up so a partial last row still gets a row: 10 items in 3 columns gives ceil(3.33) = 4
    // rows.
    val rowCount = ceil(itemCount / columns.toDouble()).toInt()

    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        for (row: Int in 0 until rowCount) {
            if (row != 0)
                // Half the spacing goes above every row but the first and half below every row but
                // the last, so two neighbouring rows are a full spacing apart and the outer edges
                // get none.
                Spacer(Modifier.height(spacing / 2))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {

                for (col: Int in 0 until columns) {
                    val index: Int = row * columns + col
                    if (col != 0)
                        // Columns split the gap the same way: half after each cell but the last
                        // and half before each cell but the first, so neighbouring cells are a
                        // full spacing apart.
                        Spacer(Modifier.width(spacing / 2))

                    // weight(1F) gives every box an equal share of the width left after the
                    // spacers, empty boxes included, so a short last row lines up with the rows
                    // above it.
                    Box(
                        modifier = Modifier.weight(1F),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        // Indexes at or past itemCount leave the box empty: with 10 items in 3
                        // columns, row 3 draws index 9 and then two empty boxes.
                        if (index < itemCount)
                            block(index)
                    }

                    if (col != columns - 1)
                        Spacer(Modifier.width(spacing / 2))

                }
            }

            if (row != rowCount - 1) {
                Spacer(Modifier.height(spacing / 2))
            }
        }
    }
}

/**
 * Composable fun create scroll state for LazyGridLayout composable fun
 *
 * @return LazyGridLayoutState
 */
@Composable
fun rememberLazyGridLayoutState(): LazyGridLayoutState {
    val lazyListState: LazyListState = rememberLazyListState()
    // remember keeps the same state object across recompositions, while the LazyListState is
    // reassigned on every call, before LazyGridLayout reads it.
    val result: LazyGridLayoutState = remember { LazyGridLayoutState() };
    result.lazyListState = lazyListState;
    return result;
}


/**
 * Composable fun create lazy grid layout, each row is laid out like in GridLayout
 *
 * @param modifier
 * @param columns
 * @param itemCount
 * @param spacing
 * @param block
 */
@Composable
fun LazyGridLayout(
    modifier: Modifier = Modifier,
    columns: Int,
    itemCount: Int,
    spacing: Dp = 0.dp,
    state: LazyGridLayoutState = rememberLazyGridLayoutState(),
    values: PaddingValues = PaddingValues(),
    block: @Composable (index: Int) -> Unit
) {
    val rowCount = ceil(itemCount / columns.toDouble()).toInt()
    // Written on every composition, so the state always holds the column count currently in use.
    state.columns = columns;
    LazyColumn(
        modifier = modifier,
        state = state.lazyListState,
        contentPadding = values
    ) {
        // Each lazy item is a whole row keyed by its row number, so the LazyListState's indexes
        // count rows, not cells.
        items(
            count = rowCount,
            key = { it }
        ) { row ->
            if (row != 0)
                // The spacers sit inside the lazy item, so they count toward that row's measured
                // height.
                Spacer(Modifier.height(spacing / 2))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {

                for (col: Int in 0 until columns) {
                    val index: Int = row * columns + col
                    if (col != 0)
                        Spacer(Modifier.width(spacing / 2))

                    Box(
                        modifier = Modifier.weight(1F),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        if (index < itemCount)
                            block(index)
                    }

                    if (col != columns - 1)
                        Spacer(Modifier.width(spacing / 2))

                }
            }
            if (row != rowCount - 1) {
                Spacer(Modifier.height(spacing / 2))
            }
        }
    }
}

/**
 * Composable fun create action for scale item view (use to create tap event for item)
 *
 * @param modifier
 * @param scaleSize
 * @param content
 */
@Composable
fun ScaleGrid(
    modifier: Modifier = Modifier,
    scaleSize: Float = DEFAULT_GRID_SCALE_SIZE,
    onTap: () -> Unit = {},
    content: @Composable (value: Float) -> Unit = { value ->
        Box(
            modifier = Modifier
                .fillMaxSize()
                .defaultMinSize(minHeight = 64.dp)
                .background(Color.Red),
            contentAlignment = Alignment.Center
        ) {
            BasicText(
                text = "$value",
                style = TextStyle(textAlign = TextAlign.Center)
            )
        }
    }
) {

    val coroutineScope = rememberCoroutineScope()
    val currentOnTap = rememberUpdatedState(onTap)
    val currentScaleSize = rememberUpdatedState(scaleSize)

    // Starts at full size; reading its value in both the modifier and the content call makes each
    // animation frame resize the box and update the content's argument.
    val itemScale = remember {
        Animatable(1f)
    }

    Box(
        modifier = modifier
            .fillMaxSize(itemScale.value)
            .pointerInput(Unit) {
                // pointerInput is keyed on Unit, so this loop reads onTap and scaleSize through
                // updated state to use the latest values.
                forEachGesture {
                    awaitPointerEventScope {
                        // Each gesture begins at a press, and the shrink runs in the composition's
                        // scope so this block can keep reading events during the animation.
                        val down = awaitFirstDown()

                        coroutineScope.launch {
                            itemScale.animateTo(currentScaleSize.value)
                        }


                        // Once set, it stays true until the gesture ends, even if the pointer
                        // comes back near where it went down.
                        var moved = false

                        // Releasing all pointers ends the gesture: the scale animates back to
                        // 1, and onTap runs only if the pointer stayed within touch slop.
                        do {
                            val event = awaitPointerEvent()
                            if (!moved) {
                                // Measures every pointer's distance from the first-down position:
                                // with a slop of 8 px, a drift of 10 px marks the gesture as
                                // moved.
                                moved = event.changes.any {
                                    (it.position - down.position).getDistance() >
                                        viewConfiguration.touchSlop
                                }
                            }
                            if (
                                event.changes.any { it.pressed }
                            ) {
                                // While any pointer is still down, the loop keeps waiting for the
                                // next event.
                                continue
                            }


                            // A new animateTo on the same Animatable cancels the shrink still
                            // running, so a quick release reverses from the current scale.
                            coroutineScope.launch {
                                itemScale.animateTo(1f)
                            }
                            if (!moved) {
                                // onTap runs as soon as the release animation is launched, not
                                // after it has finished.
                                currentOnTap.value()
                            }
                            break
                        } while (true)
                    }
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The content gets the current scale: 1.0 at rest and 0.84 when fully pressed with the
        // default.
        content(itemScale.value)
    }
}
