package androidx.compose.ui.camera

/**
 * Orientation-related parameters required to configure a camera preview.
 *
 * The data can be serialised to JSON with [toOrientationJson] or used directly as structured data
 * when rendering a preview.
 *
 * @property shouldMirrorPreview Indicates whether the preview should be mirrored horizontally.
 * @property deviceOrientation Current orientation of the device used for preview rotation.
 * @property isFrontCameraAvailable Indicates whether a front facing camera can be used in the
 *    current device configuration (for foldables this can depend on [FoldState]).
 * @property lockedCaptureRotationDegrees Optional rotation in degrees that should be used for
 *    capture when the orientation is locked.
 */
@ExperimentalCameraApi
public data class CameraOrientationParams(
    val shouldMirrorPreview: Boolean,
    val deviceOrientation: DeviceOrientation,
    val isFrontCameraAvailable: Boolean,
    val lockedCaptureRotationDegrees: Int? = null,
)
