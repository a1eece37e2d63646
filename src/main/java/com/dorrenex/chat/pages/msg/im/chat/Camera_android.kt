/*
 * Shows the platform camera, handing captured image bytes to onChoose or reporting cancellation
 * through onCancel.
 */
package com.dorrenex.chat.pages.msg.im.chat

import androidx.compose.runtime.Composable
import io.modifier.core.platform.PlatformCameraScreen

@Composable
fun CameraScreen(onChoose: (ByteArray) -> Unit, onCancel: () -> Unit) {
    PlatformCameraScreen (
        onTake = onChoose,
        onCancel = onCancel,
    )
}
