package androidx.compose.ui.camera

/**
 * Device orientation used for camera previews and captures.
 */
@ExperimentalCameraApi
public enum class DeviceOrientation {
    /**
     * Entries are ordered to match toRotationDegrees: 0, 90, 180, 270 degrees.
     */
    PORTRAIT_UP,
    LANDSCAPE_LEFT,
    PORTRAIT_DOWN,
    LANDSCAPE_RIGHT,
}
