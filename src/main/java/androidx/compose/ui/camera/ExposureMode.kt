/*
 * Lists the two exposure modes: automatic or locked.
 */
package androidx.compose.ui.camera

@ExperimentalCameraApi
public enum class ExposureMode {
    AUTO,
    LOCKED,
}
