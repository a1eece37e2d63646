package androidx.compose.ui.adaptive.tabs.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Shadow parameters.
 */
public data class ShadowEffect(
    val color: Color = Color.Black.copy(alpha = 0.1f),
    val offsetX: Dp = 0.dp,
    val offsetY: Dp = 4.dp,
    val blurRadius: Dp = 8.dp,
    val spreadRadius: Dp = 0.dp,
)
