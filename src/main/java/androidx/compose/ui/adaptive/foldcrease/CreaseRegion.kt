/*
 * Immutable crease rectangle in dp, with every edge and size defaulting to zero.
 */
package androidx.compose.ui.adaptive.foldcrease

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class CreaseRegion(
    val left: Dp = 0.dp,
    val top: Dp = 0.dp,
    val width: Dp = 0.dp,
    val height: Dp = 0.dp,
)
