/*
 * Holds global theme state in a singleton, with a replaceable AppThemeProvider supplying light and
 * dark AppThemeData. colors follows the system dark-mode setting and reads the provider, while
 * textStyle and config come from AppThemes.current in composition, not from the provider.
 * currentColor is set from the default provider's light palette when the object initializes, and
 * updateProvider does not reassign it.
 */
package com.dorrenex.chat.basic.compose.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import io.modifier.core.ui.theme.FontSizeStyle

/**
 * 主题代理器
 */
object AppThemeHolder {

    //region ==================== 供外部使用的 ====================
    /**
     * 是否始终小标题居中
     */
    var centerTitle: Boolean = true

    /**
     * 是否启用黑色着色
     */
    var blackTint: Boolean = true
    //endregion

    //region ==================== 可能影响界面变化的 ====================
    /**
     * 主题数据的代理器
     */
    var provider: AppThemeProvider = object : AppThemeProvider {
        // Builds a new AppThemeData on each read, with the default config and text style.
        override val lightTheme: AppThemeData
            get() = AppThemeData(colors = LightColorAsset)

        override val darkTheme: AppThemeData
            get() = AppThemeData(colors = DarkColorAsset)
    }
        /**
         * The setter is private, so the provider can only be replaced through updateProvider.
         */
        private set

    /**
     * 更新代理器
     */
    fun updateProvider(provider: AppThemeProvider) {
        this.provider = provider
    }

    /**
     * 当前最新的主题色，用法 AppThemeHolder.currentColor.xxx
     */
    var currentColor: ColorAsset = provider.lightTheme.colors
    //endregion

    /**
     * 主题色，用法 AppThemeHolder.colors.xxx
     */
    val colors: ColorAsset
        @Composable
        get() = if (isSystemInDarkTheme()) {
            provider.darkTheme.colors
        } else {
            provider.lightTheme.colors
        }

    /**
     * 文字大小的样式配置，用法 AppThemeHolder.textStyle.xxx
     */
    val textStyle: FontSizeStyle
        @Composable
        get() = themeData.textStyle

    /**
     * 主题配置，用法 AppThemeHolder.config.xxx
     */
    val config: AppConfig
        @Composable
        get() = themeData.config

    /**
     * 主题中的所有内容
     */
    val themeData: AppThemeData
        @Composable
        get() = AppThemes.current

}
