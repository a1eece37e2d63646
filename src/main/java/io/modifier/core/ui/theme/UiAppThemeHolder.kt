/*
 * Process-wide holder that resolves theme values. Colors come from the provider's light or dark
 * theme, chosen by the system dark-mode flag. Text style and config come from UiAppThemes.current
 * instead.
 */
package io.modifier.core.ui.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import kotlin.properties.Delegates

@Suppress("MemberVisibilityCanBePrivate")
object UiAppThemeHolder {

	/**
	 * Delegates.notNull throws IllegalStateException if read before updateProvider runs, so set it
	 * before any color is read.
	 */
	var provider: UiAppThemeProvider by Delegates.notNull()
		private set

	var centerTitle = true

	var blackTint = true

	fun updateProvider(provider: UiAppThemeProvider) {
		this.provider = provider
	}

	val lightColor: ColorAsset
		get() = provider.lightTheme.colors

	val darkColor: ColorAsset
		get() = provider.darkTheme.colors

	@get:Composable
	val asDarkTheme: Boolean
		get() = isSystemInDarkTheme()

	val colors: ColorAsset
		@Composable
		get() = if (isSystemInDarkTheme()) darkColor else lightColor

	val textStyle: FontSizeStyle
		@Composable
		get() = themeData.textStyle

	val config: AppThemeConfig
		@Composable
		get() = themeData.config

	val themeData: UiAppThemeData
		@Composable
		get() = UiAppThemes.current
}
