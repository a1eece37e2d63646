/*
 * Supplies the dark and light theme data that UiAppThemeHolder colors read from.
 */
package io.modifier.core.ui.theme

interface UiAppThemeProvider {
	val darkTheme: UiAppThemeData
	val lightTheme: UiAppThemeData
}
