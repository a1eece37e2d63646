/*
 * Default corner shapes and spacing sizes; each getter builds a new value on every read, and
 * implementers may override any of them.
 */
package io.modifier.core.ui.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.dp

interface AppThemeConfig {
    val roundSmaller get() = RoundedCornerShape(4.dp)
    val roundSmall get() = RoundedCornerShape(8.dp)
    val round get() = RoundedCornerShape(12.dp)
    val roundBig get() = RoundedCornerShape(16.dp)
    val roundBigger get() = RoundedCornerShape(20.dp)

    val smallGap get() = 12.dp
    val gap get() = 16.dp
    val bigGap get() = 20.dp
}
