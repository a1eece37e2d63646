/*
 * Collects the tabs declared through tab() in call order, and build() returns them. Duplicate keys
 * are kept as they are.
 */
package androidx.compose.ui.adaptive.tabs

import androidx.compose.runtime.Composable
import androidx.compose.ui.adaptive.tabs.bar.TabBarStyle

class TabsScope {
    private val items = mutableListOf<TabItem>()

    fun tab(
        key: Any = Unit,
        tabBar: TabBarStyle,
        onWillShow: (() -> Unit)? = null,
        onWillHide: (() -> Unit)? = null,
        content: @Composable () -> Unit,
    ) {
        // The edge colors stay at their null defaults, because this builder cannot set them.
        items += TabItem(
            key = key,
            tabBar = tabBar,
            content = content,
            onWillShow = onWillShow,
            onWillHide = onWillHide,
        )
    }

    /**
     * Returns a copy, so later tab() calls don't change a list already built.
     */
    internal fun build(): List<TabItem> = items.toList()
}
