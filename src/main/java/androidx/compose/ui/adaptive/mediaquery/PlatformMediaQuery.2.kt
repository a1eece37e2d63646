package androidx.compose.ui.adaptive.mediaquery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * Stub MediaQuery implementations for this platform.
 */

/**
 * Creates the platform-specific media query controller.
 */
@Composable
public actual fun createMediaQuery(): PlatformMediaQuery {
    // Remembered without keys, so one controller instance is kept across recompositions while this
    // call stays in the composition.
    return remember { PlatformMediaQuery() }
}

/**
 * Creates a platform-specific media query listener.
 */
@Composable
public actual fun rememberMediaQuery(condition: String, onChange: (Boolean) -> Unit): MediaQueryListener {
    // Keyed on condition, so a new listener is created only when the query string changes.
    return remember(condition) { StubMediaQueryListener(condition) }
}

/**
 * Checks whether the display is in landscape orientation.
 */
@Composable
public actual fun rememberIsLandscape(): State<Boolean> {
    // Nothing here writes this state, so it stays false.
    return remember { mutableStateOf(false) }
}

/**
 * Checks whether the system preference for dark mode is active.
 */
@Composable
public actual fun rememberIsDarkMode(): State<Boolean> {
    return remember { mutableStateOf(false) }
}

/**
 * Returns a state holding [DeviceType.DEFAULT].
 */
@Composable
public actual fun rememberDeviceType(): State<DeviceType> {
    return remember { mutableStateOf(DeviceType.DEFAULT) }
}

/**
 * Invokes [content] without providing any additional locals.
 */
@Composable
public actual fun ProvideMediaQueryLocals(content: @Composable () -> Unit) {
    content()
}
