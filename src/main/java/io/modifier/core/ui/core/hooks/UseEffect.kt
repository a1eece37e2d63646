package io.modifier.core.ui.core.hooks

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.CoroutineScope

/**
 * Runs [block] in the composition's coroutine scope on first composition and again, after the
 * running one is cancelled, whenever one of [keys] changes.
 */
@Composable
fun useEffect(vararg keys: Any?, block: suspend CoroutineScope.() -> Unit) {
    LaunchedEffect(keys = keys, block = block)
}

/**
 * Invokes [block] once, when this call leaves the composition. The latest [block] passed is the
 * one that runs.
 */
@Composable
fun useUnmount(block: () -> Unit) {
    val current = rememberUpdatedState(block)
    DisposableEffect(Unit) {
        onDispose { current.value() }
    }
}
