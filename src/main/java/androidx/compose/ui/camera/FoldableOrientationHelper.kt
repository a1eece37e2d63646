/*
 * Turns the fold state, crease count, screen rotation and selected camera into
 * CameraOrientationParams, and picks a replacement camera when the current one can no longer be
 * used. compute is the entry point: it maps rotation to a DeviceOrientation, applies the mirroring
 * rule and calls isFrontCameraAvailable, which checks for triple-fold occlusion before it looks at
 * the camera list. The helper keeps no state, so its methods can be called in any order.
 */
package androidx.compose.ui.camera

import androidx.compose.ui.adaptive.foldcrease.FoldState
import androidx.compose.ui.adaptive.screenorientation.ScreenOrientationInfo

/** Helper that converts platform specific foldable adaptive data into [CameraOrientationParams]. */
internal object FoldableOrientationHelper {

    fun compute(
        foldState: FoldState,
        creaseCount: Int,
        screenOrientation: ScreenOrientationInfo,
        description: CameraDescription?,
        lockedCaptureOrientation: DeviceOrientation?,
        isFoldable: Boolean? = null,
        availableCameras: List<CameraDescription>? = null,
    ): CameraOrientationParams {
        val orientation = screenOrientation.toDeviceOrientation()
        // A null description counts as a back camera, so when no camera is chosen the preview is
        // mirrored only in the folded case on a device that is not foldable.
        val lensDirection = description?.lensDirection ?: CameraLensDirection.BACK
        // This is the same rule as shouldMirror: a front lens always mirrors, and a back lens
        // mirrors only when isFoldable is explicitly false and the state is FOLD_STATUS_FOLDED. A
        // null isFoldable never mirrors a back lens.
        val shouldMirror =
            lensDirection == CameraLensDirection.FRONT ||
                (isFoldable == false &&
                    foldState == FoldState.FOLD_STATUS_FOLDED &&
                    lensDirection == CameraLensDirection.BACK)
        val frontCameraAvailable = isFrontCameraAvailable(foldState, creaseCount, availableCameras)
        return CameraOrientationParams(
            shouldMirrorPreview = shouldMirror,
            deviceOrientation = orientation,
            isFrontCameraAvailable = frontCameraAvailable,
            lockedCaptureRotationDegrees = lockedCaptureOrientation?.toRotationDegrees(),
        )
    }

    fun isFrontCameraAvailable(
        foldState: FoldState,
        creaseCount: Int,
        availableCameras: List<CameraDescription>? = null,
    ): Boolean {
        // The triple-fold check takes priority over the camera list, so on such a device only the
        // fold state decides the result. With no list and no triple fold, the result defaults to
        // true.
        return when {
            isTripleFold(foldState, creaseCount) ->
                !isTripleFoldFrontCameraOccluded(foldState)
            availableCameras != null -> hasAvailableFrontCamera(availableCameras)
            else -> true
        }
    }

    fun isTripleFold(
        foldState: FoldState,
        creaseCount: Int,
    ): Boolean {
        val foldValue = foldState.value
        // Either signal is enough on its own: a fold value of 11 or more, or two or more creases.
        // For example, value 3 with creaseCount 2 returns true.
        return foldValue >= 11 || creaseCount >= 2
    }

    fun isTripleFoldFrontCameraOccluded(foldState: FoldState): Boolean {
        // Only the expanded and half-folded states count as occluded, so any other state leaves
        // the front camera usable.
        return TRIPLE_FOLD_FRONT_OCCLUDED_STATES.contains(foldState)
    }

    /**
     * Determines if front camera mirroring should be applied based on lens direction and fold
     * state.
     */
    fun shouldMirror(
        lensDirection: CameraLensDirection,
        foldState: FoldState,
        isFoldable: Boolean?,
    ): Boolean {
        return when {
            lensDirection == CameraLensDirection.FRONT -> true
            isFoldable == false &&
                foldState == FoldState.FOLD_STATUS_FOLDED &&
                lensDirection == CameraLensDirection.BACK -> true
            else -> false
        }
    }

    /**
     * Resolves the appropriate camera selection when available cameras or front camera availability
     * changes.
     */
    fun resolveCameraSelection(
        current: CameraDescription?,
        availableCameras: List<CameraDescription>,
        isFrontCameraAvailable: Boolean,
    ): CameraDescription? {
        // With no cameras there is nothing to pick, so the result is null, the same as when no
        // reselection is needed.
        if (availableCameras.isEmpty()) return null

        // A new camera is needed when nothing is selected, when the current id is no longer in the
        // list, or when a front camera is selected but front cameras are unavailable.
        val needsSelection =
            current == null ||
                !availableCameras.any { it.id == current.id } ||
                (current.lensDirection == CameraLensDirection.FRONT && !isFrontCameraAvailable)

        if (!needsSelection) return null

        // Only a front camera that is still allowed keeps the FRONT target. Every other case,
        // including a null current, targets BACK. Example: a front camera whose id vanished, with
        // fronts available, targets FRONT.
        val targetDirection =
            when (current?.lensDirection) {
                CameraLensDirection.FRONT ->
                    if (isFrontCameraAvailable) CameraLensDirection.FRONT
                    else CameraLensDirection.BACK
                else -> CameraLensDirection.BACK
            }

        // The search falls back from the target direction to any back camera and then to the first
        // entry, so a non-empty list always yields a camera.
        return availableCameras.firstOrNull { it.lensDirection == targetDirection }
            ?: availableCameras.firstOrNull { it.lensDirection == CameraLensDirection.BACK }
            ?: availableCameras.firstOrNull()
    }

    /** Determines whether a front camera exists within the available cameras. */
    fun hasAvailableFrontCamera(availableCameras: Iterable<CameraDescription>): Boolean =
        availableCameras.any { it.lensDirection == CameraLensDirection.FRONT }
}
