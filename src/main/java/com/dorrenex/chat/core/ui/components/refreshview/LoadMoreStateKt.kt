/*
 * Creates a load-more state tied to the composition's coroutine scope, so running loads are
 * cancelled when it leaves composition.
 */
@file:JvmName("LoadMoreStateKt")

package com.dorrenex.chat.core.ui.components.refreshview

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope

/**
 * @param enabled 是否可以滑动到底部也触发loadMore
 * @param onReachBottom list的root view滑动到底部时触发
 */
@Composable
fun rememberLoadMoreState(
    enabled: () -> Boolean = { true },
    onReachBottom: suspend () -> Unit
): LoadMoreState {
    val coroutineScope = rememberCoroutineScope()
    // Built once without keys, so later enabled or onReachBottom lambdas are ignored.
    return remember { LoadMoreStateImpl(enabled, onReachBottom, coroutineScope) }
}
