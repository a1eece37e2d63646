/*
 * Wraps content in Material 3 theming, choosing between fixed light and dark color schemes by a
 * darkTheme flag. UiAppTheme uses the same flag to pick a theme object from
 * UiAppThemeHolder.provider and supplies it through UiAppThemes. It also copies the flag into the
 * shared LocalUiThemeConfig instance after composition. WeUITheme only applies the scheme with
 * Typography and pads its content for the navigation bar. The MaterialTheme extensions read
 * UiAppThemeHolder directly, not the composition local.
 */
package io.modifier.core.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

val LocalUiThemeConfig = staticCompositionLocalOf { LocalUiThemConfig() }

/**
 * Reading this with no provider above throws, so only code placed under UiAppTheme may read it.
 */
internal val UiAppThemes = compositionLocalOf<UiAppThemeData> { error("No Color provided") }

private val DarkColorScheme = darkColorScheme(
    primary = primaryColor,
    onPrimary = fontColorDark,
    onSecondary = fontSecondaryColorDark,
    background = backgroundColorDark,
    onBackground = onBackgroundColorDark,
    surface = Color.Black,
    onSurface = backgroundColorDark,
    error = dangerColorDark,
    errorContainer = onBackgroundColorDark,
    outline = borderColorDark,
)

private val LightColorScheme = lightColorScheme(
    primary = primaryColor,
    onPrimary = fontColorLight,
    onSecondary = fontSecondaryColorLight,
    background = backgroundColorLight,
    onBackground = onBackgroundColorLight,
    surface = Color.White,
    onSurface = backgroundColorLight,
    error = dangerColorLight,
    errorContainer = Color(0xFFFFFBE6),
    outline = borderColorLight,
)

/**
 * Reads UiAppThemeHolder rather than the UiAppThemes value provided in the composition.
 */
val MaterialTheme.uiAppScheme: UiAppThemeData
    @Composable
    get() = UiAppThemeHolder.themeData

/**
 * Same value as UiAppThemeHolder.colors, reachable from MaterialTheme at call sites.
 */
val MaterialTheme.uiAppColors: ColorAsset
    @Composable
    get() = UiAppThemeHolder.colors

@Composable
fun UiAppTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val config = LocalUiThemeConfig.current
    // Keying the effect on darkTheme writes the shared config once per change, after composition,
    // rather than on every recomposition.
    LaunchedEffect(darkTheme) {
        config.isDarkMode = darkTheme
    }

    val colorScheme = when {
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    val colors = UiAppThemeHolder.provider

    val theme = if (darkTheme) colors.darkTheme else colors.lightTheme

    CompositionLocalProvider(
        value = UiAppThemes provides theme,
        content = {
            MaterialTheme(
                colorScheme = colorScheme,
                content = {
                    val bgColor = MaterialTheme.uiAppColors.bgColor

                    content()
                }
            )
        }
    )
}

@Composable
fun WeUITheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        darkTheme -> DarkColorScheme
        else -> LightColorScheme
    }

    // Sets neither LocalUiThemeConfig nor UiAppThemes, so content that reads UiAppThemes still
    // needs an enclosing UiAppTheme.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = Typography,
        content = {
            Box(modifier = Modifier.navigationBarsPadding()) {
                // The padding shifts content so it is not drawn under the system navigation bar.
                content()
            }
        }
    )
}
