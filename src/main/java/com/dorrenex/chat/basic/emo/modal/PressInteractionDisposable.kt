/*
 * Ends a pending press when a disposable effect that shares pressedInteraction with the press
 * handling is disposed. A stored Press gets a matching Cancel on the interaction source. The state
 * is then reset to null, so disposing again emits nothing.
 */
package com.dorrenex.chat.basic.emo.modal

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

internal class PressInteractionDisposable(
    private val pressedInteraction: MutableState<PressInteraction.Press?>,
    private val interactionSource: MutableInteractionSource
) : DisposableEffectResult {

    override fun dispose() {
        // Cancel a press that is still in progress when the effect leaves composition.
        @Suppress("RedundantExplicitType")
        val pressInteraction: PressInteraction.Press? = pressedInteraction.value
        pressInteraction?.let {
            interactionSource.tryEmit(PressInteraction.Cancel(pressInteraction))
            pressedInteraction.value = null
        }
    }
}
