package androidx.compose.ui.adaptive.window

/**
 * Defines the types of system UI elements that may obstruct or partially cover the app content.
 *
 * These types help identify potentially intrusive areas (such as the status bar, navigation bar,
 * keyboard, etc.) to ensure proper layout adjustments and prevent important content
 * from being hidden.
 *
 */
enum class AvoidAreaType {
    /**
     * The status bar or navigation bar area that may obstruct the display of the app.
     */
    TYPE_SYSTEM,

    /**
     * Areas blocked by the camera notch or other display cutouts.
     */
    TYPE_CUTOUT,

    /**
     * Gesture areas like swipe-to-dismiss zones for edge gestures.
     */
    TYPE_SYSTEM_GESTURE,

    /**
     * The soft keyboard area that overlaps the app interface.
     */
    TYPE_KEYBOARD,

    /**
     * On phones, this refers to the navigation home indicator.
     * On multi-monitor systems, it may indicate layering capability.
     */
    TYPE_NAVIGATION_INDICATOR,
}
