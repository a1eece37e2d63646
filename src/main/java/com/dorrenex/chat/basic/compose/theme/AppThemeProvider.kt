/*
 * Supplies the light and dark AppThemeData that AppThemeHolder picks between.
 */
package com.dorrenex.chat.basic.compose.theme

/**
 * 主题数据提供接口
 */
interface AppThemeProvider {
    val lightTheme: AppThemeData
    val darkTheme: AppThemeData
}
