/*
 * Corner-shape helpers and the composable access point to the current AppConfig.
 */
package com.dorrenex.chat.basic.compose.theme

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * Keeps the top corners and squares the bottom ones, so RoundedCornerShape(8.dp) stays rounded
 * only on top.
 */
fun RoundedCornerShape.asTopPart(): RoundedCornerShape {
    return copy(bottomStart = CornerSize(0.dp), bottomEnd = CornerSize(0.dp))
}

/**
 * The mirror of asTopPart: only the bottom corners stay rounded.
 */
fun RoundedCornerShape.asBottomPart(): RoundedCornerShape {
    return copy(topStart = CornerSize(0.dp), topEnd = CornerSize(0.dp))
}

/**  App配置 */
val MaterialTheme.appConfig: AppConfig
    /**
     * The receiver is not used; this only reads AppThemeHolder.config.
     */
    @Composable
    get() = AppThemeHolder.config
