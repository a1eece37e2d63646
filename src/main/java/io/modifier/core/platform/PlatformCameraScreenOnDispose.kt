package io.modifier.core.platform

import androidx.compose.runtime.DisposableEffectResult

/**
 * Invokes [onCancel] when the platform camera screen leaves the composition.
 */
internal class PlatformCameraScreenOnDispose(
    private val onCancel: () -> Unit
) : DisposableEffectResult {
    /**
     * onCancel runs every time Compose disposes this effect.
     */
    override fun dispose() = onCancel()
}
