package androidx.compose.ui.adaptive.tabs.model

/**
 * ScrollableBarModeOptions applies this only when all tabs fit within the viewport.
 */
public enum class LayoutStyle {
    /** Content-width, centered with blank space on both sides. */
    ALWAYS_CENTER,

    /** Equal-width cells that fill the bar. Always full, no blank space. */
    ALWAYS_AVERAGE_SPLIT,
}
