/*
 * Tracks the lifecycle of picture capture, video recording and image streaming as flags on the
 * controller's CameraValue, and builds the coded CameraException each failure reports. Each
 * operation follows the same order: a begin…OrThrow guard checks the current value and rejects
 * invalid starts, the caller does the camera work, then a finish… helper records success or a
 * fail… helper records the error. Every helper changes state only through updateValue with a copy
 * of the current value, so fields it does not name are carried over. Most fail helpers both store
 * the message in value.error and return the exception for the caller to throw.
 */
package androidx.compose.ui.camera

/**
 * Controls one camera; [value] is its current state.
 */
@ExperimentalCameraApi
public interface CameraController {
    public val value: CameraValue

    /** Whether the lifecycle the camera is bound to allows it to run. */
    public val isLifecycleReady: Boolean
}

/**
 * These strings become CameraException.code, so callers can tell failures apart by code instead of
 * parsing the human-readable message.
 */
internal const val CAMERA_ERROR_CAMERA_CONTROL = "camera-control-error"
internal const val CAMERA_ERROR_FRONT_UNAVAILABLE = "camera-front-unavailable"
internal const val CAMERA_ERROR_NOT_INITIALIZED = "camera-not-initialized"
internal const val CAMERA_ERROR_TAKE_PICTURE_FAILED = "take-picture-failed"
internal const val CAMERA_ERROR_TAKE_PICTURE_NOT_READY = "take-picture-not-ready"
internal const val CAMERA_ERROR_TAKE_PICTURE_IN_PROGRESS = "take-picture-in-progress"
internal const val CAMERA_ERROR_VIDEO_RECORDING_IN_PROGRESS = "video-recording-in-progress"
internal const val CAMERA_ERROR_VIDEO_RECORDING_NOT_ACTIVE = "video-recording-not-active"
internal const val CAMERA_ERROR_VIDEO_RECORDING_ALREADY_PAUSED = "video-recording-already-paused"
internal const val CAMERA_ERROR_VIDEO_RECORDING_NOT_PAUSED = "video-recording-not-paused"
internal const val CAMERA_ERROR_VIDEO_RECORDING_NOT_READY = "video-recording-not-ready"
internal const val CAMERA_ERROR_IMAGE_STREAM_ALREADY_ACTIVE = "image-stream-already-active"
internal const val CAMERA_ERROR_IMAGE_STREAM_NOT_ACTIVE = "image-stream-not-active"
internal const val CAMERA_ERROR_IMAGE_STREAM_NOT_READY = "image-stream-not-ready"
internal const val CAMERA_ERROR_SET_FLASH_MODE_NOT_READY = "set-flash-mode-not-ready"
internal const val CAMERA_ERROR_SET_FLASH_MODE_FAILED = "set-flash-mode-failed"
internal const val CAMERA_ERROR_START_VIDEO_RECORDING_FAILED = "start-video-recording-failed"
internal const val CAMERA_ERROR_STOP_VIDEO_RECORDING_FAILED = "stop-video-recording-failed"
internal const val CAMERA_ERROR_START_IMAGE_STREAM_FAILED = "start-image-stream-failed"
internal const val CAMERA_ERROR_STOP_IMAGE_STREAM_FAILED = "stop-image-stream-failed"

/**
 * Unlike the receiver-based helpers below, this one is top-level and leaves camera state
 * untouched; it only builds the exception.
 */
internal fun failCameraNotInitialized(
    message: String = "Call CameraController.initialize() before using the camera."
): CameraException {
    return CameraException(
        code = CAMERA_ERROR_NOT_INITIALIZED,
        message = message
    )
}

/**
 * Sets hasError and error but leaves every capture, recording and streaming flag as it was.
 */
internal fun MutableCameraStateController.failFrontCameraUnavailable(
    message: String = "Front camera is unavailable in the current fold state."
): CameraException {
    updateValue { value ->
        value.copy(
            hasError = true,
            error = message
        )
    }
    return CameraException(
        code = CAMERA_ERROR_FRONT_UNAVAILABLE,
        message = message
    )
}

