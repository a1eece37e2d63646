package androidx.compose.ui.adaptive.tabs.overscroll

/**
 * Edge fade state for parallax overscroll.
 */
public data class ParallaxOverscrollFadeState(
    val edge: OverscrollEdge?,
    val overflowPages: Float,
    val edgeDisplacement: Float = 0.5f,
)
