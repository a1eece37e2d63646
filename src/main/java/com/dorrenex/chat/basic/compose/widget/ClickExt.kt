package com.dorrenex.chat.basic.compose.widget

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * A click that passes through a [DebounceHandler]: of a burst of taps only the last one runs,
 * after the handler's timeout.
 */
fun Modifier.debounceClick(enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    val scope = rememberCoroutineScope()
    val handler = remember { DebounceHandler(scope) }
    clickable(enabled = enabled) { handler.process(onClick) }
}

/**
 * A click without indication that passes through a [ThrottleHandler], so taps within its timeout
 * of the last handled one are dropped.
 */
fun Modifier.throttleNoIndicationClick(enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    val handler = remember { ThrottleHandler() }
    clickable(
        enabled = enabled,
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
    ) { handler.process(onClick) }
}