/**
 * Guard before a capture: it sets isTakingPicture itself, so a second call before
 * finishTakePictureSuccess or failTakePicture runs is rejected.
 */
internal fun MutableCameraStateController.beginTakePictureOrThrow() {
    // The in-progress check comes first, so a value with isTakingPicture true and isInitialized
    // false throws the in-progress code, not the not-ready one.
    if (value.isTakingPicture) {
        throw CameraException(
            code = CAMERA_ERROR_TAKE_PICTURE_IN_PROGRESS,
            message = "A picture capture is already in progress."
        )
    }
    // failTakePictureNotReady writes the error into state before the exception is thrown here.
    if (!value.isInitialized) {
        throw failTakePictureNotReady()
    }
    // Clearing hasError and error at the start means a stale error from an earlier failure does
    // not survive a new attempt.
    updateValue { currentValue ->
        currentValue.copy(
            isTakingPicture = true,
            hasError = false,
            error = null
        )
    }
}

/**
 * Pairs with beginTakePictureOrThrow; without it isTakingPicture stays true and every later
 * capture is rejected as in progress.
 */
internal fun MutableCameraStateController.finishTakePictureSuccess() {
    updateValue { currentValue ->
        currentValue.copy(
            isTakingPicture = false,
            hasError = false,
            error = null
        )
    }
}

/**
 * Also forces isTakingPicture to false, so a failure from the guard leaves no capture marked as
 * running.
 */
internal fun MutableCameraStateController.failTakePictureNotReady(
    message: String = "Camera is not ready. Open preview and grant camera permission first."
): CameraException {
    updateValue { currentValue ->
        currentValue.copy(
            isTakingPicture = false,
            hasError = true,
            error = message
        )
    }
    return CameraException(
        code = CAMERA_ERROR_TAKE_PICTURE_NOT_READY,
        message = message
    )
}

/**
 * Called when the capture itself fails after beginTakePictureOrThrow; it releases isTakingPicture
 * so a retry can pass the guard.
 */
internal fun MutableCameraStateController.failTakePicture(
    message: String,
    cause: Throwable? = null
): CameraException {
    updateValue { currentValue ->
        currentValue.copy(
            isTakingPicture = false,
            hasError = true,
            error = message
        )
    }
    return CameraException(
        code = CAMERA_ERROR_TAKE_PICTURE_FAILED,
        message = message,
        cause = cause
    )
}

/**
 * Unlike the picture guard, this does not set isRecordingVideo; that flag becomes true only in
 * finishStartVideoRecording, so two starts racing before either finishes both pass this check.
 */
internal fun MutableCameraStateController.beginStartVideoRecordingOrThrow() {
    if (value.isRecordingVideo) {
        throw CameraException(
            code = CAMERA_ERROR_VIDEO_RECORDING_IN_PROGRESS,
            message = "A video recording is already in progress."
        )
    }
    if (!value.isInitialized) {
        throw failVideoRecordingNotReady()
    }
    // Only the error fields are reset here; recording flags are left for the finish or fail
    // helper.
    updateValue { currentValue ->
        currentValue.copy(
            hasError = false,
            error = null
        )
    }
}

/**
 * Also sets isInitialized to true and fixes recordingOrientation once at start, taking the locked
 * capture orientation when there is one, else the current device orientation.
 */
internal fun MutableCameraStateController.finishStartVideoRecording() {
    updateValue { currentValue ->
        currentValue.copy(
            isInitialized = true,
            isRecordingVideo = true,
            isVideoRecordingPaused = false,
            hasError = false,
            error = null,
            recordingOrientation = currentValue.resolveRecordingOrientation()
        )
    }
}

/**
 * Clearing recordingOrientation lets the next recording resolve a fresh orientation.
 */
internal fun MutableCameraStateController.finishStopVideoRecordingSuccess() {
    updateValue { currentValue ->
        currentValue.copy(
            isRecordingVideo = false,
            isVideoRecordingPaused = false,
            hasError = false,
            error = null,
            recordingOrientation = null
        )
    }
}

