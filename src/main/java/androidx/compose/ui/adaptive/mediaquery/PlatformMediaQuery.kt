package androidx.compose.ui.adaptive.mediaquery

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

/**
 * No reference to the returned listeners is kept, so destroy does nothing and listenerCount is
 * always 0.
 */
class PlatformMediaQuery {

    /**
     * Creates a new MediaQueryListener for the given media query
     * @param condition the media query string
     * @return a MediaQueryListener instance
     */
    fun matchMediaSync(condition: String): MediaQueryListener {
        // Returns a basic stub
        return StubMediaQueryListener(condition)
    }

    /**
     * Clean up all listeners
     * For the stub implementation, this is a no-op.
     */
    fun destroy() {
        // No-op for stub
    }

    /**
     * Get the number of active listeners
     * For the stub implementation, always returns 0.
     */
    val listenerCount: Int get() = 0
}

/**
 * Stub MediaQuery implementations for this platform.
 */

/**
 * Creates the platform-specific media query controller.
 */
@Composable
public fun createMediaQuery(): PlatformMediaQuery {
    // Remembered without keys, so one controller instance is kept across recompositions while this
    // call stays in the composition.
    return remember { PlatformMediaQuery() }
}

/**
 * Creates a platform-specific media query listener.
 */
@Composable
public fun rememberMediaQuery(condition: String, onChange: (Boolean) -> Unit): MediaQueryListener {
    // Keyed on condition, so a new listener is created only when the query string changes.
    return remember(condition) { StubMediaQueryListener(condition) }
}

/**
 * Checks whether the display is in landscape orientation.
 */
@Composable
public fun rememberIsLandscape(): State<Boolean> {
    // Nothing here writes this state, so it stays false.
    return remember { mutableStateOf(false) }
}

/**
 * Checks whether the system preference for dark mode is active.
 */
@Composable
public fun rememberIsDarkMode(): State<Boolean> {
    return remember { mutableStateOf(false) }
}

/**
 * Returns a state holding [DeviceType.DEFAULT].
 */
@Composable
public fun rememberDeviceType(): State<DeviceType> {
    return remember { mutableStateOf(DeviceType.DEFAULT) }
}

/**
 * Invokes [content] without providing any additional locals.
 */
@Composable
public fun ProvideMediaQueryLocals(content: @Composable () -> Unit) {
    content()
}
