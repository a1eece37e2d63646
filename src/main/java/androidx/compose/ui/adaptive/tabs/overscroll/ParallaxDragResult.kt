package androidx.compose.ui.adaptive.tabs.overscroll

/** Pure drag result for parallax overscroll (no GUI state). */
public data class ParallaxDragResult(
    val offsetPages: Float,
    val fadeOverflowPages: Float,
    val fadeEdge: OverscrollEdge?,
)
