/*
 * Renders a vertical stack of expandable sections and keeps the open ones as a list of keys in
 * remembered state. Each composition applies the content lambda to a new scope and walks its
 * intervals in order. Each interval is drawn as a CollapseItem whose expanded flag comes from
 * checkOpen. A toggle changes the key list: in accordion mode it holds just that key or nothing,
 * otherwise the key is added or dropped. The new keys are then passed to onChange. Previews show a
 * two-item sample under AppTheme in light and dark modes.
 */
package com.dorrenex.chat.basic.compose.widget.collapse

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.dorrenex.chat.basic.compose.theme.AppTheme

@Composable
private fun PreviewT() {
    AppTheme {
        Collapse {
            collapseItem("test1", "test1") {

            }
            collapseItem("test2", "test2") {

            }
        }
    }
}

@Preview(name = "Light Mode")
@Composable
private fun PreviewLightT() {
    PreviewT()
}

@Preview(name = "Dark Mode", uiMode = UI_MODE_NIGHT_YES)
@Composable
private fun PreviewDarkT() {
    PreviewT()
}

@Composable
fun Collapse(
    modifier: Modifier = Modifier,
    accordion: Boolean = false,
    defaultActiveKeys: Array<String> = emptyArray(),
    titleModifier: Modifier = Modifier,
    contentModifier: Modifier = Modifier,
    onChange: ((activeKeys: Array<String>) -> Unit)? = null,
    content: CollapseScope.() -> Unit,
) {
    // Rebuilt on every recomposition, so the section list follows the current content lambda.
    val contentImpl = CollapseScopeImpl().apply(content)
    // One shared item scope is handed to every section's content.
    val itemScope = CollapseItemScopeImpl()

    // 管理展开状态的列表
    val activeKeys = remember(defaultActiveKeys.toList()) {
        // The state is keyed on the array's contents. A different set of keys resets which items
        // are open.
        mutableStateOf(defaultActiveKeys.toMutableList())
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        contentImpl.intervals.forEach { interval ->
            val checkOpen = checkOpen(activeKeys.value, interval.key, accordion)
            CollapseItem(
                title = interval.title,
                expanded = checkOpen,
                modifier = titleModifier,
                contentModifier = contentModifier,
                onToggle = { currentIsOpen ->
                    if (accordion) {
                        // 手风琴模式：要么清空，要么只保留当前项
                        activeKeys.value = if (currentIsOpen) mutableListOf(interval.key) else mutableListOf()
                    } else {
                        // 非手风琴模式：多选逻辑
                        if (currentIsOpen) {
                            // Appends without a duplicate check, so the list keeps the order in
                            // which sections were opened.
                            activeKeys.value = (activeKeys.value + interval.key).toMutableList()
                        } else {
                            // Drops every occurrence of the key, not just the first.
                            activeKeys.value = activeKeys.value.filterNot { it == interval.key } as MutableList<String>
                        }
                    }

                    onChange?.invoke(activeKeys.value.toTypedArray())
                }
            ) {
                // The interval's builder runs with the item scope and returns a composable, which
                // is then invoked here.
                interval.content(itemScope)()
            }
        }
    }
}

// 手风琴模式只看第一个展开项，否则看是否包含该 key
fun checkOpen(activeKeys: List<String>, key: String, accordion: Boolean): Boolean {
    // An empty list means nothing is open. In accordion mode only index 0 counts: with keys [a,
    // b], a is open and b is closed.
    return if (activeKeys.isEmpty()) false else if (accordion) {
        activeKeys[0] == key
    } else {
        activeKeys.contains(key)
    }
}
