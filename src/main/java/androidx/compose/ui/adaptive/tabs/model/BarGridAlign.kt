package androidx.compose.ui.adaptive.tabs.model

/** Alignment options for icon/label position within a grid-layout tab cell. */
public enum class BarGridAlign {
    /** Leading edge (top for vertical, start for horizontal). */
    Start,

    /** Center alignment (default). */
    Center,

    /** Trailing edge (bottom for vertical, end for horizontal). */
    End,
}
