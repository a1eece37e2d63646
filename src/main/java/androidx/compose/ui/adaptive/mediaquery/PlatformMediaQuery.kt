package androidx.compose.ui.adaptive.mediaquery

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
