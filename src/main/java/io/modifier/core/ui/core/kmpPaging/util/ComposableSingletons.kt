package io.modifier.core.ui.core.kmpPaging.util

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import io.modifier.core.ui.animation.LoadingSpinner

/**
 * 持有分页默认视图的 lambda 表达式：
 * - loadingView: 加载中视图。
 * - errorView: 加载错误视图。
 * - emptyView: 空数据视图。
 */
internal object ComposableSingletons {
    /** 加载中视图 **/
    internal val loadingView: @Composable () -> Unit = {
        LoadingSpinner()
    }

    /**
     * 加载错误视图，显示错误信息
     */
    internal val errorView: @Composable (Throwable) -> Unit = { throwable ->
        Text(
            text = "加载失败：$throwable",
            color = Color.Red,
        )
    }

    /** 空数据视图 **/
    internal val emptyView: @Composable () -> Unit = {
        Text(
            text = "暂无数据",
            color = Color.Gray,
        )
    }
}
