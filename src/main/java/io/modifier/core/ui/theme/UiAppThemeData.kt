/*
 * Bundles colors, config and text style for one theme, with light defaults.
 */
package io.modifier.core.ui.theme

data class UiAppThemeData(
	val colors: ColorAsset = LightColorAsset,
	val config: AppThemeConfig = DefaultAppThemeConfig,
	val textStyle: FontSizeStyle = DefaultFontSizeStyle,
	var tag: Int = 10
)
