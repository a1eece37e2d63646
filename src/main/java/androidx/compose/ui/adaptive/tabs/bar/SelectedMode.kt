package androidx.compose.ui.adaptive.tabs.bar

/**
 * Display state mode for sub tabs.
 *
 * Each TabStyle.Sub can use a different selectedMode to define its own
 * selected-state behavior. This allows multiple sub bars in the UI,
 * each with an independent selection display style.
 *
 * Note: SelectedMode does not apply to TabStyle.Main. For main tabs,
 * selected behavior is defined uniformly via [TabStyle.Main.indicator].
 */
enum class SelectedMode {
    /**
     * Selection is expressed through [IndicatorStyle.selectedStroke] / [IndicatorStyle.selectedAnimTime] only.
     */
    INDICATOR,
    /**
     * Selection is expressed through [BoardStyle.selectedBackgroundColor] board background / [BoardStyle.selectedPadding] / [BoardStyle.selectedShape],
     * and may coexist with underline indicator. Use for segmented or pill-style controls.
     */
    BOARD,
}
