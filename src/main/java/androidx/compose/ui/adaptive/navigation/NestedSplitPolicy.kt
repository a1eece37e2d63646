package androidx.compose.ui.adaptive.navigation

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Declaration order fixes the ordinals: Allow is 0 and ForceSinglePane is 1.
 *
 * @see LocalNestedSplitPolicy
 */
public enum class NestedSplitPolicy {
    /** 允许嵌套内容进行拆分 */
    Allow,

    /** 嵌套内容强制为单面板显示 */
    ForceSinglePane
}

/** Provides the [NestedSplitPolicy] for nested layouts, defaulting to [NestedSplitPolicy.Allow]. */
public val LocalNestedSplitPolicy: ProvidableCompositionLocal<NestedSplitPolicy> =
    staticCompositionLocalOf { NestedSplitPolicy.Allow }
