package androidx.compose.ui.camera

/**
 * One camera of the device: its [id] and the side it faces.
 */
public data class CameraDescription(
    val id: String,
    val lensDirection: CameraLensDirection,
)
