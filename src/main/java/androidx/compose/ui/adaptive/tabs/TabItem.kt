package androidx.compose.ui.adaptive.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.adaptive.tabs.bar.TabBarStyle
import androidx.compose.ui.adaptive.tabs.bar.TitleTabBarStyle
import androidx.compose.ui.graphics.Color

/**
 * 单个 Tab：[tabBar] 描述标题样式，
 * [content] 为页面内容。
 *
 * @param onWillShow 该 tab 的 content 即将显示时的回调，可为 `null`。
 * @param onWillHide 该 tab 即将被隐藏时的回调，可为 `null`。
 * @param contentEdgeGlowColor 本 tab 正文区域顶/底滚动边缘光效颜色，可为 `null`。
 * @param contentEdgeFadePageColor 本 tab 正文区域顶/底边缘淡底颜色，可为 `null`。
 */
data class TabItem(
    val key: Any = Unit,
    val tabBar: TabBarStyle,
    val content: @Composable () -> Unit,
    val onWillShow: (() -> Unit)? = null,
    val onWillHide: (() -> Unit)? = null,
    val contentEdgeGlowColor: Color? = null,
    val contentEdgeFadePageColor: Color? = null,
) {
    @Deprecated(
        message = "Use TabItem(key, tabBar, content) with SubTabBarStyle / BottomTabBarStyle",
        replaceWith = ReplaceWith(
            "TabItem(tabBar = SubTabBar(label = { /* title */ }), content = content)",
            "androidx.compose.ui.adaptive.tabs.bar.SubTabBar",
        ),
    )
    /**
     * Wraps the title in TitleTabBarStyle. The key stays Unit and the callbacks and edge colors
     * stay null, so every tab built this way has the same key.
     */
    constructor(
        title: @Composable () -> Unit,
        content: @Composable () -> Unit,
    ) : this(tabBar = TitleTabBarStyle(title), content = content)
}
