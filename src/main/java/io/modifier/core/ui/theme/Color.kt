package io.modifier.core.ui.theme

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp

// The WeUI palette that the material colour schemes in Theme.kt are built from.
val primaryColor = Color(0xFF07C160)

val fontColorLight = Color(0xE6000000)
val fontColorDark = Color(0xCCFFFFFF)

val fontSecondaryColorLight = Color(0x80000000)
val fontSecondaryColorDark = Color(0x80FFFFFF)

val backgroundColorLight = Color(0xFFEDEDED)
val backgroundColorDark = Color(0xFF111111)

val onBackgroundColorLight = Color(0xFFFFFFFF)
val onBackgroundColorDark = Color(0xFF191919)

val dangerColorLight = Color(0xFFFA5151)
val dangerColorDark = Color(0xFFFA5151)

val borderColorLight = Color(0x1A000000)
val borderColorDark = Color(0x1AFFFFFF)

/**
 * Returns [color] unchanged in light mode. In dark mode it is moved a fifth of the way towards
 * black, keeping its alpha, so bright accents don't glare on a dark background.
 */
@Composable
fun themeAdapter(color: Color): Color =
    if (UiAppThemeHolder.asDarkTheme) lerp(color, Color.Black.copy(alpha = color.alpha), 0.2f) else color
