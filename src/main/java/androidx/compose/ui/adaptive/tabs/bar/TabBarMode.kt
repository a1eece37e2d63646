package androidx.compose.ui.adaptive.tabs.bar

/** Mode for tab bar: fixed or horizontally scrollable. */
public enum class TabBarMode {
    /**
     * Scrollable lets tabs overflow the bar and scroll horizontally.
     */
    Fixed,
    Scrollable,
}
