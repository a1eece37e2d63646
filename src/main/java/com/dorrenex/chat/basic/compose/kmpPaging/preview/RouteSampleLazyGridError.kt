/*
 * Shows "加载失败：" ("load failed:") followed by the throwable's toString(), which normally includes
 * its class name.
 */
package com.dorrenex.chat.basic.compose.kmpPaging.preview

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun SampleLazyGridError(it: Throwable) {
    Text(text = "加载失败：$it")
}
