/*
 * Shows content once and hides it after timeout milliseconds.
 */
package io.modifier.core.ui.compose.timeout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * 单次显示的 Compose 组件
 */
@Composable
fun SingleTimeoutContent(
    timeout: Long,
    content: @Composable () -> Unit
) {
    var show by remember { mutableStateOf(true) }
    val coroutine: suspend CoroutineScope.() -> Unit = remember(timeout) {
        {
            delay(timeout)
            show = false
        }
    }

    // Keyed on Unit, the effect starts only once on entering composition, so a later timeout does
    // not restart the countdown, and once hidden the content stays hidden.
    LaunchedEffect(Unit, coroutine)

    if (show) content()
}
