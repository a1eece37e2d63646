/*
 * Wraps Material3's HorizontalDivider with a fixed thickness and theme colour, passing only the
 * caller's modifier through, so callers can place it but not restyle it.
 */
package com.dorrenex.chat.core.ui.components.divider

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.dorrenex.chat.basic.compose.theme.AppThemeHolder

/**
 * 分割线：0.5dp 高，主题的分割线颜色
 */
@Composable
fun WeDivider(modifier: Modifier = Modifier) {
    HorizontalDivider(modifier = modifier, thickness = 0.5.dp, color = AppThemeHolder.colors.dividerColor)
}
