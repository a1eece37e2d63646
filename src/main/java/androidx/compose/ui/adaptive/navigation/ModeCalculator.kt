package androidx.compose.ui.adaptive.navigation

import androidx.compose.ui.unit.Dp

/**
 * 计算器：根据声明的模式与容器宽度，计算“最终用于渲染的模式”。
 *
 * 规则：
 * - 当 [declared] == [NavigationSplitMode.Stack] 或 [NavigationSplitMode.Split]：直接使用。
 * - 当 [declared] == [NavigationSplitMode.Auto]：依据阈值判断：
 *   * [containerWidth] >= [threshold] → [NavigationSplitMode.Split]
 *   * 否则 → [NavigationSplitMode.Stack]
 *
 * @param declared 声明模式（可能为 Stack / Split / Auto）
 * @param containerWidth 按实际容器宽度（单位：Dp），注意：非窗口宽度
 * @param threshold Auto 模式的最小分割阈值（单位：Dp）
 * @return 计算出的最终模式（只能是 Stack 或 Split）
 */
internal object ModeCalculator {
    /**
     * containerWidth must be the container's own width, not the window's, or nested layouts
     * resolve against the wrong size.
     */
    public fun calculateActualMode(
        declared: NavigationSplitMode,
        containerWidth: Dp,
        threshold: Dp,
    ): NavigationSplitMode =
        when (declared) {
            NavigationSplitMode.Stack -> declared
            NavigationSplitMode.Split -> declared
            // The comparison is inclusive. With a 240dp threshold, a 240dp container splits and a
            // 239.9dp container stacks. This function never returns Auto.
            NavigationSplitMode.Auto -> {
                // containerWidth >= threshold 判断容器宽度是否“够宽”
                if (containerWidth >= threshold) {
                    NavigationSplitMode.Split
                } else {
                    NavigationSplitMode.Stack
                }
            }
        }
}
