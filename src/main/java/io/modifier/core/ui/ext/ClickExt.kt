package io.modifier.core.ui.ext

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * A click without the ripple indication.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = composed {
    clickable(
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
    )
}

/**
 * A click that passes through a [ThrottleHandler], so taps within its timeout of the last handled
 * one are dropped. The handler lives as long as this modifier's call site.
 */
fun Modifier.throttleClick(enabled: Boolean = true, onClick: () -> Unit): Modifier = composed {
    val handler = remember { ThrottleHandler() }
    clickable(enabled = enabled) { handler.process(onClick) }
}
