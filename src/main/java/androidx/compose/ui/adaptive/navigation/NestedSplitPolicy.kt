package androidx.compose.ui.adaptive.navigation

/**
 * Declaration order fixes the ordinals: Allow is 0 and ForceSinglePane is 1.
 */
public enum class NestedSplitPolicy {
    /** 允许嵌套内容进行拆分 */
    Allow,

    /** 嵌套内容强制为单面板显示 */
    ForceSinglePane
}
