package com.dorrenex.chat.basic.compose.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.Color
import io.modifier.core.ui.theme.FontSizeStyle

/**
 * The theme data of the subtree; outside [AppTheme] it is the provider's light theme.
 */
internal val AppThemes = staticCompositionLocalOf { AppThemeHolder.provider.lightTheme }

/**
 * Supplies the provider's light or dark theme data to the subtree and a material colour scheme
 * built from its colours.
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val theme = if (darkTheme) AppThemeHolder.provider.darkTheme else AppThemeHolder.provider.lightTheme
    val colors = theme.colors
    val colorScheme = (if (darkTheme) darkColorScheme() else lightColorScheme()).copy(
        primary = colors.appColor, onPrimary = colors.onAppColor,
        secondary = colors.secondaryColor, onSecondary = colors.onSecondaryColor,
        background = colors.bgColor, onBackground = colors.onBgColor,
        surface = colors.surface, onSurface = colors.onSurface,
        error = colors.error, onError = colors.onError,
    )
    CompositionLocalProvider(AppThemes provides theme) {
        MaterialTheme(colorScheme = colorScheme, content = content)
    }
}

/** Same value as AppThemeHolder.colors, reachable from MaterialTheme at call sites. */
val MaterialTheme.appColors: ColorAsset
    @Composable
    get() = AppThemeHolder.colors

/** Same value as AppThemeHolder.textStyle, reachable from MaterialTheme at call sites. */
val MaterialTheme.appTextStyle: FontSizeStyle
    @Composable
    get() = AppThemeHolder.textStyle

/**
 * A background in a colour that [color] picks from the current theme colours.
 */
fun Modifier.themeBg(color: (ColorAsset) -> Color): Modifier = composed {
    background(color(AppThemeHolder.colors))
}
