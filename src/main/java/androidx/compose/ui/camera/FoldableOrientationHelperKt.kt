/*
 * Holds top-level conversions between screen rotation, DeviceOrientation and degrees, plus the
 * fold states that occlude the triple-fold front camera and a compact JSON form of
 * CameraOrientationParams.
 */
@file:JvmName("FoldableOrientationHelperKt")

package androidx.compose.ui.camera

import androidx.compose.ui.adaptive.foldcrease.FoldState
import androidx.compose.ui.adaptive.screenorientation.ScreenOrientationInfo

internal val TRIPLE_FOLD_FRONT_OCCLUDED_STATES =
    setOf(FoldState.FOLD_STATUS_EXPANDED, FoldState.FOLD_STATUS_HALF_FOLDED)

internal fun ScreenOrientationInfo.toDeviceOrientation(): DeviceOrientation {
    // Any rotation other than 0, 90, 180 or 270, such as 45, falls back to PORTRAIT_UP.
    return when (rotationDegrees) {
        0 -> DeviceOrientation.PORTRAIT_UP
        90 -> DeviceOrientation.LANDSCAPE_LEFT
        180 -> DeviceOrientation.PORTRAIT_DOWN
        270 -> DeviceOrientation.LANDSCAPE_RIGHT
        else -> DeviceOrientation.PORTRAIT_UP
    }
}

@ExperimentalCameraApi
public fun DeviceOrientation.toRotationDegrees(): Int =
    when (this) {
        DeviceOrientation.PORTRAIT_UP -> 0
        DeviceOrientation.LANDSCAPE_LEFT -> 90
        DeviceOrientation.PORTRAIT_DOWN -> 180
        DeviceOrientation.LANDSCAPE_RIGHT -> 270
    }

public fun CameraOrientationParams.toOrientationJson(): String {
    return buildString {
        // Only mirror is written, plus captureRotation when it is set; orientation and
        // front-camera availability are left out. Example: {"mirror":true,"captureRotation":90}.
        append("{\"mirror\":")
        append(shouldMirrorPreview)
        lockedCaptureRotationDegrees?.let {
            append(",\"captureRotation\":")
            append(it)
        }
        append('}')
    }
}
