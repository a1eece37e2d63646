package androidx.compose.ui.camera

/**
 * Internal mutable version of [CameraController] whose [CameraValue] can be updated.
 */
@ExperimentalCameraApi
internal interface MutableCameraStateController : CameraController {
    override val isLifecycleReady: Boolean

    /**
     * The new value is the result of applying transform to the current CameraValue.
     */
    fun updateValue(transform: (CameraValue) -> CameraValue)
}
