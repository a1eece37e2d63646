/*
 * Shows the most recent item pushed into a TimeoutContentState and clears it once that item's
 * timeout passes. TimeoutContent collects the state's flow only while the lifecycle is at least
 * STARTED and copies each item's data into local Compose state, which it passes to content.
 * rememberTimeoutContentState creates the state and starts its subscriber tracking.
 */
package io.modifier.core.ui.compose.timeout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest

@Composable
fun <T> TimeoutContent(
    state: TimeoutContentState<T>,
    content: @Composable (T?) -> Unit,
) {
    val item = remember {
        mutableStateOf<T?>(null)
    }
    val lifecycleOwner = LocalLifecycleOwner.current
    LaunchedEffect(key1 = state, key2 = lifecycleOwner) {
        state
            .itemFlow
            .flowWithLifecycle(lifecycleOwner.lifecycle)
            .collectLatest {
                item.value = it?.data
                // A positive timeout clears the shown data once it elapses
                it?.takeIf { it.timeout > 0 }?.run {
                    delay(timeout)
                    item.value = null
                }
            }
    }
    content(item.value)
}

@Composable
fun <T> rememberTimeoutContentState(): TimeoutContentState<T> {
    val state = remember { TimeoutContentState<T>() }
    // This is called on every composition so that the LaunchedEffect inside Init stays active for
    // as long as this caller does.
    state.Init()
    return state
}

fun <T> TimeoutContentState<T>.setItem(
    data: T,
    timeout: Long,
) {
    setItem(TimeoutContentItem(data, timeout))
}
