/*
 * Defines a base Material typography and chainable TextStyle extensions that each return a
 * modified copy. The copies either take a color from MaterialTheme.uiAppColors or the system
 * dark-mode flag, or change weight, style or size. The receiver is left unchanged, so calls chain,
 * e.g. bodyLarge.bold().size(14).
 */
package io.modifier.core.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Set of Material typography styles to start with
val Typography = Typography(
	bodyLarge = TextStyle(
		fontFamily = FontFamily.Default,
		fontWeight = FontWeight.Normal,
		fontSize = 16.sp,
		lineHeight = 24.sp,
		letterSpacing = 0.5.sp
	)
)

@Composable
fun TextStyle.txtColor(): TextStyle {
	return this.copy(color = MaterialTheme.uiAppColors.txtColor)
}

@Composable
fun TextStyle.txtGray(): TextStyle {
	return this.copy(color = MaterialTheme.uiAppColors.txtGray)
}

@Composable
fun TextStyle.appColor(): TextStyle {
	return this.copy(color = MaterialTheme.uiAppColors.appColor)
}

@Composable
fun TextStyle.onAppColor(): TextStyle {
	return this.copy(color = MaterialTheme.uiAppColors.onAppColor)
}

@Composable
fun TextStyle.errorColor(): TextStyle {
	return this.copy(color = MaterialTheme.uiAppColors.error)
}

@Composable
fun TextStyle.successColor(): TextStyle {
	return this.copy(color = MaterialTheme.uiAppColors.success)
}

@Composable
fun TextStyle.bold(): TextStyle {
	return this.copy(fontWeight = FontWeight.Bold)
}

@Composable
fun TextStyle.normal(): TextStyle {
	return this.copy(fontWeight = FontWeight.Normal)
}

@Composable
fun TextStyle.italic(): TextStyle {
	return this.copy(fontStyle = FontStyle.Italic)
}

/**
 * Takes whole sp only: size(14) gives 14.sp.
 */
@Composable
fun TextStyle.size(size: Int): TextStyle {
	return this.copy(fontSize = size.sp)
}

/**
 * FontWeight accepts 1 to 1000, so weight(700) equals bold() and values outside that range throw.
 */
@Composable
fun TextStyle.weight(weight: Int): TextStyle {
	return this.copy(fontWeight = FontWeight(weight))
}

@Composable
fun TextStyle.color(color: Color): TextStyle {
	return this.copy(color = color)
}

/**
 * Picks the color by the device dark-mode setting alone, without reading the app's theme data.
 */
@Composable
fun TextStyle.customDarkColor(lightColor: Color, darkColor: Color): TextStyle {
	return this.copy(color = if (isSystemInDarkTheme()) darkColor else lightColor)
}

/**
 * Reads through UiAppThemeHolder, so the result follows UiAppThemes.current.
 */
val MaterialTheme.appTextStyle: FontSizeStyle
	@Composable
	get() = UiAppThemeHolder.textStyle
