/*
 * Lists the four flash settings, including a continuous torch mode.
 */
package androidx.compose.ui.camera

@ExperimentalCameraApi
public enum class FlashMode {
    OFF,
    AUTO,
    ALWAYS,
    TORCH,
}
