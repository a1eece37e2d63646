package io.modifier.core.ui.ext

import androidx.compose.foundation.Indication
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed

/**
 * A click without the ripple indication.
 */
fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier = noRippleClickable(true, onClick)

/**
 * A click without the ripple indication that only reacts while [enabled].
 */
fun Modifier.noRippleClickable(enabled: Boolean, onClick: () -> Unit): Modifier = composed {
    clickable(
        enabled = enabled,
        interactionSource = remember { MutableInteractionSource() },
        indication = null,
        onClick = onClick,
    )
}

/**
 * A click that passes through a [ThrottleHandler], so taps within its timeout of the last handled
 * one are dropped. The handler lives as long as this modifier's call site. Without an
 * [interactionSource] and [indication] the theme's indication is shown.
 */
fun Modifier.throttleClick(
    enabled: Boolean = true,
    interactionSource: MutableInteractionSource? = null,
    indication: Indication? = null,
    onClick: () -> Unit,
): Modifier = composed {
    val handler = remember { ThrottleHandler() }
    clickable(
        enabled = enabled,
        interactionSource = interactionSource,
        indication = indication ?: LocalIndication.current,
    ) { handler.process(onClick) }
}
