package androidx.compose.ui.adaptive.tabs.model

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Divider line between tabs in scrollable mode.
 *
 * Args:
 *     strokeWidth: Line thickness (Dp).
 *     color: Line color.
 *     startMargin: Space before line from cell edge (Dp).
 *     endMargin: Space after line to cell edge (Dp).
 */
public data class DividerStyle(
    val strokeWidth: Dp = 1.dp,
    val color: Color = Color(0x33182431),
    val startMargin: Dp = 0.dp,
    val endMargin: Dp = 0.dp,
)
