/*
 * Sets up gesture handling for a pointer input block. It first stores the centre of the current
 * size in centreOffset, then passes taps, long presses and presses to detectTapGestures. The
 * callbacks are read from State objects when each gesture happens, so the newest lambdas run
 * without restarting the block. enabled and hasLongClick are fixed for the whole run of the block.
 */
package com.dorrenex.chat.basic.emo.modal

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.unit.center
import androidx.compose.ui.unit.toOffset

/**
 * Records the centre of the pointer area and detects taps, long presses and presses.
 */
internal suspend fun PointerInputScope.detectPosedClicks(
    centreOffset: MutableState<Offset>,
    hasLongClick: Boolean,
    enabled: Boolean,
    onLongClickState: State<((Offset) -> Unit)?>,
    interactionSource: MutableInteractionSource,
    pressedInteraction: MutableState<PressInteraction.Press?>,
    onClickState: State<(Offset) -> Unit>
) {
    centreOffset.value = size.center.toOffset()
    detectTapGestures(
        onLongPress = if (hasLongClick && enabled) {
            { offset -> onLongClickState.value?.invoke(offset) }
        } else {
            // With no long-press handler, holding and then releasing counts as a tap rather than a
            // long press.
            null
        },
        onPress = { offset ->
            if (enabled) {
                handlePressInteractionWithDelay(
                    pressPoint = offset,
                    interactionSource = interactionSource,
                    pressedInteraction = pressedInteraction
                )
            }
        },
        onTap = { offset ->
            if (enabled) {
                onClickState.value.invoke(offset)
            }
        }
    )
}
