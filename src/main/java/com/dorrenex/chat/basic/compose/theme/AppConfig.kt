/*
 * Supplies default sizes for the theme: gaps, corner radii, and rounded shapes built from those
 * radii on every read, so an implementation that overrides a radius also changes its matching
 * shape.
 */
package com.dorrenex.chat.basic.compose.theme

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

interface AppConfig {

    //region ==================== 圆角设置 ====================
    val roundSmaller: RoundedCornerShape
        get() = RoundedCornerShape(radiusSmaller)
    /**
     * Like the other round values, a new shape is created on each access instead of being stored.
     */
    val roundSmall: RoundedCornerShape
        get() = RoundedCornerShape(radiusSmall)
    val round: RoundedCornerShape
        get() = RoundedCornerShape(radius)
    val roundBig: RoundedCornerShape
        get() = RoundedCornerShape(radiusBig)
    val roundBigger: RoundedCornerShape
        get() = RoundedCornerShape(radiusBigger)
    //endregion

    //region ==================== 间隙设置 ====================
    val smallGap: Dp
        get() = 12.dp
    /**
     * Gaps step 12, 16, 20 and 26 dp from smallGap to biggerGap.
     */
    val gap: Dp
        get() = 16.dp
    val bigGap: Dp
        get() = 20.dp
    val biggerGap: Dp
        get() = 26.dp
    //endregion

    //region ==================== 圆角大小 ====================
    val radiusSmaller: Dp
        get() = 4.dp
    val radiusSmall: Dp
        get() = 12.dp
    val radius: Dp
        get() = 25.dp
    val radiusBig: Dp
        get() = 30.dp
    val radiusBigger: Dp
        get() = 25.dp
    //endregion

}