/**
 * Keeps the orientation chosen at start; the fallback only applies when it is null, e.g. a value
 * with no stored orientation and device orientation X gets X.
 */
internal fun MutableCameraStateController.finishPauseVideoRecording() {
    updateValue { currentValue ->
        currentValue.copy(
            isRecordingVideo = true,
            isVideoRecordingPaused = true,
            hasError = false,
            error = null,
            recordingOrientation = currentValue.recordingOrientation
                ?: currentValue.resolveRecordingOrientation()
        )
    }
}

/**
 * Same orientation rule as pausing, so pause and resume never change the orientation of a running
 * recording.
 */
internal fun MutableCameraStateController.finishResumeVideoRecording() {
    updateValue { currentValue ->
        currentValue.copy(
            isRecordingVideo = true,
            isVideoRecordingPaused = false,
            hasError = false,
            error = null,
            recordingOrientation = currentValue.recordingOrientation
                ?: currentValue.resolveRecordingOrientation()
        )
    }
}

/**
 * Like the picture guard, this sets isStreamingImages before the stream exists, so a failed start
 * must go through failStartImageStream to clear it.
 */
internal fun MutableCameraStateController.beginStartImageStreamOrThrow() {
    if (value.isStreamingImages) {
        throw CameraException(
            code = CAMERA_ERROR_IMAGE_STREAM_ALREADY_ACTIVE,
            message = "An image stream is already active."
        )
    }
    // A stream is refused while recording, whether or not the recording is paused, since
    // isRecordingVideo stays true during a pause.
    if (!value.isInitialized || value.isRecordingVideo) {
        throw failImageStreamNotReady()
    }
    updateValue { currentValue ->
        currentValue.copy(
            isStreamingImages = true,
            hasError = false,
            error = null
        )
    }
}

/**
 * Writes isStreamingImages true again, which is already set by the guard, and clears any error
 * stored in between.
 */
internal fun MutableCameraStateController.finishStartImageStream() {
    updateValue { currentValue ->
        currentValue.copy(
            isStreamingImages = true,
            hasError = false,
            error = null
        )
    }
}

internal fun MutableCameraStateController.finishStopImageStreamSuccess() {
    updateValue { currentValue ->
        currentValue.copy(
            isStreamingImages = false,
            hasError = false,
            error = null
        )
    }
}

/**
 * Returns lockedCaptureOrientation when set, otherwise deviceOrientation; with a lock of L and
 * device at D the result is L.
 */
internal fun CameraValue.resolvePreviewPauseOrientation(): DeviceOrientation {
    return lockedCaptureOrientation ?: deviceOrientation
}

/**
 * Same rule as the preview-pause resolver, used when a recording starts or when a pause or resume
 * finds no stored orientation.
 */
internal fun CameraValue.resolveRecordingOrientation(): DeviceOrientation {
    return lockedCaptureOrientation ?: deviceOrientation
}

/**
 * Resets all recording fields, including recordingOrientation, so a rejected start leaves no
 * half-recording state.
 */
internal fun MutableCameraStateController.failVideoRecordingNotReady(
    message: String = "Camera is not ready for video recording."
): CameraException {
    updateValue { currentValue ->
        currentValue.copy(
            isRecordingVideo = false,
            isVideoRecordingPaused = false,
            hasError = true,
            error = message,
            recordingOrientation = null
        )
    }
    return CameraException(
        code = CAMERA_ERROR_VIDEO_RECORDING_NOT_READY,
        message = message
    )
}

/**
 * Clears recording state because the start failed after the guard passed; isRecordingVideo is
 * false either way.
 */
internal fun MutableCameraStateController.failStartVideoRecording(
    message: String,
    cause: Throwable? = null
): CameraException {
    updateValue { currentValue ->
        currentValue.copy(
            isRecordingVideo = false,
            isVideoRecordingPaused = false,
            hasError = true,
            error = message,
            recordingOrientation = null
        )
    }
    return CameraException(
        code = CAMERA_ERROR_START_VIDEO_RECORDING_FAILED,
        message = message,
        cause = cause
    )
}

