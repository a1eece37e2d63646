package androidx.compose.ui.adaptive.tabs.model

/** Line style for borders and dividers. */
public enum class BorderStyle {
    /**
     * Ordinals follow declaration order, so reordering constants changes their ordinal values.
     */
    SOLID,
    DASHED,
    DOTTED,
}
