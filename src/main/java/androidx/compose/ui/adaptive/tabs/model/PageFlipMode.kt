package androidx.compose.ui.adaptive.tabs.model

/** Page-flip behavior for carousel navigation (ActionFirst mode). */
public enum class PageFlipMode {
    /**
     * Ordinals follow declaration order, so reordering constants changes their ordinal values.
     */
    SINGLE,
    CONTINUOUS,
}
