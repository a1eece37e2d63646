/*
 * Builds a LazyListReorderState inside composition, converting the dp distances to pixels with the
 * current density and ending any drag when the state is replaced or leaves composition.
 */
@file:JvmName("LazyListReorderStateKt")

package io.modifier.core.ui.widget.scroll

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun <Key : Any> rememberLazyListReorderState(
    listState: LazyListState,
    keyOf: (Any) -> Key,
    edgeDistance: Dp = 48.dp,
    maxScrollStep: Dp = 16.dp,
    onMove: (draggedKey: Key, overKey: Key) -> Unit,
): LazyListReorderState<Key> {
    val scope = rememberCoroutineScope()
    // The remembered state calls the latest keyOf and onMove through these, so new lambdas on
    // recomposition don't rebuild it.
    val keyOfState = rememberUpdatedState(keyOf)
    val onMoveState = rememberUpdatedState(onMove)
    val density = LocalDensity.current
    // A change to any of these keys builds a new state, and the DisposableEffect ends the old
    // one's drag.
    val state = remember(listState, scope, density, edgeDistance, maxScrollStep) {
        LazyListReorderState(
            listState = listState,
            scope = scope,
            edgeDistance = with(density) { edgeDistance.toPx() }.coerceAtLeast(0f),
            maxScrollStep = with(density) { maxScrollStep.toPx() }.coerceAtLeast(0f),
            keyOf = { keyOfState.value(it) },
            onMove = { dragged, target -> onMoveState.value(dragged, target) },
        )
    }
    DisposableEffect(state) {
        onDispose {
            // Cancels the auto-scroll job and clears the dragged key of the state being dropped.
            state.end()
        }
    }
    return state
}
