/*
 * Holds board appearance settings: an 8 dp default corner radius, plus optional background color
 * and padding.
 */
package androidx.compose.ui.adaptive.tabs.bar

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Being a data class, styles with equal fields compare equal, and copy() overrides single fields.
 */
data class BoardStyle(
    val borderRadius: Dp = 8.dp,
    val backgroundColor: Color? = null,  // 自定义背景颜色，null 表示未指定
    val padding: PaddingValues? = null
)
