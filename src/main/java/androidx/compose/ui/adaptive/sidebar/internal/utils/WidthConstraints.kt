/*
 * Clamps a width into the range from minWidth to maxWidth.
 */
package androidx.compose.ui.adaptive.sidebar.internal.utils

import androidx.compose.ui.unit.Dp

internal object WidthConstraints {

    fun constrain(width: Dp, minWidth: Dp, maxWidth: Dp): Dp {
        return when {
            // The minimum is checked first, so it wins if minWidth exceeds maxWidth.
            width < minWidth -> minWidth
            width > maxWidth -> maxWidth
            else -> width
        }
    }
}