/**
 * A failed stop is still recorded as not recording, with the orientation cleared, rather than
 * leaving the old recording marked active.
 */
internal fun MutableCameraStateController.failStopVideoRecording(
    message: String,
    cause: Throwable? = null
): CameraException {
    updateValue { currentValue ->
        currentValue.copy(
            isRecordingVideo = false,
            isVideoRecordingPaused = false,
            hasError = true,
            error = message,
            recordingOrientation = null
        )
    }
    return CameraException(
        code = CAMERA_ERROR_STOP_VIDEO_RECORDING_FAILED,
        message = message,
        cause = cause
    )
}

/**
 * Only sets the error fields, so a failed pause or resume keeps isRecordingVideo and
 * isVideoRecordingPaused as they were.
 */
internal fun MutableCameraStateController.failVideoRecordingControl(
    message: String,
    cause: Throwable? = null
): CameraException {
    updateValue { currentValue ->
        currentValue.copy(
            hasError = true,
            error = message
        )
    }
    return CameraException(
        code = CAMERA_ERROR_CAMERA_CONTROL,
        message = message,
        cause = cause
    )
}

/**
 * Leaves state untouched, so pausing an already paused recording reports an error without setting
 * hasError.
 */
internal fun MutableCameraStateController.failVideoRecordingAlreadyPaused(): CameraException {
    return CameraException(
        code = CAMERA_ERROR_VIDEO_RECORDING_ALREADY_PAUSED,
        message = "Video recording is already paused."
    )
}

/**
 * Like the already-paused case, this changes no state and only builds the exception.
 */
internal fun MutableCameraStateController.failVideoRecordingNotPaused(): CameraException {
    return CameraException(
        code = CAMERA_ERROR_VIDEO_RECORDING_NOT_PAUSED,
        message = "Video recording is not paused."
    )
}

/**
 * Clears isStreamingImages, which undoes the flag if any caller had set it.
 */
internal fun MutableCameraStateController.failImageStreamNotReady(
    message: String = "Camera is not ready for image stream."
): CameraException {
    updateValue { currentValue ->
        currentValue.copy(
            isStreamingImages = false,
            hasError = true,
            error = message
        )
    }
    return CameraException(
        code = CAMERA_ERROR_IMAGE_STREAM_NOT_READY,
        message = message
    )
}

internal fun MutableCameraStateController.failSetFLashModeNotReady(
    message: String,
    cause: Throwable? = null
): CameraException {
    updateValue { currentValue ->
        currentValue.copy()
    }
    return CameraException(
        code = CAMERA_ERROR_SET_FLASH_MODE_FAILED,
        message = message,
        cause = cause
    )
}

/**
 * Undoes the isStreamingImages flag set by beginStartImageStreamOrThrow so a later start can pass
 * its guard.
 */
internal fun MutableCameraStateController.failStartImageStream(
    message: String,
    cause: Throwable? = null
): CameraException {
    updateValue { currentValue ->
        currentValue.copy(
            isStreamingImages = false,
            hasError = true,
            error = message
        )
    }
    return CameraException(
        code = CAMERA_ERROR_START_IMAGE_STREAM_FAILED,
        message = message,
        cause = cause
    )
}

/**
 * A failed stop still marks the stream inactive, matching how a failed video stop is handled.
 */
internal fun MutableCameraStateController.failStopImageStream(
    message: String,
    cause: Throwable? = null
): CameraException {
    updateValue { currentValue ->
        currentValue.copy(
            isStreamingImages = false,
            hasError = true,
            error = message
        )
    }
    return CameraException(
        code = CAMERA_ERROR_STOP_IMAGE_STREAM_FAILED,
        message = message,
        cause = cause
    )
}

/**
 * Declared as returning Nothing because it always throws, so a call can stand in any expression
 * and code after it is unreachable.
 */
internal fun cameraFeatureNotImplemented(feature: String): Nothing {
    throw CameraException(
        code = "camera-feature-not-implemented",
        message = "$feature is not implemented yet."
    )
}
