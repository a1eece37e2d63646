package io.modifier.core.ui.paging

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Suppress("ClassName")
internal object ComposableSingletonsPagingRefreshListKt {
    // Retry button label shown when loading fails
    val loadFailedText: @Composable RowScope.() -> Unit = {
        Text("加载失败，点击重试")
    }

    // Empty placeholder content
    val emptyContent: @Composable () -> Unit = {
    }
}
