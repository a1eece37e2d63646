package androidx.compose.ui.adaptive.tabs.model

/** Overscroll edge effect for scrollable tab bars. */
public enum class EdgeEffect {
    /** Default spring bounce (LazyLayoutScrollable native). */
    Spring,

    /** Halo/glow at edges. */
    Fade,

    /** No bounce, hard stop at edges. */
    None,
}
