package androidx.compose.ui.adaptive.tabs.model

/**
 * Animation status during pager scroll.
 */
public data class TabsAnimationEvent(
    val currentIndex: Int,
    val targetIndex: Int,
    val offsetFraction: Float = 0f,
)
