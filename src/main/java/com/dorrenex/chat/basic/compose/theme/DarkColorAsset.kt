/*
 * A dark palette: it overrides four colors, and bgBrush picks up the new backgrounds through the
 * interface defaults.
 */
package com.dorrenex.chat.basic.compose.theme

import androidx.compose.ui.graphics.Color

object DarkColorAsset : ColorAsset {
    override val bgColor: Color get() = Color(0xff_16_1a_1b)
    override val bgLight: Color get() = Color(0xff_24_28_2a)
    override val dividerColor: Color get() = Color(0xff_f3_f4_f8)
    override val txtColor: Color get() = Color(0xff_ff_ff_ff)
}
