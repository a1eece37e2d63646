/*
 * Defines the shared palette that a theme switch reads. Every property is a default getter, so an
 * implementing object overrides only the colors that differ, and each value is rebuilt on every
 * read. Derived colors read through the other getters: appLightContainer is appColor at half
 * alpha, and bgBrush blends bgLight, then bgColor, then appColor from top to bottom. So overriding
 * a base color also changes the colors built from it. With DarkColorAsset, for example, bgBrush
 * runs from 0xff24282a through 0xff161a1b to appColor. appColor itself comes from primaryColor in
 * io.modifier.core.ui.theme.
 */
package com.dorrenex.chat.basic.compose.theme

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import io.modifier.core.ui.theme.primaryColor

/**  颜色资产(定义公用的颜色，切换主题时用) */
interface ColorAsset {

    /** App 主要颜色 */
    val appColor: Color get() = primaryColor

    /** app主要颜色上的文本颜色 */
    val onAppColor: Color get() = Color(0xff_e4_ac_68)

    /** App 次要颜色 */
    val secondaryColor: Color get() = Color(0xff_c9_95_5c)

    /** App 次要颜色上的文本颜色 */
    val onSecondaryColor: Color get() = Color(0xff_ff_ff_ff)


    /** App 浅色 */
    val appLightContainer: Color get() = appColor.copy(alpha = 0.5f)

    /** 背景高亮颜色 */
    val bgLight: Color get() = Color(0xff_ff_ff_ff)

    /** 背景色 */
    val bgColor: Color get() = Color(0xff_ff_ff_ff)

    /** 背景的渐变 */
    val bgBrush get() = Brush.verticalGradient(listOf(bgLight, bgColor, appColor))

    /** 普通页面背景的前景颜色 */
    val onBgColor get() = Color(0xff_16_1a_1b)

    /** 表面 */
    val surface get() = Color(0xff_ff_ff_ff)

    /** 表面上的文本颜色 */
    val onSurface get() = Color(0xff_16_1a_1b)

    /** 灰色 Container */
    val grayContainer get() = Color(0xff_f6_f6_f6)

    /** 灰色 Container上的文字 */
    val onGrayContainer get() = Color(0xff_bf_bf_bf)

    /** 灰色 Container上的text */
    val gray get() = Color(0xff_8d_8d_8d)

    /**
     * An opaque light gray, lighter than gray. It is written as plain ARGB hex without underscore
     * groups.
     */
    val grayLighter get() = Color(0xFFD9D9D9)

    /** 分割线 */
    val dividerColor: Color get() = Color(0xff_f2_f6_fa)


    /** 文本主色(简单的地方用，复杂的地方引用 onColor 接口) */
    val txtColor get() = Color(0xff_16_1a_1b)


    /** 灰色文字 */
    val txtGray get() = Color(0xff_8d_8d_8d)


    /** 警告 */
    val error: Color get() = Color(0xff_ff_3b_30)

    /** 警告文本色 */
    val onError get() = Color(0xff_ff_ff_ff)


    /** 成功 */
    val success: Color get() = Color(0xff_00_c7_5a)

    /** 成功上的文本颜色 */
    val onSuccess get() = Color(0xff_ff_ff_ff)

    /** 糖果红 */
    val candyRed get() = Color(0xff_ff_ef_fb)

    /** 糖果黄 */
    val candyYellow get() = Color(0xff_ff_fd_e7)
}
