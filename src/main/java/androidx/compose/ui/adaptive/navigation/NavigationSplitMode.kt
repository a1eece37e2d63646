package androidx.compose.ui.adaptive.navigation

/**
 * 定义自适应导航套件（主/次分栏）的运行模式。
 *
 * 可选模式：
 * - [Stack]：堆叠模式。同一时间只展示一侧内容（单面板）。
 * - [Split]：拆分模式。同时展示两侧内容（双面板）。
 * - [Auto]：自动模式。根据实际容器宽度自动选择 Stack 或 Split。
 *
 * 示例：
 * ```
 * val mode = NavigationSplitMode.Auto
 * ```
 *
 * @see NavigationSplitMode.Stack
 * @see NavigationSplitMode.Split
 * @see NavigationSplitMode.Auto
 */
public enum class NavigationSplitMode {
    /**
     * 堆叠模式：仅显示一侧内容，第二侧隐藏（或推出）。
     */
    Stack,

    /**
     * 拆分模式：同时显示两侧内容，并在可用空间允许的情况下分别渲染。
     */
    Split,

    /**
     * 自动模式：根据实际容器宽度（而非窗口宽度）自动在 Stack 与 Split 之间切换。
     */
    Auto,
}
