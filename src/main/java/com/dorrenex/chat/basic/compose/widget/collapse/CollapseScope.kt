/*
 * Receiver of the Collapse content lambda, with single-item and list forms for declaring sections.
 * Both default bodies are empty and have no effect unless an implementation overrides them.
 */
package com.dorrenex.chat.basic.compose.widget.collapse

import androidx.compose.runtime.Composable

interface CollapseScope {
    fun collapseItem(title: String, key: String, content: @Composable CollapseItemScope.() -> Unit) {

    }

    fun collapseItems(
        items: List<CollapseItemModel>,
        itemContent: @Composable CollapseItemScope.(CollapseItemModel) -> Unit
    ) {
    }
}
