/*
 * Lists the two focus modes: automatic or locked.
 */
package androidx.compose.ui.camera

@ExperimentalCameraApi
public enum class FocusMode {
    AUTO,
    LOCKED,
}
