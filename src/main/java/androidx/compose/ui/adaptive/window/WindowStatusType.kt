package androidx.compose.ui.adaptive.window

/**
 * Represents the status of the current window.
 */
enum class WindowStatusType(val value: Int) {
    /**
     * Unrecognized window state.
     */
    UNDEFINED(0),

    /**
     * The application is in a fullscreen state, covering all available screen space.
     */
    FULL_SCREEN(1),

    /**
     * The primary window needs to expand or occupy the entire application display area.
     */
    MAXIMIZE(2),

    /**
     * This window is temporarily hidden at the bottom of the screen.
     */
    MINIMIZE(3),

    /**
     * A separate floating window appears in the application content area.
     */
    FLOATING(4),

    /**
     * Two main windows can display different parts of an application.
     */
    SPLIT_SCREEN(5);

    companion object {
        /**
         * Converts an integer to a corresponding [WindowStatusType].
         *
         * @param value The integer representation of the window statuses.
         * @return The matching [WindowStatusType], or [UNDEFINED] if no match is found.
         */
        fun fromValue(value: Int): WindowStatusType {
            // Lookup is by the stored number, not by ordinal, so fromValue(5) gives SPLIT_SCREEN.
            // Any unlisted number, such as 9 or -1, falls back to UNDEFINED, as does 0 itself.
            return entries.find { it.value == value } ?: UNDEFINED
        }
    }
}
