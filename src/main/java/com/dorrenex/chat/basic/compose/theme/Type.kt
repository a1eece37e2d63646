package com.dorrenex.chat.basic.compose.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import io.modifier.core.ui.theme.color

// Text colours from the app's theme colours (AppThemeHolder.colors); the colour-free helpers
// (size, bold, weight, color, italic) are io.modifier.core.ui.theme's.

@Composable
fun TextStyle.txtColor(): TextStyle = color(AppThemeHolder.colors.txtColor)

@Composable
fun TextStyle.txtGray(): TextStyle = color(AppThemeHolder.colors.txtGray)

@Composable
fun TextStyle.appColor(): TextStyle = color(AppThemeHolder.colors.appColor)

@Composable
fun TextStyle.onAppColor(): TextStyle = color(AppThemeHolder.colors.onAppColor)

@Composable
fun TextStyle.surfaceColor(): TextStyle = color(AppThemeHolder.colors.surface)

@Composable
fun TextStyle.errorColor(): TextStyle = color(AppThemeHolder.colors.error)

@Composable
fun TextStyle.successColor(): TextStyle = color(AppThemeHolder.colors.success)

/** The golden text of VIP and verified marks: the theme's secondary colour. */
@Composable
fun TextStyle.goldenColor(): TextStyle = color(AppThemeHolder.colors.secondaryColor)
