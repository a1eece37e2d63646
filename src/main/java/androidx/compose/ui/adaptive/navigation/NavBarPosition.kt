package androidx.compose.ui.adaptive.navigation

/**
 * 指示导航栏应该渲染在何处（自然流向中的 Start / End）。
 * 实际的 Left / Right 位置由布局方向决定：
 * - [Start] 位于阅读起点侧（从左到右时为左侧，从右到左时为右侧）
 * - [End] 位于阅读终点侧（从左到右时为右侧，从右到左时为左侧）
 */
public enum class NavBarPosition {
    /** 导航栏应位于布局的“起始端”（AOS：Start）。 */
    Start,

    /** 导航栏应位于布局的“结束端”（AOS：End）。 */
    End,
}
