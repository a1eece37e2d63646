package androidx.compose.ui.adaptive.tabs.bar

/**
 * Defines the layout behavior for bottom navigation tab items.
 */
enum class LayoutMode {
    /** Automatic layout. */
    AUTO,
    /** Icon, label stacked vertically. */
    VERTICAL,
    /** Icon, label side-by-side horizontally. */
    HORIZONTAL,
}
