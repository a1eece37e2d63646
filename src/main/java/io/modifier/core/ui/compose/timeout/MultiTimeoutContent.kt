/*
 * Shows timed content through a shared timeout state, pushing a new item into that state whenever
 * any of the given keys changes.
 */
package io.modifier.core.ui.compose.timeout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import kotlinx.coroutines.CoroutineScope

/**
 * 多时显示的 Compose 组件，可以根据标识 key list 进行动态刷新
 */
@Composable
fun <T> MultiTimeoutContent(
    vararg keys: Any?,
    getInitItem: () -> TimeoutContentItem<T>,
    getKeyItem: () -> TimeoutContentItem<T>,
    content: @Composable (T?) -> Unit
) {
    var isFirst by remember { mutableStateOf(true) }
    val state = rememberTimeoutContentState<T>()

    TimeoutContent(
        state = state,
        content = content
    )

    // The effect is launched only while the state reports a collector, and it restarts whenever
    // any key changes.
    if (state.hasTimeoutContentCollector) {
        // Each run hands getKeyItem's item to the state, falling back to getInitItem only on the
        // first run; isFirst is cleared afterwards, so later runs never use the initial item.
        val effect: suspend CoroutineScope.() -> Unit = remember(getKeyItem, getInitItem, state) {
            {
                (getKeyItem() ?: if (isFirst) getInitItem() else null)?.let { state.setItem(it) }
                isFirst = false
            }
        }

        LaunchedEffect(*keys, block = effect)
    }
}
