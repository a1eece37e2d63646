/*
 * Shows the fixed text "暂无数据" ("no data yet") in a single Material 3 Text.
 */
package com.dorrenex.chat.basic.compose.kmpPaging.preview

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
private fun SampleLazyColumnEmpty() {
    Text(text = "暂无数据")
}
