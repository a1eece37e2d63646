package androidx.compose.ui.adaptive.window

import androidx.compose.runtime.Composable

/**
 * Retrieves the current window status of the application.
 *
 * On this platform the window status is not reported, so [WindowStatusType.UNDEFINED]
 * is always returned.
 *
 * @return The current [WindowStatusType] indicating the state of the window.
 */
@Composable
fun getWindowStatus(): WindowStatusType {
    // Nothing is read here, so callers on this platform never receive any status other than
    // UNDEFINED.
    val windowStatus: WindowStatusType = WindowStatusType.UNDEFINED

    return windowStatus
}
