/*
 * Shape helpers that square one side's corners, plus the holder config on MaterialTheme.
 */
package io.modifier.core.ui.theme

import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

/**
 * For example, roundBig.asTopPart() keeps 16dp top corners and sets both bottom corners to 0dp.
 */
fun RoundedCornerShape.asTopPart() = this.copy(
    bottomStart = CornerSize(0.dp),
    bottomEnd = CornerSize(0.dp),
)

fun RoundedCornerShape.asBottomPart() = this.copy(
    topStart = CornerSize(0.dp),
    topEnd = CornerSize(0.dp),
)

val MaterialTheme.uiAppConfig
    @Composable
    get() = UiAppThemeHolder.config
