package io.modifier.core.ui.widget.collapsable

/**
 * 上下区域共同滚动的方式
 *
 * @param HeaderFirst 优先滚动头部，而后滑动底部
 * @param Together 两者一起滚动
 */
enum class CollapseScrollMode {
    /**
     * The header consumes the full delta before the child sees any.
     */
    HeaderFirst,
    Together
}
