package androidx.compose.ui.camera

/**
 * The side of the device a camera faces.
 */
public enum class CameraLensDirection {
    FRONT,
    BACK,
}
