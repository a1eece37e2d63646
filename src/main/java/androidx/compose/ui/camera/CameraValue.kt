package androidx.compose.ui.camera

import androidx.compose.ui.geometry.Size

/**
 * Immutable snapshot of camera state; change it with copy(), which keeps every other field.
 * Defaults describe an uninitialized camera: zoom fixed at 1.0 (min equals max), exposure offset
 * range 0.0 to 0.0, no flash modes. Pairs such as hasError and error are not checked
 * against each other.
 */
data class CameraValue(
    val isInitialized: Boolean = false,
    val isTakingPicture: Boolean = false,
    val isRecordingVideo: Boolean = false,
    val isStreamingImages: Boolean = false,
    val isVideoRecordingPaused: Boolean = false,
    val isPreviewPaused: Boolean = false,
    val hasError: Boolean = false,
    val error: String? = null,
    val previewSize: Size = Size.Unspecified,
    val aspectRatio: Float = 1f,
    val flashMode: FlashMode = FlashMode.OFF,
    val hasFlash: Boolean = false,
    val supportedFlashModes: List<FlashMode> = emptyList(),
    val exposureMode: ExposureMode = ExposureMode.AUTO,
    val focusMode: FocusMode = FocusMode.AUTO,
    val supportedFocusModes: List<FocusMode> = listOf(FocusMode.AUTO, FocusMode.LOCKED),
    val exposurePointSupported: Boolean = false,
    val focusPointSupported: Boolean = false,
    val minZoomLevel: Double = 1.0,
    val maxZoomLevel: Double = 1.0,
    val minExposureOffset: Double = 0.0,
    val maxExposureOffset: Double = 0.0,
    val exposureOffsetStepSize: Double = 0.5,
    val deviceOrientation: DeviceOrientation = DeviceOrientation.PORTRAIT_UP,
    val lockedCaptureOrientation: DeviceOrientation? = null,
    val isCaptureOrientationLocked: Boolean = false,
    val recordingOrientation: DeviceOrientation? = null,
    val previewPauseOrientation: DeviceOrientation? = null,
    val description: CameraDescription? = null,
    val isFrontCameraAvailable: Boolean = true,
    val availableCameras: List<CameraDescription> = emptyList(),
)
