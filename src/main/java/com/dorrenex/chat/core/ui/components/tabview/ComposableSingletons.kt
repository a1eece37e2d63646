/*
 * Top-level composable lambdas that nest into one another: spaceColumnContent hands tabViewContent
 * to SpaceColumn, and tabViewContent builds a WeTabView with three sample tabs whose pages draw
 * nothing through pagerContent.
 */
package com.dorrenex.chat.core.ui.components.tabview

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import com.dorrenex.chat.basic.compose.widget.comm.SpaceColumn

/**
 *  空的可组合内容
 */
val emptyContent: @Composable () -> Unit = {}

/**
 *  pager 的数据 Lambda 暂无数据
 */
val pagerContent: @Composable PagerScope.(Int) -> Unit = {}

/**
 *  使用三个示例标签的 WeTabView
 */
val tabViewContent: @Composable ColumnScope.() -> Unit = {
    WeTabView(listOf("1", "2", "3"), content = pagerContent)
}

/**
 * Outermost lambda of the chain, taking no receiver, so it can be invoked from any composable
 * context.
 */
val spaceColumnContent: @Composable () -> Unit = {
    SpaceColumn(content = tabViewContent)
}
