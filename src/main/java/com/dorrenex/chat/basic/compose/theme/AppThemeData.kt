package com.dorrenex.chat.basic.compose.theme

import io.modifier.core.ui.theme.FontSizeStyle

/**
 * 主题数据
 */
data class AppThemeData(
    val colors: ColorAsset,
    val config: AppConfig = DefaultAppConfig,
    val textStyle: FontSizeStyle = DefaultFontSizeStyle,
    var tag: Int = 10,
)
