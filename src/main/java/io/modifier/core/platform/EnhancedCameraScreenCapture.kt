package io.modifier.core.platform

import androidx.compose.runtime.MutableState
import com.weltatra.cameraK.controller.CameraController
import com.weltatra.imagesaverplugin.ImageSaverPlugin

/**
 * Captures an image and stores the captured bytes in [imageBytes].
 */
internal suspend fun enhancedCameraCapture(
    controller: CameraController,
    plugin: ImageSaverPlugin,
    imageBytes: MutableState<ByteArray?>
) {
    // Each delivered result overwrites the bytes held in imageBytes.
    handleImageCapture(controller, plugin) { bytes ->
        imageBytes.value = bytes
    }
}
