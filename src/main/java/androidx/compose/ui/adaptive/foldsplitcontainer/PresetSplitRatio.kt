package androidx.compose.ui.adaptive.foldsplitcontainer

/**
 * Predefined split ratios for the dual-pane layout.
 * These values represent the proportion of the available space allocated to the
 * primary panel.
 */
object PresetSplitRatio {
    /** A ratio of 1.0, resulting in an equal 1:1 split */
    const val LAYOUT_1V1 = 1.0f

    /** A ratio of 3/2 = 1.5, resulting in a 3:2 split (primary takes 60% of the total width). */
    const val LAYOUT_3V2 = 1.5f

    /** A ratio of 2/3 ≈ 0.6667, resulting in a 2:3 split (primary takes ~40% of the total width). */
    const val LAYOUT_2V3 = 0.6667f
}
