/*
 * Font size style that overrides nothing from FontSizeStyle.
 */
package io.modifier.core.ui.theme

object DefaultFontSizeStyle : FontSizeStyle
